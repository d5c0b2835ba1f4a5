// Stand-in for Firebase Remote Config's step after defaults are stored (not served by any registry here): ends in a finished Task.
package d.f.d.i0;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class f_2 implements SuccessContinuation<d.f.d.i0.r.f_2, Void> {
    public static final f_2 a = new f_2();

    @Override
    public Task<Void> then(d.f.d.i0.r.f_2 container) {
        return Tasks.forResult(null);
    }
}
