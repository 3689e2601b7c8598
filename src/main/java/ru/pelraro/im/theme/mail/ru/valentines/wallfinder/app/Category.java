/*
 * Loads a fixed list of categories once, from the JSON array in the asset categories/list.json,
 * when the class is first initialized. The categories are exposed through one shared static list.
 * Each array element becomes an immutable Category with a title, a thumbnail asset path, search
 * keywords and a new flag. Read failures are ignored and leave the text as "[]", giving an empty
 * list. A malformed element stops parsing but keeps the categories added before it.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category {

    private final String title;
    private final String thumb;
    private final String keywords;
    private final boolean newCategory;

    private static final List<Category> CATEGORIES = new ArrayList<>();

    private Category(JSONObject source) throws JSONException {
        // getString throws JSONException when Title, Thumb or Search keyword is missing. New is
        // optional and reads as false when absent.
        this.title = source.getString("Title");
        // The "categories/" prefix turns the JSON name into a path inside the assets folder.
        this.thumb = "categories/" + source.getString("Thumb");
        this.keywords = source.getString("Search keyword");
        this.newCategory = source.optBoolean("New");
    }

    static {
        InputStream source = null;
        String contents = "[]";
        try {
            source = App.getInstance().getAssets().open("categories/list.json", AssetManager.ACCESS_BUFFER);
            BufferedInputStream reader = new BufferedInputStream(source);
            try {
                byte[] bytes = new byte[reader.available()];
                reader.read(bytes);
                contents = new String(bytes);
            } catch (IOException e) {
                // ignored
            } finally {
                Utils.closeQuietly(reader);
            }
        } catch (IOException e) {
            // ignored
        } finally {
            Utils.closeQuietly(source);
        }
        try {
            JSONArray jsonArray = new JSONArray(contents);
            for (int i = 0; i < jsonArray.length(); ++i) {
                CATEGORIES.add(new Category(jsonArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // ignored
        }
    }

    /**
     * Returns the shared list itself, so any change made by one caller is seen by every other
     * caller.
     */
    public static List<Category> getCategories() {
        return CATEGORIES;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getKeywords() {
        return keywords;
    }

    public boolean isNew() {
        return newCategory;
    }
}
