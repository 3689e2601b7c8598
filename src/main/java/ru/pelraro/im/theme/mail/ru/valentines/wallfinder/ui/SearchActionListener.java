/*
 * Runs a search with the field's current text whenever the keyboard editor action fires.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

class SearchActionListener implements TextView.OnEditorActionListener {
    final ResultsActivity activity;
    final EditText editText;

    SearchActionListener(ResultsActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        activity.search(String.valueOf(editText.getText()));
        // Returning false reports the action as unhandled, so the framework still applies its
        // default editor-action handling.
        return false;
    }
}
