package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import com.flurry.android.FlurryAgent;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import ru.pelraro.im.theme.mail.ru.valentines.R;

class MarketInstallListener implements View.OnClickListener {

    final StartupActivity activity;

    MarketInstallListener(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event is reported only after startActivity returns; with no app to handle market
        // links, a toast is shown and nothing is reported.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ru.pelraro&referrer=af_tranid%3DYOUR_AF_TRANID%26pid%3Dtheme_valentine")));
            FlurryAgent.logEvent("AgentInstall");
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.startup_gp_not_found, Toast.LENGTH_LONG).show();
        }
    }
}
