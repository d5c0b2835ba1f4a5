package app.functions;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.HttpsCallableResult;

import java.util.HashMap;

/**
 * Turns a callable function's result into its data map ({status, data, ...}).
 */
public class ResultParser implements Continuation<HttpsCallableResult, HashMap> {

    @Override
    public HashMap then(Task<HttpsCallableResult> task) {
        // A failed call throws its exception here, so the following task fails too.
        return (HashMap) task.getResult().a();
    }
}
