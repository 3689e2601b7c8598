package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.ImageViewTarget;

/**
 * Only handles failure: a full image that fails to load is removed from the page current at
 * creation; the drawable is discarded.
 */
class FullImageLoader extends ImageViewTarget {

    int position;
    final WallpaperAdapter adapter;
    final Wallpaper item;

    FullImageLoader(WallpaperAdapter adapter, ImageView view, Wallpaper wallpaper) {
        super(view);
        this.adapter = adapter;
        this.item = wallpaper;
        position = adapter.pageIndex;
    }

    @Override
    protected void onLoadFailed() {
        adapter.removeItem(position, item);
    }

    @Override
    protected void applyDrawable(ImageView view, Drawable drawable) {

    }
}
