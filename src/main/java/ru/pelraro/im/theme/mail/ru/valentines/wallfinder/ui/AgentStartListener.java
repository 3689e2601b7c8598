/*
 * Click handler that launches another installed app's main activity, tags the intent with this
 * app's package name under the "theme" extra, and closes the startup screen once the launch
 * succeeds.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import com.flurry.android.FlurryAgent;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.App;

class AgentStartListener implements View.OnClickListener {

    final StartupActivity activity;

    AgentStartListener(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Resolves the main activity of the ru.pelraro package, then targets it by explicit class
        // name and passes this app's package name as the "theme" extra.
        Intent launchInt = new Intent(Intent.ACTION_MAIN);
        launchInt.setPackage("ru.pelraro");
        ResolveInfo ri = activity.getPackageManager().resolveActivity(launchInt, 0);
        // resolveActivity returns null when the target package isn't installed or exposes no MAIN
        // activity, and the click is then silently ignored.
        if (ri == null) {
            return;
        }
        Intent intent = new Intent(launchInt);
        intent.setClassName(ri.activityInfo.applicationInfo.packageName, ri.activityInfo.name);
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra("theme", App.getInstance().getPackageName());
        try {
            activity.startActivity(intent);
            // The startup screen is finished and the event logged only after startActivity
            // returns; an ActivityNotFoundException skips both and leaves the screen open.
            activity.finish();
            FlurryAgent.logEvent("AgentStart");
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
