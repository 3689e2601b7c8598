/*
 * Image-cache target for a full-size wallpaper request; it draws nothing itself, and on a failed
 * load it removes the wallpaper from the adapter.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.ImageViewTarget;

class FullImageLoader extends ImageViewTarget {

    int pageIndex;
    final WallpaperAdapter adapter;
    final Wallpaper item;

    FullImageLoader(WallpaperAdapter adapter, ImageView view, Wallpaper wallpaper) {
        super(view);
        this.adapter = adapter;
        this.item = wallpaper;
        // Snapshots the adapter's page index, which getWallpaper has just pointed at this
        // wallpaper's page, so a later failure removes it from that page.
        pageIndex = adapter.pageIndex;
    }

    @Override
    protected void onLoadFailed() {
        adapter.removeItem(pageIndex, item);
    }

    @Override
    protected void applyDrawable(ImageView view, Drawable drawable) {

    }
}
