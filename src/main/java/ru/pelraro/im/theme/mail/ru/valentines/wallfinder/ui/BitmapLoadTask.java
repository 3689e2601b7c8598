/*
 * Executor task that calls the loader's loadBitmap on a worker thread and hands the result,
 * possibly null, to deliverBitmap.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.graphics.Bitmap;

class BitmapLoadTask implements Runnable {
    final BitmapLoader loader;

    BitmapLoadTask(BitmapLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Bitmap bitmap = loader.loadBitmap();
        loader.deliverBitmap(bitmap);
    }
}
