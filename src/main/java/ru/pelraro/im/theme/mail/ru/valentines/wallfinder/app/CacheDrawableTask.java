/*
 * Hands a drawable read from the disk cache to ImageCache.putDrawable. loadOrDownload posts it
 * through Utils.runOnMainThread, so storing it and calling the targets happen on the main thread.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

import android.graphics.drawable.BitmapDrawable;

class CacheDrawableTask implements Runnable {

    final ImageCache owner;
    final String originalUrl;
    final BitmapDrawable drawable;

    CacheDrawableTask(ImageCache owner, String originalUrl, BitmapDrawable drawable) {
      this.owner = owner;
      this.originalUrl = originalUrl;
      this.drawable = drawable;
    }


    @Override
    public void run() {
      owner.putDrawable(originalUrl, drawable);
    }

}
