/*
 * Lists the coin transaction kinds, each with the fixed title its history row shows; UNKNOWN
 * carries the generic title "Coins".
 */
package app.earn.main.transactions;

/**
 * Kinds of coin transactions, each with the title its history row shows.
 */
public enum TransactionType {
    WELCOME_BONUS("Welcome Bonus"),
    REFER_SIGNUP_BY("Referral Signup"),
    REFER_SIGNUP_TO("Signup Referral Bonus"),
    REFERRAL_BONUS("Referral Bonus"),
    REFER_FIRST_WIN("Referral First Win"),
    REFER_FIRST_SCORE_SUBMIT("Referral First Score"),
    DAILY_CLAIM("Daily Check-in"),
    REDEEM_COINS("Redeemed"),
    MYSTERY_BOX("Mystery Box"),
    SCRATCH_CARD("Scratch Card"),
    GAME_PLAY("Game Play"),
    GAME_WIN_BONUS("Game Win Bonus"),
    MERGE_REWARD("Merge Reward"),
    SPIN_WHEEL("Spin Wheel"),
    ONLINE_CONTEST("Online Contest"),
    REFER_REDEEM("Referral Redeem"),
    OFFER_WALL("Offer Wall"),
    UNKNOWN("Coins");

    /**
     * Set once per constant in the constructor, so renaming a constant doesn't change the text
     * shown.
     */
    public final String title;

    TransactionType(String title) {
        this.title = title;
    }
}
