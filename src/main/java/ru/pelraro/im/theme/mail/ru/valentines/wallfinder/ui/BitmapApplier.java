/*
 * Runnable that BitmapLoader.deliverBitmap posts to the main thread. It carries the loader, the
 * target view and the bitmap so the loader's setBitmap override runs where views may be touched.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BitmapApplier implements Runnable {
    final BitmapLoader loader;
    final ImageView view;
    final Bitmap bitmap;

    BitmapApplier(BitmapLoader loader, ImageView view, Bitmap bitmap) {
        this.loader = loader;
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        loader.setBitmap(view, bitmap);
    }
}
