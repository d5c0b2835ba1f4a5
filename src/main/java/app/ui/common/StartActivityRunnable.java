package app.ui.common;

import android.app.Activity;
import android.content.Intent;

/** Opens the next screen and closes the one it is posted from. */
public class StartActivityRunnable implements Runnable {

    public final Activity activity;
    public final Intent intent;

    public StartActivityRunnable(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        activity.startActivity(intent);
        activity.finish();
    }
}
