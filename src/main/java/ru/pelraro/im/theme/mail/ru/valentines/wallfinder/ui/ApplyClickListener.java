/*
 * Handles the preview's apply button. With no url it passes the activity to Utils.applyWallpaper.
 * Otherwise it applies the bitmap currently shown in the preview and logs a WallpaperApply event.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import com.flurry.android.FlurryAgent;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.Utils;

class ApplyClickListener implements View.OnClickListener {
    final PreviewActivity activity;
    final String url;

    ApplyClickListener(PreviewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // An empty url means the preview shows the theme_bg resource and no downloaded drawable
        // exists.
        if (TextUtils.isEmpty(url)) {
            Utils.applyWallpaper(activity);
        } else {
            // PreviewActivity keeps this button hidden until PreviewLoader shows the download, so
            // the image view holds the downloaded picture here.
            Utils.applyWallpaperTask(activity, (BitmapDrawable) activity.imageView.getDrawable());
            Map<String, String> params = new HashMap<String, String>(1);
            params.put("Key", activity.query);
            // Only downloaded wallpapers reach this call, keyed by the search query.
            FlurryAgent.logEvent("WallpaperApply", params);
        }
    }
}
