package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers;

/**
 * This listener gets notified when page is loaded.
 */
public interface PageListener {

    /**
     * May be called from the page's loader thread, not the main thread.
     */
    void onPageLoaded(WallpaperPage page);

}
