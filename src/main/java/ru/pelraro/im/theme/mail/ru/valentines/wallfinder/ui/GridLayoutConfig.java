/*
 * Works out, for each display rotation, how many category and result columns fit the screen width,
 * and the width of each result cell. Instances are cached in a SparseArray keyed by Surface
 * rotation. The static block shares one instance between 0 and 180 degrees and another between 90
 * and 270, so initialising one rotation also fills in its opposite. forRotation computes values
 * lazily on the first request.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import ru.pelraro.im.theme.mail.ru.valentines.R;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.App;

public final class GridLayoutConfig {
    /**
     * The dimension fields below are initialised after this block, and init runs only later
     * through forRotation, so they are loaded by the time init reads them.
     */
    private static final SparseArray<GridLayoutConfig> instances = new SparseArray<GridLayoutConfig>();

    static {
        GridLayoutConfig config = new GridLayoutConfig();
        instances.put(Surface.ROTATION_0, config);
        instances.put(Surface.ROTATION_180, config);
        config = new GridLayoutConfig();
        instances.put(Surface.ROTATION_90, config);
        instances.put(Surface.ROTATION_270, config);
    }

    private static int maxCategoryWidth = App.getInstance().getResources().getDimensionPixelSize(R.dimen.category_item_max_width);
    private static int categoryPadding = App.getInstance().getResources().getDimensionPixelSize(R.dimen.category_item_padding);
    private static int maxResultWidth = App.getInstance().getResources().getDimensionPixelSize(R.dimen.result_item_max_width);
    private static int resultPadding = App.getInstance().getResources().getDimensionPixelSize(R.dimen.result_item_padding);
    /**
     * False until init runs, which lets forRotation tell a prefilled shared instance from a
     * computed one.
     */
    private boolean initialized;
    private int categoryCount;
    private int resultCount;
    private int resultWidth;

    public static GridLayoutConfig forRotation(int rotation) {
        GridLayoutConfig config = instances.get(rotation);
        // A rotation outside the four prefilled keys gets its own new instance on first request.
        if (config == null || !config.initialized) {
            if (config == null) {
                config = new GridLayoutConfig();
                instances.put(rotation, config);
            }
            config.init(rotation);
        }
        return config;
    }

    public static GridLayoutConfig forCurrentRotation() {
        WindowManager wm = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        return forRotation(rotation);
    }

    /**
     * Splits screenWidth into count cells with count-1 padding gaps, and integer division drops
     * the remainder. For example, 720 px with 10 px padding and 3 columns gives (720 - 20) / 3 =
     * 233.
     */
    private static int computeSize(int screenWidth, int padding, int count) {
        return (screenWidth - (count - 1) * padding) / count;
    }

    // Uses the smallest column count (from 2) whose item width fits the maximum width.
    private void init(int rotation) {
        WindowManager wm = (WindowManager)App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screenWidth;
        // Surface rotations run 0 to 3 in quarter turns. Equal parity means the same orientation
        // as the current one, so the display width applies; otherwise the axes swap and the height
        // is used.
        if (rotation % 2 == display.getRotation() % 2) {
            screenWidth = display.getWidth();
        } else {
            screenWidth = display.getHeight();
        }
        int size;
        // With 720 px, 10 px padding and a 200 px maximum, 2 columns give 355 and 3 give 233, both
        // too wide, while 4 give 172, so categoryCount becomes 4.
        for (categoryCount = 2;; categoryCount++) {
            size = computeSize(screenWidth, categoryPadding, categoryCount);
            if (size <= maxCategoryWidth) {
                break;
            }
        }
        for (resultCount = 2;; resultCount++) {
            // resultWidth keeps the value from the stopping iteration, and getResultWidth returns
            // that value.
            resultWidth = computeSize(screenWidth, resultPadding, resultCount);
            if (resultWidth <= maxResultWidth) {
                break;
            }
        }
        // Because the instance is shared, this also marks the opposite rotation as initialised.
        initialized = true;
    }

    private GridLayoutConfig() {
    }

    public int getCategoryCount() {
        return categoryCount;
    }

    public int getResultWidth() {
        return resultWidth;
    }

    public int getResultCount() {
        return resultCount;
    }
}
