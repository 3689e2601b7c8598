/*
 * Application subclass that stores itself and a new Settings object in static fields during
 * onCreate, so other classes reach them through static getters. It also loads a typeface from
 * assets, works out a maximum image width from the grid layouts, builds a user-agent string from
 * package and device data, and picks a cache directory. Category's static initializer,
 * ConfigFetcher's static client and the Settings constructor all call App.getInstance(), so they
 * need onCreate to have run first.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.view.Surface;

import java.io.File;

import ru.pelraro.im.theme.mail.ru.valentines.R;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui.GridLayoutConfig;

public class App extends Application {

    private static App instance;
    private static Settings settings;
    private Typeface font;
    private int maxImageSize;

    @SuppressWarnings("deprecation")
    private void computeMaxImageSize() {
        // The grid widths for ROTATION_0 and ROTATION_90 are compared, and the wider one becomes
        // the single bound for both orientations.
        GridLayoutConfig portraitConfig = GridLayoutConfig.forRotation(Surface.ROTATION_0);
        GridLayoutConfig landscapeConfig = GridLayoutConfig.forRotation(Surface.ROTATION_90);
        maxImageSize = Math.max(landscapeConfig.getResultWidth(), portraitConfig.getResultWidth());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance must be set before new Settings() runs, because its constructor opens
        // preferences through App.getInstance().
        instance = this;
        settings = new Settings();
        font = Typeface.createFromAsset(getAssets(), "nautilus.otf");
        computeMaxImageSize();
    }

    public static App getInstance() {
        return instance;
    }

    public static Settings getSettings() {
        return settings;
    }

    public Typeface getFont() {
        return font;
    }

    @SuppressWarnings("deprecation")
    public String getUserAgent() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The result is the user_agent string, a slash and the version name, then SDK level,
            // release, incremental build, model and locale tag inside parentheses, separated by
            // semicolons.
            return (getString(R.string.user_agent) + '/' + pi.versionName + " (Android; " + Build.VERSION.SDK_INT +
                    "; " + Build.VERSION.RELEASE + "; " + Build.VERSION.INCREMENTAL + "; " + Build.MODEL +
                    "; " + Utils.getLocaleTag() + ')');
        } catch (PackageManager.NameNotFoundException e) {
            // If the own package cannot be looked up, this returns an empty string rather than
            // null.
            return "";
        }
    }

    public File getCacheDirectory() {
        // External cache is used only when storage is mounted and getExternalCacheDir returns
        // non-null; otherwise internal cache is the fallback.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File result = getExternalCacheDir();
            if (result != null) {
                result.mkdirs();
                return result;
            }
        }
        return getCacheDir();
    }

    public int getMaxImageSize() {
        return maxImageSize;
    }

    public String getFlurryKey() {
        return getString(R.string.flurry_key);
    }
}
