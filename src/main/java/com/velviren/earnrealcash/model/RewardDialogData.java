package com.velviren.earnrealcash.model;

import java.util.List;

/**
 * What a reward dialog shows, from remote config "reward_dialog_data" or the data of the
 * "mergeReward" function: {"title", "message", "rewards": [{"id", "title"}]}.
 */
public class RewardDialogData {

    public String title;
    public String message;
    public List<Reward> rewards;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public List<Reward> getRewards() {
        return rewards;
    }

    public static class Reward {
        // "undo" grants one more undo in the game; other rewards are kept by the server.
        public String id;
        public String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
