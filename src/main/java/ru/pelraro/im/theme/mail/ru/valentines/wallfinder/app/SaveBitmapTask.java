/*
 * Writes a downloaded bitmap to its cache file on the cache pool through Utils.saveBitmap, so a
 * later load of the same key finds it on disk.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

import android.graphics.drawable.BitmapDrawable;

import java.io.File;

class SaveBitmapTask implements Runnable {

    final ImageCache owner;
    final File file;
    final BitmapDrawable drawable;

    SaveBitmapTask(ImageCache owner, File file, BitmapDrawable drawable) {
      this.owner = owner;
      this.file = file;
      this.drawable = drawable;
    }


    @Override
    public void run() {
      Utils.saveBitmap(file, drawable.getBitmap());
    }

}
