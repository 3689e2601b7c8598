/*
 * Search button handler. It passes the field's text to ResultsActivity.search, which trims it and
 * ignores blank input.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.view.View;
import android.widget.EditText;

class SearchClickListener implements View.OnClickListener {
    final ResultsActivity activity;
    final EditText editText;

    SearchClickListener(ResultsActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        activity.search(String.valueOf(editText.getText()));
    }
}
