/*
 * ImageViewTarget for the preview download. On success it shows the drawable, reveals the apply
 * button and hides the progress view. On failure it shows a no_preview toast and finishes the
 * activity.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import ru.pelraro.im.theme.mail.ru.valentines.R;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.ImageViewTarget;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.Utils;

class PreviewLoader extends ImageViewTarget {
    final PreviewActivity activity;
    final View view;

    PreviewLoader(PreviewActivity activity, ImageView imageView, View wallpaperButton) {
        super(imageView);
        this.activity = activity;
        this.view = wallpaperButton;
    }

    @Override
    public void applyDrawable(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
        Utils.setVisible(view, true);
        Utils.setVisible(activity.progressView, false);
    }

    @Override
    protected void onLoadFailed() {
        Toast.makeText(activity, R.string.no_preview, Toast.LENGTH_SHORT).show();
        // Finishing avoids leaving an empty preview whose apply button stays hidden.
        activity.finish();
    }
}
