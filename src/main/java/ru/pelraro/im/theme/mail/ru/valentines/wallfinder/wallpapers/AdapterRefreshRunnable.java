/*
 * Runs on the main thread after a page loads: it refreshes the list, then calls the empty listener
 * if the adapter has no items.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers;

class AdapterRefreshRunnable implements Runnable {

    final WallpaperAdapter adapter;

    AdapterRefreshRunnable(WallpaperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
        if (adapter.isEmpty() && adapter.listener != null) {
            adapter.listener.onEmpty();
        }
    }
}
