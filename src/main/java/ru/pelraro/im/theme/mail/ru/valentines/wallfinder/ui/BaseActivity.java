/*
 * Shared base for the app's screens. onCreate applies the subclass layout without a title bar and
 * wires an optional header with a title in the app font and left and right image buttons. onStart
 * and onStop bracket a Flurry session. Subclasses supply the layout and screen name and may add
 * screenParams, and the screen event is logged only on an instance's first onStart. The title
 * setters mirror the title into the header text.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import com.flurry.android.FlurryAgent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import ru.pelraro.im.theme.mail.ru.valentines.R;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.App;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.Utils;

public abstract class BaseActivity extends Activity {
    private TextView titleView;
    private ImageView leftButton;
    private ImageView rightButton;
    /**
     * Cleared on the first onStart, so the screen event is logged once per activity instance, not
     * on every return to the foreground.
     */
    private boolean firstStart = true;

    protected abstract String screenName();

    protected abstract int getLayoutResource();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires this call before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResource());
        // Layouts without a header view skip this wiring, leaving titleView and both buttons null.
        View root = findViewById(R.id.header);
        if (root != null) {
            titleView = (TextView) root.findViewById(R.id.text);
            titleView.setTypeface(App.getInstance().getFont());
            titleView.setText(getTitle());
            leftButton = (ImageView) root.findViewById(R.id.left_button);
            rightButton = (ImageView) root.findViewById(R.id.right_button);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, App.getInstance().getFlurryKey());
        if (firstStart) {
            firstStart = false;
            FlurryAgent.logEvent(screenName(), screenParams());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        titleView.setText(titleId);
    }

    /**
     * Makes the header button visible, then sets its icon and click listener.
     */
    private void setButton(ImageView button, int drawableId, View.OnClickListener listener) {
        Utils.setVisible(button, true);
        button.setImageResource(drawableId);
        button.setOnClickListener(listener);
    }

    protected void setLeftButton(int drawableId, View.OnClickListener listener) {
        setButton(leftButton, drawableId, listener);
    }

    protected void setRightButton(int drawableId, View.OnClickListener listener) {
        setButton(rightButton, drawableId, listener);
    }

    /**
     * The default null sends the screen event without parameters. PreviewActivity and
     * ResultsActivity override it with a single Key entry.
     */
    protected Map<String, String> screenParams() {
        return null;
    }
}
