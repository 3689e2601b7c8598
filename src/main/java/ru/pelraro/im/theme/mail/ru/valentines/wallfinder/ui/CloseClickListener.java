/*
 * Closes the results activity from the header close button, which ResultsActivity sets only for
 * free-text searches with no category.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ResultsActivity activity;

    CloseClickListener(ResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
