package com.velviren.earnrealcash.model;

import java.util.Map;

/**
 * The casual game section of senior_game_trails: a heading and the games keyed by their card
 * ("3" to "8").
 */
public class GameTrail {

    public String title;
    public Map<String, Game> games;

    public String getTitle() {
        return title;
    }

    public Map<String, Game> getGames() {
        return games;
    }
}
