/*
 * Category grid screen. It fills a GridView from CategoryAdapter, opens ResultsActivity through
 * CategoryClickListener when an item is tapped, and puts a search button in the header. The column
 * count comes from GridLayoutConfig for the current rotation, and onConfigurationChanged
 * recomputes it without replacing the adapter.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.GridView;

import ru.pelraro.im.theme.mail.ru.valentines.R;

public class CategoriesActivity extends BaseActivity {
    private GridView gridView;

    @Override
    protected int getLayoutResource() {
        return R.layout.categories_screen;
    }

    @Override
    protected String screenName() {
        return "CategoriesActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRightButton(R.drawable.ic_search, new OpenSearchListener(this));
        gridView = (GridView) findViewById(R.id.list);
        CategoryAdapter adapter = new CategoryAdapter();
        gridView.setAdapter(adapter);
        GridLayoutConfig layoutConfig = GridLayoutConfig.forCurrentRotation();
        gridView.setNumColumns(layoutConfig.getCategoryCount());
        // The listener gets this same adapter so it can map a tapped position back to its
        // Category.
        gridView.setOnItemClickListener(new CategoryClickListener(this, adapter));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GridLayoutConfig layoutConfig = GridLayoutConfig.forCurrentRotation();
        gridView.setNumColumns(layoutConfig.getCategoryCount());
    }
}
