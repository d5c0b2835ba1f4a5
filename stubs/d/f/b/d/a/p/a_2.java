// Stand-in for Google Mobile Ads' RewardedVideoAdListener (obfuscated a_2); not served by any registry here.
package d.f.b.d.a.p;

import d.f.b.d.h.a.q5;

public interface a_2 {
    // onRewarded(RewardItem)
    void r0(q5 rewardItem);

    // onRewardedVideoAdClosed()
    void y();

    // onRewardedVideoAdFailedToLoad(int)
    void Y(int errorCode);

    void onRewardedVideoCompleted();

    // The remaining events (loaded, opened, started, left application).
    void A();

    void B();

    void q0();

    void s();
}
