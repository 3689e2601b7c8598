/*
 * Full-size wallpaper preview. With a url extra it hides the apply button and asks ImageCache for
 * the image under imageId. It hands the result to PreviewLoader, which reveals the button or
 * closes the screen on failure. Without a url it shows theme_bg at once and hides the progress
 * view. ApplyClickListener gets the same url to choose its apply path, and the query extra labels
 * both the screen and apply events.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.im.theme.mail.ru.valentines.R;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.ImageCache;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.ImageViewTarget;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.Utils;

public class PreviewActivity extends BaseActivity {
    /**
     * These are package-private so PreviewLoader can reach the progress view and
     * ApplyClickListener can reach the image and query.
     */
    View progressView;
    ImageView imageView;
    String query;
    private ImageViewTarget imageLoader;

    @Override
    protected int getLayoutResource() {
        return R.layout.preview_screen;
    }

    @Override
    protected String screenName() {
        return "PreviewActivity";
    }

    @Override
    protected Map<String, String> screenParams() {
        Map<String, String> map = new HashMap<String, String>(1);
        // A screen opened without a query reports "Embedded" instead of an empty value.
        map.put("Key", TextUtils.isEmpty(query) ? "Embedded" : query);
        return map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressView = findViewById(R.id.progress);
        imageView = (ImageView) findViewById(R.id.image);
        View wallpaperButton = findViewById(R.id.set_wallpaper);
        String url = getIntent().getStringExtra("url");
        String imageId = getIntent().getStringExtra("imageId");
        // Read in onCreate, before onStart, so screenParams has the query when the first screen
        // event is logged.
        query = getIntent().getStringExtra("query");
        if (TextUtils.isEmpty(url)) {
            Utils.setVisible(progressView, false);
            imageView.setImageResource(R.drawable.theme_bg);
        } else {
            // Hidden until the download is shown, so apply cannot run before the image arrives.
            Utils.setVisible(wallpaperButton, false);
            imageLoader = new PreviewLoader(this, imageView, wallpaperButton);
            ImageCache.getInstance().requestImage(url, imageId, imageLoader);
        }
        wallpaperButton.setOnClickListener(new ApplyClickListener(this, url));
    }
}
