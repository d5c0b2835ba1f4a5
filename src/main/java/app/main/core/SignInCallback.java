package app.main.core;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.velviren.earnrealcash.HomeActivity;
import com.velviren.earnrealcash.LoginActivity;
import com.velviren.earnrealcash.LoginUserDetails;

import app.ui.common.BlockedDialog;
import app.ui.common.UserDocumentCallback;

/**
 * Routes a user who just signed in on LoginActivity: no users/{uid} document goes to the details
 * screen, a live one to HomeActivity, and one whose "isLive" is false gets the blocked dialog.
 */
public class SignInCallback implements UserDocumentCallback {

    public final LoginActivity activity;

    public SignInCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDocumentLoaded(d.f.d.y.h_2 documentSnapshot) {
        Intent intent;
        if (!documentSnapshot.a()) {
            intent = new Intent(activity, LoginUserDetails.class);
        } else if (Boolean.FALSE.equals(documentSnapshot.e("isLive", Boolean.class))) {
            // the blocked dialog replaces the sheet and never navigates on
            activity.bottomSheet.cancel();
            DialogFragment dialog = new BlockedDialog();
            dialog.setCancelable(false);
            dialog.show(activity.getSupportFragmentManager(), "BlockedDialog");
            return;
        } else {
            intent = new Intent(activity, HomeActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
