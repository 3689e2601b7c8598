/*
 * Turns a category tap into a ResultsActivity launch, passing the title as the category extra and
 * the keywords as the query extra. ResultsActivity treats a non-empty category as a preset search.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.Category;

class CategoryClickListener implements AdapterView.OnItemClickListener {
    final CategoriesActivity activity;
    final CategoryAdapter adapter;

    CategoryClickListener(CategoriesActivity activity, CategoryAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the adapter's category list directly.
        Category category = adapter.getCategory(i);
        Intent intent = new Intent(activity, ResultsActivity.class)
                .putExtra("category", category.getTitle())
                .putExtra("query", category.getKeywords());
        activity.startActivity(intent);
    }
}
