/*
 * Closes the results activity from its header back button, which ResultsActivity sets only for
 * category searches.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ResultsActivity activity;

    BackClickListener(ResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
