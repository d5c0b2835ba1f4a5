/*
 * Holds the referral id, coin balance and currency of one user; the balance is the only field with
 * a setter.
 */
package com.velviren.earnrealcash.model;

/**
 * The signed-in user as stored in users/{uid}.
 */
public class User {

    public String referralId;
    public long availableCoins;
    public String currency;

    public String getReferralId() {
        return referralId;
    }

    public long getAvailableCoins() {
        return availableCoins;
    }

    public void setAvailableCoins(long availableCoins) {
        this.availableCoins = availableCoins;
    }

    public String getCurrency() {
        return currency;
    }
}
