/*
 * Implements the Audience Network rewarded video listener. Load results and errors are only
 * logged, clicks and impressions are ignored, and completion and closing are passed on to the
 * RewardedAdCallback.
 */
package app.rewards.core.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * Receives the events of one rewarded video ad and hands the ones that matter to the screen.
 */
public class RewardedAdListener implements RewardedVideoAdListener {

    public RewardedAdCallback callback;

    public RewardedAdListener(RewardedAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The callback has no method for load outcomes, so a load error is only logged.
        Log.i("RewardedAdListener", "Rewarded ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.i("RewardedAdListener", "Rewarded ad loaded");
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onRewardedVideoCompleted() {
        callback.onRewardedAdCompleted();
    }

    @Override
    public void onRewardedVideoClosed() {
        // The callback hears of closing whether or not completion was reported first.
        callback.onRewardedAdClosed();
    }
}
