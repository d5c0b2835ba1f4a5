package app.rewards.core;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velviren.earnrealcash.R;

/**
 * The daily check-in offer: claim the coins as they are, or watch an ad and claim double.
 * The listener makes the claim; this dialog only shows the choice.
 */
public class ClaimRewardDialog extends DialogFragment {

    public interface ClaimRewardListener {
        // Claim without an ad.
        void onClaimClick();

        // Watch a rewarded ad, then claim double.
        void onDoubleClaimClick();
    }

    public ClaimRewardListener listener;
    // Set by the caller before each show.
    public String message;

    public ClaimRewardDialog(Context context, ClaimRewardListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_claim_reward, container, false);
        ((TextView) view.findViewById(R.id.claim_message)).setText(message);
        view.findViewById(R.id.claim).setOnClickListener(v -> listener.onClaimClick());
        view.findViewById(R.id.claim_double).setOnClickListener(v -> listener.onDoubleClaimClick());
        return view;
    }
}
