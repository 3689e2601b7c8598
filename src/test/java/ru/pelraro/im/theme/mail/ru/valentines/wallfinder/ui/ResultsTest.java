/*
 * Opens the first category, whose query matches 10 images, and waits for paging to fill the grid.
 * It then waits for the first thumbnail to be written to the cache directory under the key
 * heart-blue_tb. After a garbage collection, it requests that key again through ImageCache with a
 * different URL and checks that the drawable delivered has the shown thumbnail's width and that
 * the cache logged a load from file.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ScreenDriver.next;
import static ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ScreenDriver.waitUntil;

import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import ru.pelraro.im.theme.mail.ru.valentines.R;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ScreenDriver;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.App;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.ImageCache;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.ImageViewTarget;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    @Test
    public void categoryResultsPageOnAndThumbnailsComeBackFromDisk() throws Exception {
        ScreenDriver.startServers();
        CategoriesActivity categories = ScreenDriver.openCategories();
        GridView grid = categories.findViewById(R.id.list);
        // Position 0 is the category whose keywords return the heart images.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ResultsActivity results = next(categories, ResultsActivity.class);

        // 10 images match "heart": a page of 8, then the second page appended near its end.
        waitUntil("the second page", () -> results.gridView.getCount() == 10);
        ImageView first = (ImageView) results.gridView.getChildAt(0);
        waitUntil("the first thumbnail", () -> first.getDrawable() != null);
        // The file takes its name from the cache key passed below.
        File saved = new File(App.getInstance().getCacheDirectory(), "heart-blue_tb");
        waitUntil("the thumbnail saved to disk", saved::exists);

        System.gc(); // the memory cache holds its keys weakly
        List<Drawable> delivered = new ArrayList<>();
        // new String gives a key object distinct from the interned literal, so the test holds no
        // reference to any key the cache may still keep.
        ImageCache.getInstance().requestImage("http://images-host.example/thumbs/none.png", new String("heart-blue_tb"),
                new ImageViewTarget(new ImageView(results)) {
                    @Override
                    protected void applyDrawable(ImageView imageView, Drawable drawable) {
                        delivered.add(drawable);
                    }

                    @Override
                    protected void onLoadFailed() {
                    }
                });
        waitUntil("the disk copy", () -> !delivered.isEmpty());
        // Equal widths tie the delivered drawable to the thumbnail saved earlier.
        assertEquals(first.getDrawable().getIntrinsicWidth(), delivered.get(0).getIntrinsicWidth());
        boolean fromDisk = false;
        // The log line under the cache's tag is what tells a disk hit apart from a fresh download.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UriImageCache")) {
            fromDisk |= item.msg.equals("Loading from file SUCCESS: heart-blue_tb");
        }
        assertTrue(fromDisk);
    }
}
