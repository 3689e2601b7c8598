/*
 * Opens the full-size preview for a tapped result. It takes the WallpaperAdapter now on the grid
 * and gets the Wallpaper through loadFullImage. It then starts PreviewActivity with the url, the
 * full-image key as imageId, and the activity's current query.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.Wallpaper;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.WallpaperAdapter;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final ResultsActivity activity;

    ResultItemClickListener(ResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Read from the grid at click time because each accepted search replaces the adapter.
        WallpaperAdapter adapter = (WallpaperAdapter) activity.gridView.getAdapter();
        Wallpaper wallpaper = adapter.loadFullImage(i);
        Intent intent = new Intent(activity, PreviewActivity.class)
                .putExtra("url", wallpaper.getUrl())
                .putExtra("imageId", wallpaper.getFullKey())
                .putExtra("query", activity.query);
        activity.startActivity(intent);
    }
}
