/*
 * Per-row thumbnail request kept as the ImageView's tag: it shows the loaded drawable unless the
 * row was recycled for another wallpaper, and on failure removes its wallpaper from the page it
 * came from.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.ImageViewTarget;

class ImageTaskHolder extends ImageViewTarget {
    private boolean mCancel;
    private final Wallpaper item;
    /**
     * Held weakly so a pending request does not keep the adapter alive; if the adapter has been
     * collected, a failure is ignored.
     */
    private WeakReference<WallpaperAdapter> adapterRef;
    private int pageIndex;

    public ImageTaskHolder(ImageView imageView, Wallpaper item, int pageIndex, WallpaperAdapter adapter) {
        super(imageView);
        this.item = item;
        this.pageIndex = pageIndex;
        adapterRef = new WeakReference<>(adapter);
    }

    public void cancel() {
        mCancel = true;
    }

    @Override
    protected void applyDrawable(ImageView view, Drawable drawable) {
        if (!mCancel) {
            view.setImageDrawable(drawable);
        }
    }

    @Override
    protected void onLoadFailed() {
        WallpaperAdapter adapter = adapterRef.get();
        if (adapter != null) {
            adapter.removeItem(pageIndex, item);
        }
    }


    public Wallpaper getWallpaper() {
        return item;
    }
}
