/*
 * Delivers a freshly downloaded drawable to ImageCache.putDrawable. downloadImage posts it to the
 * main thread, where the image is cached under originalUrl and the waiting targets are called.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

import android.graphics.drawable.BitmapDrawable;

class DownloadedDrawableTask implements Runnable {

    final ImageCache owner;
    final String originalUrl;
    final BitmapDrawable drawable;

    DownloadedDrawableTask(ImageCache owner, String originalUrl, BitmapDrawable drawable) {
      this.owner = owner;
      this.originalUrl = originalUrl;
      this.drawable = drawable;
    }


    @Override
    public void run() {
      owner.putDrawable(originalUrl, drawable);
    }

}
