package app.rewards.core;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small blocking progress dialog. The caller shows it before a request and dismisses
 * {@link #dialog} when the request completes.
 */
public class LoadingDialog {

    public Dialog dialog;
    public TextView messageTextView;

    public LoadingDialog(Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        messageTextView = new TextView(activity);
        messageTextView.setGravity(Gravity.CENTER);
        layout.addView(messageTextView);

        dialog = new Dialog(activity);
        dialog.setContentView(layout);
        // The request decides when it closes, not a back press or an outside touch.
        dialog.setCancelable(false);
    }

    public void show(String message) {
        messageTextView.setText(message);
        dialog.show();
    }
}
