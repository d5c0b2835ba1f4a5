/*
 * Builds an AlertDialog whose title and message come from UndoRewardDialog's title and text
 * helpers, applied to the given reward data, with a continue button.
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
 * Shows the rewards the "mergeReward" function granted after the undo-claim ad.
 */
public class MergeRewardDialog extends DialogFragment {

    public final GameView gameView;
    public final RewardDialogData rewardData;

    public MergeRewardDialog(GameView gameView, RewardDialogData rewardData) {
        this.gameView = gameView;
        this.rewardData = rewardData;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws unless the fragment is attached. The continue button has a null
        // listener, so tapping it only closes the dialog.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(UndoRewardDialog.title(rewardData, getString(R.string.tzfe_reward_title)))
                .setMessage(UndoRewardDialog.text(rewardData))
                .setPositiveButton(R.string.continue_game, null)
                .create();
    }
}
