package com.velviren.earnrealcash.model;

/**
 * One prize tier of a contest game, as listed under "tiers" of games/{gameId}
 * (e.g. {"title": "Rank 1", "coins": 500}).
 */
public class GameTier {
    public String title;
    public long coins;
}
