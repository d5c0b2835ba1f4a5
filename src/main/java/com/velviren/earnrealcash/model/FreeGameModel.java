package com.velviren.earnrealcash.model;

/**
 * One free game: its title, icon and the page GamePlayActivity opens. The coins shown are set by
 * the screen from game_reward_data.
 */
public class FreeGameModel {

    public String title;
    public String icon;
    public String url;
    public int coins;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }
}
