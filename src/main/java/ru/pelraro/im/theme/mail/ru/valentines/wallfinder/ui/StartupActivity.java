/*
 * Entry screen. onCreate clears the title, makes links in the terms text clickable, wires the
 * set-wallpaper and more buttons, and starts a background ConfigFetcher when the stored update
 * time is more than an hour old. onResume checks whether the target package answers a MAIN intent
 * and labels its button install or start to match.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import ru.pelraro.im.theme.mail.ru.valentines.R;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.App;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.ConfigFetcher;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.ExecutorManager;

/**
 * First screen, with buttons to set the wallpaper, browse categories, and launch or install the
 * "ru.pelraro" package.
 */
public class StartupActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.startup_screen;
    }

    @Override
    protected String screenName() {
        return "StartupActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty title leaves the header text blank on this screen.
        setTitle("");
        ((TextView) findViewById(R.id.tos)).setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.set_wallpaper).setOnClickListener(new SetWallpaperListener(this));
        findViewById(R.id.more).setOnClickListener(new CategoriesOpenListener(this));
        // Compared against System.currentTimeMillis below, so it is a millisecond timestamp. A
        // value one hour old to the millisecond still skips the fetch, because the test is
        // strictly greater.
        long lastCheck = App.getSettings().getUpdateTime();
        // Refresh the config at most once an hour
        if (System.currentTimeMillis() > lastCheck + DateUtils.HOUR_IN_MILLIS) {
            // Runs on the download executor, off the main thread.
            ExecutorManager.getInstance().getDownloadExecutor().execute(new ConfigFetcher());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume rather than onCreate so the label updates when the user installs the
        // package and comes back.
        Button button = (Button) findViewById(R.id.agent);
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.setPackage("ru.pelraro");
        // No activity in that package resolving ACTION_MAIN is taken as the package not being
        // installed.
        if (getPackageManager().resolveActivity(launchIntent, 0) == null) {
            button.setText(R.string.startup_install_agent);
            button.setOnClickListener(new MarketInstallListener(this));
        } else {
            button.setText(R.string.startup_start_agent);
            button.setOnClickListener(new AgentStartListener(this));
        }
    }
}
