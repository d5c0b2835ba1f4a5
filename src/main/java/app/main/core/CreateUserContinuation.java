package app.main.core;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.HttpsCallableResult;

import com.velviren.earnrealcash.LoginUserDetails;

import java.util.Map;

/**
 * Turns the "createUser" call's result into its data map ({status, welcomeCoins, refercoins}) for
 * LoginUserDetails. A failed call fails the continued task with the call's own exception.
 */
public class CreateUserContinuation implements Continuation<HttpsCallableResult, Map<String, Object>> {

    public final LoginUserDetails activity;

    public CreateUserContinuation(LoginUserDetails activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> then(Task<HttpsCallableResult> task) {
        // getResult() rethrows a failure, which continueWith passes on as the task's exception
        return (Map<String, Object>) task.getResult().getData();
    }
}
