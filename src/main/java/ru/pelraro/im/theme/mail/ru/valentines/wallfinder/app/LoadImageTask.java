/*
 * Queued by ImageCache.requestImage on the cache pool. run performs the disk lookup and, on a miss
 * or failure, hands the key to the download pool.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

class LoadImageTask implements Runnable {

  final ImageCache owner;
  final String originalUrl;
  final String previewUrl;

  LoadImageTask(ImageCache owner, String originalUrl, String previewUrl) {
    this.owner = owner;
    this.originalUrl = originalUrl;
    this.previewUrl = previewUrl;
  }


    @Override
    public void run() {
      owner.loadOrDownload(originalUrl, previewUrl);
    }

}
