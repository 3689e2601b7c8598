/*
 * Posted to the main thread when a download fails. run tells ImageCache to call onLoadFailed on
 * each target waiting for originalUrl.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

class FailureTask implements Runnable {

    final ImageCache owner;
    final String originalUrl;

    FailureTask(ImageCache owner, String originalUrl) {
      this.owner = owner;
      this.originalUrl = originalUrl;
    }


    @Override
    public void run() {
      owner.notifyLoadFailed(originalUrl);
    }

}
