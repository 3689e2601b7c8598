/*
 * Page-load callbacks may arrive on a loader thread, so this posts the adapter's shared refresh
 * runnable to the main thread.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers;

import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.Utils;

class AdapterPageListener implements PageListener {

    final WallpaperAdapter adapter;

    AdapterPageListener(WallpaperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageLoaded(WallpaperPage page) {
        Utils.runOnMainThread(adapter.refreshRunnable);
    }
}
