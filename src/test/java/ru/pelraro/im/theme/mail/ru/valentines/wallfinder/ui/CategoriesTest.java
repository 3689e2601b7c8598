package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;
import static ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ScreenDriver.next;
import static ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ScreenDriver.openCategories;
import static ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ScreenDriver.waitUntil;

import android.content.res.Configuration;
import android.view.Surface;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;

import java.nio.file.Files;
import java.nio.file.Paths;

import ru.pelraro.im.theme.mail.ru.valentines.R;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ScreenDriver;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    @Test
    public void moreShowsOneCellPerCategoryWithNewMarkers() throws Exception {
        // The asset file is read directly, so the expected cells follow whatever list.json holds.
        JSONArray list = new JSONArray(new String(Files.readAllBytes(Paths.get("src/main/assets/categories/list.json"))));
        GridView grid = openCategories().findViewById(R.id.list);
        assertEquals(list.length(), grid.getCount());
        for (int i = 0; i < list.length(); i++) {
            // getChildAt counts laid-out children, so child i matches position i only while the
            // grid sits at its top.
            View cell = grid.getChildAt(i);
            assertEquals(list.getJSONObject(i).getString("Title"),
                    ((TextView) cell.findViewById(R.id.title)).getText().toString());
            // optBoolean yields false when an entry has no "New" key, so such a cell's marker must
            // be hidden.
            assertEquals(list.getJSONObject(i).optBoolean("New"), cell.findViewById(R.id.marker).getVisibility() == View.VISIBLE);
            ImageView thumb = cell.findViewById(R.id.thumb);
            // Thumbnails load on background threads, so each is waited for before its drawable
            // type is checked.
            waitUntil("thumbnail " + i, () -> thumb.getDrawable() != null);
            assertTrue(thumb.getDrawable() instanceof ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.CircleBitmapDrawable);
        }
    }

    @Test
    public void rotationResetsTheColumns() {
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        startup.findViewById(R.id.more).performClick();
        // The controller is kept, unlike in openCategories, because the configuration change below
        // needs it.
        ActivityController<CategoriesActivity> controller =
                Robolectric.buildActivity(CategoriesActivity.class, shadowOf(startup).getNextStartedActivity()).setup();
        GridView grid = controller.get().findViewById(R.id.list);
        assertEquals(GridLayoutConfig.forRotation(Surface.ROTATION_0).getCategoryCount(), grid.getNumColumns());
        // The display rotation is set before the change, since the column count is looked up by
        // rotation.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // The same grid object must survive, meaning the activity handles the change itself
        // instead of being rebuilt.
        assertSame(grid, controller.get().findViewById(R.id.list));
        // Lets the main thread apply whatever the configuration change posted before the columns
        // are read.
        ScreenDriver.idle();
        assertEquals(GridLayoutConfig.forRotation(Surface.ROTATION_90).getCategoryCount(), grid.getNumColumns());
        // Guards against the two rotations happening to share a count, which would make the check
        // prove nothing.
        assertNotEquals(GridLayoutConfig.forRotation(Surface.ROTATION_0).getCategoryCount(), grid.getNumColumns());
    }

    @Test
    public void categoryTapSearchesItsKeywords() throws Exception {
        ScreenDriver.startServers();
        CategoriesActivity categories = openCategories();
        GridView grid = categories.findViewById(R.id.list);
        // Position 1 is the category whose header must read "Roses".
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        ResultsActivity results = next(categories, ResultsActivity.class);
        assertEquals("Roses", ((TextView) results.findViewById(R.id.text)).getText().toString());
        assertEquals(View.VISIBLE, results.findViewById(R.id.left_button).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.search_panel).getVisibility());
        assertNotNull(results.gridView.getAdapter());
        waitUntil("results arrive", () -> results.gridView.getCount() == 3);
        results.findViewById(R.id.left_button).performClick();
        assertTrue(results.isFinishing());
    }
}
