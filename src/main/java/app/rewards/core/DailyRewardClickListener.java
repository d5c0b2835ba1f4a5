/*
 * Sends a tap on a daily reward entry to the home screen handler that matches its screen name, or
 * shows a "coming soon" toast for any other name. It then logs a daily_reward_click analytics
 * event carrying that name and the entry's position.
 */
package app.rewards.core;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.velviren.earnrealcash.HomeActivity;

import org.json.JSONArray;

/**
 * Opens the app screen that a daily_rewards_info entry names by its screenName, through the home
 * screen's own handler for it.
 */
public class DailyRewardClickListener implements View.OnClickListener {

    public HomeActivity activity;
    public String screenName;
    public JSONArray dailyRewards;
    /**
     * This is the entry's position in the list; onClick only logs it and does not use it to pick
     * the screen.
     */
    public int index;

    public DailyRewardClickListener(HomeActivity activity, String screenName, JSONArray dailyRewards, int index) {
        this.activity = activity;
        this.screenName = screenName;
        this.dailyRewards = dailyRewards;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Names are compared exactly, case included, so "History" falls through to the default
        // toast.
        switch (screenName) {
            case "history":
                activity.onHistoryClick(view);
                break;
            case "redeem":
                activity.onRedeemClick(view);
                break;
            case "refer":
                activity.onReferClick(view);
                break;
            case "more_games":
                activity.openMoreGames(view);
                break;
            case "help":
                activity.showYoutubeVideo(view);
                break;
            default:
                Toast.makeText(activity, "Coming soon in next update!", Toast.LENGTH_SHORT).show();
        }
        // The event is logged on every click, including one that only produced the toast.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putInt("position", index);
        activity.analytics.logEvent("daily_reward_click", bundle);
    }
}
