/*
 * Shows the coins earned by play in a dialog built on the shared dialog_progress layout, with
 * Claim and Quit buttons. Claim disables itself, shows the progress bar and runs the callback's
 * claimReward task. On a "success" status, the message shows the coins credited, the local user's
 * balance goes up by that amount and Claim is hidden. Any other result enables Claim again and
 * shows a failure toast. Quit dismisses the dialog and then calls onQuit.
 */
package app.earn.main.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.velviren.earnrealcash.R;
import com.velviren.earnrealcash.model.User;

import app.rewards.core.data.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Shown when a game is left after enough play: the coins the played time earns,
 * Claim sends the claim and shows the coins credited, Quit leaves the game.
 */
public class ClaimProgressDialog extends DialogFragment {

    public interface Callback {
        void onQuit();

        Task<HashMap<String, Object>> claimReward();
    }

    // the same callback under the names CasualActivity uses
    public interface Listener {
        void onQuit();

        Task<HashMap<String, Object>> claim();
    }

    private final Callback callback;
    private final long coins;
    private final Context context;

    /**
     * The Context passed here, not the fragment's own, supplies the message strings and the
     * failure toast.
     */
    public ClaimProgressDialog(Callback callback, long coins, Context context) {
        this.callback = callback;
        this.coins = coins;
        this.context = context;
    }

    /**
     * Wraps the listener so the rest of the class deals only with Callback: onQuit forwards to
     * onQuit, and claimReward forwards to claim.
     */
    public ClaimProgressDialog(final Listener listener, long coins, Context context) {
        this(new Callback() {
            @Override
            public void onQuit() {
                listener.onQuit();
            }

            @Override
            public Task<HashMap<String, Object>> claimReward() {
                return listener.claim();
            }
        }, coins, context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_progress, container, false);
        final TextView message = view.findViewById(R.id.progress_message);
        final ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        final Button claim = view.findViewById(R.id.progress_positive);
        Button quit = view.findViewById(R.id.progress_negative);
        ((TextView) view.findViewById(R.id.progress_title)).setText(R.string.claim_progress_title);
        // Shows the coins value passed in, which is an estimate shown before any claim.
        message.setText(context.getString(R.string.claim_progress_message, coins));
        claim.setText(R.string.claim_progress_claim);
        quit.setText(R.string.progress_quit);
        claim.setOnClickListener(v -> {
            // Disabled at once so a second tap can't start another claim while the first is still
            // pending.
            claim.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            // Runs on the main thread, because it updates views and LiveData's setValue may only
            // be called there.
            callback.claimReward().addOnCompleteListener(TaskExecutors.MAIN_THREAD, task -> {
                progressBar.setVisibility(View.GONE);
                // A failed task gives null instead of calling getResult, which would throw, so it
                // falls to the failure branch.
                HashMap<String, Object> result = task.isSuccessful() ? task.getResult() : null;
                if (result != null && "success".equals(result.get("status"))) {
                    // The amount shown and added is the server's data.coins, which may differ from
                    // the coins value the dialog opened with.
                    Number credited = (Number) ((Map<?, ?>) result.get("data")).get("coins");
                    message.setText(context.getString(R.string.claim_progress_done, credited.longValue()));
                    // The balance is updated locally, as the home screen's daily claim does.
                    User user = UserManager.instance.getUser();
                    if (user != null) {
                        // For example, a balance of 120 with 30 credited becomes 150; with no user
                        // loaded, only the message changes.
                        user.setAvailableCoins(user.getAvailableCoins() + credited.longValue());
                        // Setting the User back through userLiveData tells its observers about the
                        // new balance.
                        UserManager.instance.userLiveData.setValue(user);
                    }
                    // Hidden after success so the same dialog can't claim twice; Quit stays
                    // available.
                    claim.setVisibility(View.GONE);
                } else {
                    // Enabled again so the player can retry after a failed call or a status other
                    // than "success".
                    claim.setEnabled(true);
                    Toast.makeText(context, R.string.claim_progress_failed, Toast.LENGTH_SHORT).show();
                }
            });
        });
        quit.setOnClickListener(v -> {
            // Dismissed before onQuit runs, so the callback always sees the dialog already
            // closing.
            dismiss();
            callback.onQuit();
        });
        return view;
    }
}
