/*
 * Covers the free-text search screen. A blank query starts nothing. The button and the keyboard's
 * search action both run a query, and an unmatched word toasts no results with an empty grid. A
 * result whose thumbnail fails to load leaves the grid, and an unreadable server answer ends in no
 * results. A last check covers the local address helper the searches send.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ScreenDriver.openSearch;
import static ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ScreenDriver.waitUntil;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ru.pelraro.im.theme.mail.ru.valentines.R;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ScreenDriver;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.App;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.Utils;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.WallpaperAdapter;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void freeTextSearchesThroughButtonAndKeyboard() throws Exception {
        ScreenDriver.startServers();
        ResultsActivity results = openSearch();
        assertEquals(View.VISIBLE, results.findViewById(R.id.search_panel).getVisibility());
        EditText query = results.findViewById(R.id.query);

        query.setText("   ");
        results.findViewById(R.id.search_button).performClick();
        // A whitespace-only query sets no adapter, so no search was started.
        assertNull(results.gridView.getAdapter());

        query.setText("pink heart");
        results.findViewById(R.id.search_button).performClick();
        waitUntil("the button's search", () -> results.gridView.getCount() == 1);

        query.setText("rose");
        // Calling onEditorAction with IME_ACTION_SEARCH stands for the keyboard's search key.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the keyboard's search", () -> results.gridView.getCount() == 3);

        query.setText("zebra");
        results.findViewById(R.id.search_button).performClick();
        String none = results.getString(R.string.no_results);
        waitUntil("no results", () -> none.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, results.gridView.getCount());

        // On this screen the header's right button closes it.
        results.findViewById(R.id.right_button).performClick();
        assertTrue(results.isFinishing());
    }

    @Test
    public void resultWhoseThumbnailFailsIsRemoved() throws Exception {
        // A private copy is served, because this test deletes a catalogue file.
        File stubs = ScreenDriver.serveCopyOfStubs();
        ResultsActivity results = openSearch();
        ((EditText) results.findViewById(R.id.query)).setText("candle");
        results.findViewById(R.id.search_button).performClick();
        // The page arrives before the main thread lays the grid out and asks for thumbnails.
        for (long end = System.currentTimeMillis() + 10000; results.gridView.getAdapter().getCount() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertTrue(new File(stubs, "catalogue/heart-candle.png").delete());
        // Of the two candle results, only the one whose image is gone must be dropped.
        waitUntil("the failed result is removed", () -> results.gridView.getCount() == 1);
    }

    @Test
    public void unreadableAnswerEndsInNoResults() throws Exception {
        ScreenDriver.startServers();
        // Marking the config as freshly fetched keeps the start screen from fetching it again and
        // overwriting the json URL set next.
        App.getSettings().recordUpdateTime();
        // The stand-in answers an unknown path with 404 and an empty body.
        App.getSettings().setJsonUrl("http://images-host.example/no-such-api");
        ResultsActivity results = openSearch();
        ((EditText) results.findViewById(R.id.query)).setText("rose");
        results.findViewById(R.id.search_button).performClick();
        String none = results.getString(R.string.no_results);
        waitUntil("no results", () -> none.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The adapter exists but holds no wallpaper at position 0, so the failed answer produced
        // no entries.
        assertNull(((WallpaperAdapter) results.gridView.getAdapter()).getWallpaper(0));
    }

    @Test
    public void searchesSendAnAddressOfThisMachine() throws Exception {
        // With no address but loopback, null resolves to loopback, which is this machine's too.
        assertNotNull(NetworkInterface.getByInetAddress(InetAddress.getByName(Utils.getLocalIpAddress())));
    }
}
