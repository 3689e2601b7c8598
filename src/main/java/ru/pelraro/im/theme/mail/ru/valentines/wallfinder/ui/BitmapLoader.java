/*
 * Base for asynchronous image loading. load submits a BitmapLoadTask to the cache executor, which
 * calls the subclass's loadBitmap off the main thread. deliverBitmap then posts a BitmapApplier so
 * setBitmap runs on the main thread.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.ExecutorManager;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.Utils;

public abstract class BitmapLoader {
    /**
     * Held weakly so that a pending load does not keep a discarded view alive.
     */
    private final WeakReference<ImageView> imageRef;

    protected BitmapLoader(ImageView imageView) {
        imageRef = new WeakReference<ImageView>(imageView);
    }

    protected void setBitmap(ImageView target, Bitmap bitmap) {
        target.setImageBitmap(bitmap);
    }

    final void deliverBitmap(Bitmap bitmap) {
        ImageView target = imageRef.get();
        // If the view has been collected, the bitmap is dropped without being shown.
        if (target != null) {
            Utils.runOnMainThread(new BitmapApplier(this, target, bitmap));
        }
    }

    public void load() {
        ExecutorManager.getInstance().getCacheExecutor().submit(new BitmapLoadTask(this));
    }

    protected abstract Bitmap loadBitmap();
}
