package app.earn.core.games;

import android.widget.Toast;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.velviren.earnrealcash.R;
import com.velviren.earnrealcash.games.ContestGameActivity;

/**
 * The page asked to revive: on the main thread, call off the pending restart and show the
 * revive ad; its finish (ContestAdsListener) tells the page reward().
 */
public class ReviveRunnable implements Runnable {
    public final ContestGameActivity.ContestBridge bridge;

    public ReviveRunnable(ContestGameActivity.ContestBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        ContestGameActivity activity = bridge.activity;
        if (UnityAdsImplementation.isReady(activity.reviveAdPlacement)) {
            if (activity.reviveHelper.timer != null)
                activity.reviveHelper.timer.cancel();
            UnityAds.show(activity, activity.reviveAdPlacement, activity.new ContestShowListener());
        } else {
            Toast.makeText(activity, R.string.contest_revive_not_ready, Toast.LENGTH_SHORT).show();
        }
    }
}
