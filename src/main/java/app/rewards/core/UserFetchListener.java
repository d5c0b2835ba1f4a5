package app.rewards.core;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.velviren.earnrealcash.HomeActivity;
import com.velviren.earnrealcash.model.User;

import app.rewards.core.data.UserManager;
import d.f.d.y.h_2;

/**
 * Receives the users/{uid} document fetched by the home screen. A found document becomes the User
 * that UserManager publishes and the content is shown; anything else shows the error layout,
 * whose Retry fetches again.
 */
public class UserFetchListener implements OnCompleteListener<h_2> {

    public HomeActivity activity;
    public String userId;

    public UserFetchListener(HomeActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onComplete(@NonNull Task<h_2> task) {
        activity.loadingLayout.setVisibility(View.GONE);
        if (task.isSuccessful() && task.getResult().a()) {
            User user = task.getResult().toObject(User.class);
            UserManager.instance.userLiveData.setValue(user);
            activity.errorLayout.setVisibility(View.GONE);
            activity.contentScrollView.setVisibility(View.VISIBLE);
        }
        else {
            Log.i("UserFetchListener", "Could not fetch user " + userId, task.getException());
            activity.errorLayout.setVisibility(View.VISIBLE);
        }
    }
}
