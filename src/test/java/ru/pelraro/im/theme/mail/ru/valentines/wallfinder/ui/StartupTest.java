/*
 * Drives the start screen. It checks the empty header, the bound buttons and the start, event and
 * end analytics lines. Setting the wallpaper must show a progress dialog, apply theme_bg, close
 * the dialog and go to the home screen. The agent button must send the user to the store when the
 * agent package is missing, or toast when no store can open. When the agent is installed, the
 * button must launch it with this app's package as its theme and close the screen, and it must not
 * launch an agent removed after the screen was built.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ScreenDriver.analytics;
import static ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ScreenDriver.wallpaperOnceSet;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.pelraro.im.theme.mail.ru.valentines.R;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private StartupActivity start() {
        return Robolectric.buildActivity(StartupActivity.class).setup().get();
    }

    @Test
    public void startScreenShowsEmptyHeaderAndBoundButtons() {
        // The controller is kept so that stopping the activity can be checked for its end event.
        ActivityController<StartupActivity> controller = Robolectric.buildActivity(StartupActivity.class).setup();
        StartupActivity activity = controller.get();
        assertEquals("", ((TextView) activity.findViewById(R.id.text)).getText().toString());
        assertTrue(activity.findViewById(R.id.set_wallpaper).hasOnClickListeners());
        assertTrue(activity.findViewById(R.id.more).hasOnClickListeners());
        // The analytics lines are read from the log under the Analytics tag.
        assertTrue(analytics().contains("start StartupActivity"));
        assertTrue(analytics().contains("event StartupActivity null"));
        // Stopping the activity is what must log the end event.
        controller.stop();
        assertTrue(analytics().contains("end StartupActivity"));
    }

    @Test
    public void setWallpaperAppliesBuiltInImageAndGoesHome() throws Exception {
        StartupActivity activity = start();
        activity.findViewById(R.id.set_wallpaper).performClick();
        assertTrue(analytics().contains("event WallpaperApply {Key=Embedded}"));
        // The dialog is taken before waiting, since setting the wallpaper must close it.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        Bitmap wallpaper = wallpaperOnceSet();
        assertTrue(((BitmapDrawable) app.getDrawable(R.drawable.theme_bg)).getBitmap().sameAs(wallpaper));
        assertFalse(progress.isShowing());
        // The home intent is looked up on the application, so it must have been started from a
        // context other than the activity.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void agentMissingOffersTheStore() {
        // No agent package is registered in the test package manager, so the button offers
        // installing it.
        StartupActivity activity = start();
        Button agent = activity.findViewById(R.id.agent);
        assertEquals(app.getString(R.string.startup_install_agent), agent.getText().toString());
        agent.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
        // The store link names the agent's package in its id query parameter.
        assertEquals("ru.pelraro", store.getData().getQueryParameter("id"));
        assertTrue(analytics().contains("event AgentInstall"));

        // With activity checking on, an intent that no registered activity handles cannot start,
        // which stands for a device with no store.
        shadowOf(app).checkActivities(true);
        agent.performClick();
        assertEquals(app.getString(R.string.startup_gp_not_found), ShadowToast.getTextOfLatestToast());
        // Nothing was started; the toast is the only outcome of this second tap.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Registers the agent's main activity with an ACTION_MAIN filter, so that a launch lookup for
     * its package resolves.
     */
    private ComponentName installAgent() {
        ComponentName agentMain = new ComponentName("ru.pelraro", "ru.pelraro.MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(agentMain);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(agentMain, new IntentFilter(Intent.ACTION_MAIN));
        return agentMain;
    }

    @Test
    public void agentInstalledIsStartedWithThisTheme() {
        ComponentName agentMain = installAgent();
        StartupActivity activity = start();
        Button agent = activity.findViewById(R.id.agent);
        // With the agent present, the same button reads as a start action.
        assertEquals(app.getString(R.string.startup_start_agent), agent.getText().toString());
        agent.performClick();
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(agentMain, launch.getComponent());
        // The theme extra carries this app's own package name.
        assertEquals(app.getPackageName(), launch.getStringExtra("theme"));
        assertTrue(activity.isFinishing());
        assertTrue(analytics().contains("event AgentStart"));
    }

    @Test
    public void agentRemovedBeforeTheTapIsNotStarted() {
        ComponentName agentMain = installAgent();
        StartupActivity activity = start();
        // The agent is removed only after the screen was built, so the button still offers a
        // start. The tap must check the package again rather than trust the label.
        shadowOf(app.getPackageManager()).removeActivity(agentMain);
        activity.findViewById(R.id.agent).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
