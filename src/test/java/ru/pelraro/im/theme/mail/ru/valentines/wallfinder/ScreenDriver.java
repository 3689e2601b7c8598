package ru.pelraro.im.theme.mail.ru.valentines.wallfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import ru.pelraro.im.theme.mail.ru.valentines.R;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui.CategoriesActivity;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui.ResultsActivity;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui.StartupActivity;
import standin.StandInServer;

/** Drives the screens as a user would: the next screen that one starts, waits, the analytics log. */
public final class ScreenDriver {

    public static void startServers() throws IOException {
        StandInServer.start(new File("stubs"));
    }

    /** Serves a copy of the stubs folder, whose catalogue a test may take files from; returns it. */
    public static File serveCopyOfStubs() throws IOException {
        Path copy = Files.createTempDirectory("stubs");
        Files.createDirectory(copy.resolve("catalogue"));
        Files.copy(Paths.get("stubs/config.json"), copy.resolve("config.json"));
        Files.copy(Paths.get("stubs/standin.p12"), copy.resolve("standin.p12"));
        try (DirectoryStream<Path> images = Files.newDirectoryStream(Paths.get("stubs/catalogue"))) {
            for (Path image : images) {
                Files.copy(image, copy.resolve("catalogue").resolve(image.getFileName()));
            }
        }
        StandInServer.start(copy.toFile());
        return copy.toFile();
    }

    /** From the start screen, taps "more" and returns the categories screen. */
    public static CategoriesActivity openCategories() {
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        startup.findViewById(R.id.more).performClick();
        return next(startup, CategoriesActivity.class);
    }

    /** From the categories screen, taps the header's search button and returns the results screen. */
    public static ResultsActivity openSearch() {
        CategoriesActivity categories = openCategories();
        categories.findViewById(R.id.right_button).performClick();
        return next(categories, ResultsActivity.class);
    }

    /** Builds and resumes the activity that the given one started last, from its own intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs what the main thread has queued, layout included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets background threads and the main thread run until the condition holds, 10 s at most. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out waiting until " + what);
    }

    /** Waits for the toast that a set wallpaper brings, then returns the system wallpaper. */
    public static Bitmap wallpaperOnceSet() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        String done = app.getString(R.string.progress_done);
        waitUntil("the wallpaper is set", () -> done.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    public static List<String> analytics() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private ScreenDriver() {}
}
