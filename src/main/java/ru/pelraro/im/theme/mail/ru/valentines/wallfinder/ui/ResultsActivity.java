/*
 * Results grid for wallpaper searches, with two modes chosen by the category extra. With a
 * category it hides the search panel, titles the screen, adds a back button and searches at once
 * with the query extra. Without one it wires the text field's editor action and the search button
 * to search, and adds a close button. Each accepted search installs a new WallpaperAdapter with a
 * NoResultsCallback, and GridLayoutConfig sets the column count.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.im.theme.mail.ru.valentines.R;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.Utils;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.WallpaperAdapter;

public class ResultsActivity extends BaseActivity {
    GridView gridView;
    /**
     * Last accepted query, already trimmed. ResultItemClickListener forwards it to the preview.
     */
    String query;
    private String category;

    @Override
    protected int getLayoutResource() {
        return R.layout.results_screen;
    }

    @Override
    protected String screenName() {
        return "ResultsActivity";
    }

    @Override
    protected Map<String, String> screenParams() {
        Map<String, String> map = new HashMap<String, String>(1);
        // Free-text searches have no category and are reported as Custom.
        map.put("Key", TextUtils.isEmpty(category) ? "Custom" : category);
        return map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gridView = (GridView) findViewById(R.id.list);
        View searchPanel = findViewById(R.id.search_panel);
        category = getIntent().getStringExtra("category");
        if (TextUtils.isEmpty(category)) {
            EditText editText = (EditText) findViewById(R.id.query);
            editText.setOnEditorActionListener(new SearchActionListener(this, editText));
            findViewById(R.id.search_button).setOnClickListener(new SearchClickListener(this, editText));
            setRightButton(R.drawable.ic_close, new CloseClickListener(this));
        } else {
            Utils.setVisible(searchPanel, false);
            setTitle(category);
            setLeftButton(R.drawable.ic_back, new BackClickListener(this));
            search(getIntent().getStringExtra("query"));
        }
        GridLayoutConfig layoutConfig = GridLayoutConfig.forCurrentRotation();
        gridView.setNumColumns(layoutConfig.getResultCount());
        gridView.setOnItemClickListener(new ResultItemClickListener(this));
    }

    /**
     * Trims the query and ignores null or blank input, which keeps the previous adapter and query.
     * For example, "  roses " searches "roses", while "   " does nothing.
     */
    final void search(String query) {
        if (query != null) {
            query = query.trim();
        }
        if (!TextUtils.isEmpty(query)) {
            this.query = query;
            WallpaperAdapter adapter = new WallpaperAdapter(query);
            gridView.setAdapter(adapter);
            adapter.setListener(new NoResultsCallback(this));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GridLayoutConfig layoutConfig = GridLayoutConfig.forCurrentRotation();
        gridView.setNumColumns(layoutConfig.getResultCount());
    }
}
