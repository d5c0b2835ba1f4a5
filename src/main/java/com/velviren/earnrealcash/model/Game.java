package com.velviren.earnrealcash.model;

import java.io.Serializable;

/**
 * A casual game of the senior_game_trails config, passed whole to CasualActivity.
 */
public class Game implements Serializable {

    public String gameId;
    public String icon;
    public String url;
    public String title;
    public String name;
    // Text shown on the card as it is, e.g. "Earn 300".
    public String coins;

    public String getGameId() {
        return gameId;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getCoins() {
        return coins;
    }
}
