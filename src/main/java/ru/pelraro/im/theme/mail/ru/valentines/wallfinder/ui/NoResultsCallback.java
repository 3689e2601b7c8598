/*
 * EmptyListener that ResultsActivity registers on each new WallpaperAdapter. onEmpty shows a short
 * no_results toast over the results screen.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.widget.Toast;

import ru.pelraro.im.theme.mail.ru.valentines.R;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.EmptyListener;

class NoResultsCallback implements EmptyListener {
    final ResultsActivity activity;

    NoResultsCallback(ResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        Toast.makeText(activity, R.string.no_results, Toast.LENGTH_SHORT).show();
    }
}
