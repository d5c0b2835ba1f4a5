package app.rewards.core;

import androidx.lifecycle.Observer;

import com.velviren.earnrealcash.HomeActivity;
import com.velviren.earnrealcash.model.User;

/**
 * Animates the home coin counter from what it shows to the balance of each published User.
 */
public class UserObserver implements Observer<User> {

    public HomeActivity activity;

    public UserObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(User user) {
        if (user == null) {
            return;
        }
        activity.animateCoins(Integer.parseInt(activity.coinsTextView.getText().toString()),
                (int) user.getAvailableCoins(), activity.coinsTextView);
    }
}
