package com.velviren.earnrealcash.model;

/**
 * One entry of contest_games_info. The tag names the home card that shows it.
 */
public class ContestGame {

    public int gameId;
    public String title;
    public String gameUrl;
    public int reviveThreshold;
    public String tag;
    public String gameIcon;
}
