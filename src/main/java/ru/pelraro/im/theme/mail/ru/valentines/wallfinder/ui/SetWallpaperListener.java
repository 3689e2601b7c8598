/*
 * Click handler that hands the startup activity to Utils.applyWallpaper as context and ignores the
 * clicked view.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.view.View;

import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.Utils;

class SetWallpaperListener implements View.OnClickListener {

    final StartupActivity activity;

    SetWallpaperListener(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Utils.applyWallpaper(activity);
    }
}
