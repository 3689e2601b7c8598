/*
 * Executor task that runs one page's blocking network load and parse on a download thread.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.google;

class PageLoadRunnable implements Runnable {
    final GoogleImagePage page;

    PageLoadRunnable(GoogleImagePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.loadData();
    }
}
