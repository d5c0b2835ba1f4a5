package app.main.core.referrer;

/**
 * The referral code this install came with, read once from the Play install referrer by
 * ReferrerStateListener and used to prefill LoginUserDetails. Kept for the life of the process.
 */
public class ReferrerData {

    public static ReferrerData current = new ReferrerData();

    // null until the install referrer has been read
    public String code;
}
