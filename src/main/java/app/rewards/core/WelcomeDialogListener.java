package app.rewards.core;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.velviren.earnrealcash.HomeActivity;

/**
 * The OK of the welcome bonus dialog: closes the dialog the home screen showed under the tag
 * "WelcomeBonusDialog".
 */
public class WelcomeDialogListener implements View.OnClickListener {

    public HomeActivity activity;

    public WelcomeDialogListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("WelcomeBonusDialog");
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
