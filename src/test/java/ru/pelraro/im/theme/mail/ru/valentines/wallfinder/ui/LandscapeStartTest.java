package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import static org.junit.Assert.assertEquals;

import android.view.Surface;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.pelraro.im.theme.mail.ru.valentines.R;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ScreenDriver;

/** Its own class, so that the app first works out its columns while the device lies in landscape. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class LandscapeStartTest {

    @Test
    public void appStartedInLandscapeFitsColumnsToEachRotation() {
        // The display is 470 x 320 px: 3 cells of at most 160 px fit across it, 2 in portrait.
        GridView grid = ScreenDriver.openCategories().findViewById(R.id.list);
        assertEquals(Surface.ROTATION_90, grid.getDisplay().getRotation());
        assertEquals(3, grid.getNumColumns());
        assertEquals(2, GridLayoutConfig.forRotation(Surface.ROTATION_0).getCategoryCount());
    }
}
