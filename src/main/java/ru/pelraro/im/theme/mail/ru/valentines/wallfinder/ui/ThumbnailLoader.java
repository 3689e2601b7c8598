/*
 * Asset loader for category thumbnails. It loads the named asset on the worker thread, scales it
 * to the category_thumb_size dimension, and shows it wrapped in a CircleBitmapDrawable on the main
 * thread.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import ru.pelraro.im.theme.mail.ru.valentines.R;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.App;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.CircleBitmapDrawable;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.Utils;

public class ThumbnailLoader extends AssetImageLoader {
    /**
     * Read once from resources when the class initialises, and shared by every thumbnail.
     */
    private static final int thumbSize = App.getInstance().getResources().getDimensionPixelSize(R.dimen.category_thumb_size);

    protected ThumbnailLoader(ImageView target, String name) {
        super(target, name);
    }

    @Override
    protected void setBitmap(ImageView target, Bitmap bitmap) {
        target.setImageDrawable(new CircleBitmapDrawable(bitmap));
    }

    @Override
    protected Bitmap loadBitmap() {
        Bitmap bitmap = super.loadBitmap();
        // A null bitmap from the asset loader skips scaling and reaches setBitmap as null.
        if (bitmap == null) {
            return null;
        }
        return Utils.scaleBitmap(bitmap, thumbSize);
    }
}
