/*
 * Loads a bitmap by asset name through Utils.loadAssetBitmap on BitmapLoader's worker thread,
 * leaving display to the inherited setBitmap.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.Utils;

public class AssetImageLoader extends BitmapLoader {
    private final String mName;

    protected AssetImageLoader(ImageView target, String name) {
        super(target);
        mName = name;
    }

    @Override
    protected Bitmap loadBitmap() {
        return Utils.loadAssetBitmap(mName);
    }
}
