package app.rewards.core.data;

import androidx.lifecycle.MutableLiveData;

import com.velviren.earnrealcash.model.User;

/**
 * Holds the signed-in user for the whole app. The home screen publishes the fetched user here and
 * every screen reads it back, so the balance shown stays the same everywhere.
 */
public class UserManager {

    public static UserManager instance = new UserManager();

    public MutableLiveData<User> userLiveData = new MutableLiveData<>();

    // Null until the user document has been fetched.
    public User getUser() {
        return userLiveData.getValue();
    }
}
