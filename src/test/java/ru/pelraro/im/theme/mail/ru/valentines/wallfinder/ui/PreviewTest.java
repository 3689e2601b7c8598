/*
 * Drives the preview screen. Opened with no URL, it shows the built-in theme_bg and applies that.
 * Opened from a tapped search result, it shows and applies the downloaded full image. When the
 * full image fails, it closes with a toast. Each case also checks the analytics events, keyed by
 * "Embedded" or by the query.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ScreenDriver.analytics;
import static ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ScreenDriver.next;
import static ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ScreenDriver.waitUntil;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ru.pelraro.im.theme.mail.ru.valentines.R;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ScreenDriver;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Ready only once the first cell has a drawable, so the thumbnails have arrived and taps hit
     * loaded results.
     */
    private ResultsActivity search(String words) throws Exception {
        ResultsActivity results = ScreenDriver.openSearch();
        ((EditText) results.findViewById(R.id.query)).setText(words);
        results.findViewById(R.id.search_button).performClick();
        waitUntil("thumbnails", () -> results.gridView.getChildCount() > 0
                && ((ImageView) results.gridView.getChildAt(0)).getDrawable() != null);
        return results;
    }

    /**
     * Taps apply, then waits for the done toast and returns the system wallpaper bitmap.
     */
    private Bitmap wallpaperAfterApplying(PreviewActivity preview) throws Exception {
        preview.findViewById(R.id.set_wallpaper).performClick();
        return ScreenDriver.wallpaperOnceSet();
    }

    @Test
    public void previewWithoutUrlAppliesBuiltInImage() throws Exception {
        // Built with no intent, so the preview has no URL and must fall back to the bundled image.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        // Nothing is downloaded, so the progress view stays hidden from the start.
        assertEquals(View.GONE, preview.progressView.getVisibility());
        Bitmap themeBg = ((BitmapDrawable) app.getDrawable(R.drawable.theme_bg)).getBitmap();
        // sameAs compares pixels, so a decoded copy of the same resource still matches.
        assertTrue(themeBg.sameAs(((BitmapDrawable) preview.imageView.getDrawable()).getBitmap()));
        assertTrue(themeBg.sameAs(wallpaperAfterApplying(preview)));
        assertTrue(analytics().contains("event PreviewActivity {Key=Embedded}"));
        assertTrue(analytics().contains("event WallpaperApply {Key=Embedded}"));
    }

    @Test
    public void tappedResultIsPreviewedAndApplied() throws Exception {
        ScreenDriver.startServers();
        ResultsActivity results = search("rose");
        results.gridView.performItemClick(results.gridView.getChildAt(1), 1, 0);
        PreviewActivity preview = next(results, PreviewActivity.class);
        View apply = preview.findViewById(R.id.set_wallpaper);
        // The apply button appears only once the full image has loaded.
        waitUntil("the full image", () -> apply.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, preview.progressView.getVisibility());
        Bitmap shown = ((BitmapDrawable) preview.imageView.getDrawable()).getBitmap();
        assertTrue(shown.sameAs(wallpaperAfterApplying(preview)));
        // With a URL the analytics key is the search words rather than "Embedded".
        assertTrue(analytics().contains("event PreviewActivity {Key=rose}"));
        assertTrue(analytics().contains("event WallpaperApply {Key=rose}"));
    }

    @Test
    public void failedFullImageClosesThePreview() throws Exception {
        // A private copy is served so that deleting a catalogue file leaves the shared stubs
        // folder intact.
        File stubs = ScreenDriver.serveCopyOfStubs();
        ResultsActivity results = search("candle");
        // Deleted after the thumbnails have arrived, so only the full image request meets the
        // missing file.
        assertTrue(new File(stubs, "catalogue/candle-gold.png").delete());
        results.gridView.performItemClick(results.gridView.getChildAt(0), 0, 0);
        System.gc(); // a request that only ImageCache holds would be lost here
        PreviewActivity preview = next(results, PreviewActivity.class);
        String noPreview = app.getString(R.string.no_preview);
        waitUntil("the preview closes", preview::isFinishing);
        assertEquals(noPreview, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, preview.findViewById(R.id.set_wallpaper).getVisibility());
        // The progress view is still showing because the image never arrived.
        assertEquals(View.VISIBLE, preview.progressView.getVisibility());
        assertEquals(1, results.gridView.getAdapter().getCount()); // the failed image leaves the results
    }
}
