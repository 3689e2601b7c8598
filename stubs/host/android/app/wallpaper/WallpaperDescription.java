package android.app.wallpaper;

/**
 * Stand-in: Robolectric 4.18.1's WallpaperManager shadow names this class, which android-all 15
 * lacks. Nothing uses it.
 */
public final class WallpaperDescription {
}
