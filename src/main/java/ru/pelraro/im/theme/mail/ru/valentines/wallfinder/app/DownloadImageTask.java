/*
 * Carries one fetch onto the download pool. run calls ImageCache.downloadImage, which fetches
 * previewUrl, reports under originalUrl and saves to file when file is not null.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

import java.io.File;

class DownloadImageTask implements Runnable {

    final ImageCache owner;
    final String originalUrl;
    final String previewUrl;
    final File file;

    DownloadImageTask(ImageCache owner, String originalUrl, String previewUrl, File file) {
      this.owner = owner;
      this.originalUrl = originalUrl;
      this.previewUrl = previewUrl;
      this.file = file;
    }


    @Override
    public void run() {
      owner.downloadImage(originalUrl, previewUrl, file);
    }

}
