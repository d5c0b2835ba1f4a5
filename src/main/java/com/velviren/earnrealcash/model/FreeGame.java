package com.velviren.earnrealcash.model;

import java.util.List;

/**
 * The free_games config: a heading and the games of the free game list.
 */
public class FreeGame {

    public String title;
    public List<FreeGameModel> games;

    public String getTitle() {
        return title;
    }

    public List<FreeGameModel> getGames() {
        return games;
    }
}
