/*
 * Adapter for the category grid, backed by the list from Category.getCategories that is captured
 * when the adapter is built. getView reuses rows through a CategoryViewHolder kept in each row's
 * tag. It fills in the title and the new marker, then starts an asynchronous ThumbnailLoader for
 * the round thumbnail.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ru.pelraro.im.theme.mail.ru.valentines.R;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.App;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.Category;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.Utils;

public class CategoryAdapter extends BaseAdapter {
    private final List<Category> categories = Category.getCategories();

    @Override
    public Object getItem(int i) {
        return getCategory(i);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    public Category getCategory(int i) {
        return categories.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0. CategoryClickListener looks categories up by position instead.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Category category = getCategory(i);
        // Only fresh rows are inflated and get a holder; recycled rows already carry theirs in the
        // tag.
        if (view == null) {
            view = LayoutInflater.from(App.getInstance()).inflate(R.layout.category_item, null);
            CategoryViewHolder holder = new CategoryViewHolder();
            holder.thumb = (ImageView) view.findViewById(R.id.thumb);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.marker = (ImageView) view.findViewById(R.id.marker);
            view.setTag(holder);
        }
        CategoryViewHolder holder = (CategoryViewHolder) view.getTag();
        holder.title.setText(category.getTitle());
        Utils.setVisible(holder.marker, category.isNew());
        // Every bind starts a new background load. The thumbnail appears once ThumbnailLoader
        // posts it back to the main thread.
        new ThumbnailLoader(holder.thumb, category.getThumb()).load();
        return view;
    }
}
