package app.rewards.core.ads;

/**
 * What the screen holding the daily check-in rewarded ad is told by {@link RewardedAdListener}.
 */
public interface RewardedAdCallback {

    // The ad was watched to the end, so its reward is due.
    void onRewardedAdCompleted();

    // The ad was closed; it cannot be shown again.
    void onRewardedAdClosed();
}
