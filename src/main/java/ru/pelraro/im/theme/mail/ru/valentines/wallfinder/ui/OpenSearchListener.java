/*
 * Header search button on the categories screen. It starts ResultsActivity with no extras, so the
 * results screen opens in free-text mode with its search panel and a close button.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.content.Intent;
import android.view.View;

class OpenSearchListener implements View.OnClickListener {
    final CategoriesActivity activity;

    OpenSearchListener(CategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ResultsActivity.class);
        activity.startActivity(intent);
    }
}
