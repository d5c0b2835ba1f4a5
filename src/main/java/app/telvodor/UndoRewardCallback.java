package app.telvodor;

import android.app.AlertDialog;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.velviren.earnrealcash.R;

/**
 * Claims the bonus of UndoRewardDialog: plays the undo-claim ad, whose completion shows the merge
 * reward (TelvoDor.UnityListener).
 */
public class UndoRewardCallback {

    public final TelvoDor game;

    public UndoRewardCallback(TelvoDor game) {
        this.game = game;
    }

    public void onClaim() {
        if (UnityAdsImplementation.isReady(game.placementId)) {
            // Set before showing: a finished ad reads it.
            game.awaitingMergeReward = true;
            UnityAds.show(game.gameView.activity, game.placementId, game.new UnityShowListener());
        } else {
            new AlertDialog.Builder(game.context)
                    .setPositiveButton(R.string.continue_game, null)
                    .setTitle(R.string.undo_ad_not_loaded_title)
                    .setMessage(R.string.undo_ad_not_loaded_message)
                    .show();
        }
    }
}
