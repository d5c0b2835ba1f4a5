/*
 * Builds the bonus offer as an AlertDialog whose title and message come from the given
 * RewardDialogData, with the bundled bonus title as fallback. Watch ad hands control to
 * UndoRewardCallback.onClaim, which shows the ad or, when none is ready, a not-loaded notice; No
 * thanks only closes the dialog.
 */
package app.telvodor;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.velviren.earnrealcash.R;
import com.velviren.earnrealcash.model.RewardDialogData;

/**
 * Offered when a rewarding tile is merged: watching the undo-claim ad earns the rewards of
 * remote config "reward_dialog_data" (null when it did not parse).
 */
public class UndoRewardDialog extends DialogFragment {

    public final GameView gameView;
    public final UndoRewardCallback callback;
    public final RewardDialogData rewardData;

    public UndoRewardDialog(GameView gameView, UndoRewardCallback callback,
                            RewardDialogData rewardData) {
        this.gameView = gameView;
        this.callback = callback;
        this.rewardData = rewardData;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both helpers accept null data, so the dialog still opens with the fallback title and an
        // empty message.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(title(rewardData, getString(R.string.tzfe_bonus_title)))
                .setMessage(text(rewardData))
                .setPositiveButton(R.string.tzfe_watch_ad, (dialog, which) -> callback.onClaim())
                .setNegativeButton(R.string.tzfe_no_thanks, null)
                .create();
    }

    static String title(RewardDialogData data, String fallback) {
        return data != null && data.getTitle() != null ? data.getTitle() : fallback;
    }

    // The message, then one line per reward.
    static String text(RewardDialogData data) {
        StringBuilder text = new StringBuilder();
        if (data != null && data.getMessage() != null) {
            text.append(data.getMessage());
        }
        if (data != null && data.getRewards() != null) {
            for (RewardDialogData.Reward reward : data.getRewards()) {
                text.append("\n\u2022 ").append(reward.getTitle());
            }
        }
        // trim drops the leading newline when there is no message, so one reward titled Extra undo
        // and no message yields just the bullet line; null data yields an empty string.
        return text.toString().trim();
    }
}
