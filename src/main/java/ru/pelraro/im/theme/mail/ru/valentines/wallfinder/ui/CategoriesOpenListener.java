/*
 * Click handler that opens CategoriesActivity; the startup activity is not finished, so it stays
 * beneath the new screen.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.content.Intent;
import android.view.View;

class CategoriesOpenListener implements View.OnClickListener {

    final StartupActivity activity;

    CategoriesOpenListener(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CategoriesActivity.class));
    }

}
