/*
 * Runs a web game in a WebView and turns the time played into a coin claim. onCreate loads the
 * "game_url" extra after a 100 ms delay, reads reward limits from the JSON under
 * "game_reward_data", and starts a one-second Timer that adds to playedSeconds only while a
 * network is reported. onPause stops counting and onResume restarts it. The back button also stops
 * counting and opens either LooseProgressDialog, when fewer than minTime whole minutes were
 * played, or ClaimProgressDialog with the capped minutes and their coin value.
 */
package com.velviren.earnrealcash;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.data.main.DataHelper;
import app.earn.main.dialogs.ClaimProgressDialog;
import app.earn.main.dialogs.LooseProgressDialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import d.f.d.i0.g_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class GamePlayActivity extends AppCompatActivity {

    public WebView gameView;
    public ProgressBar loadingBar;

    /**
     * Written on the Timer thread and read on the main thread in onBackPressed; volatile makes
     * each new count visible there.
     */
    public volatile long playedSeconds;
    /**
     * Starts true, and startTimer sets it false. Because onCreate already starts the timer, the
     * first onResume sees false and does not start a second one.
     */
    public boolean paused = true;
    public Timer timer;
    /**
     * minTime, maxTime and timeQuanta are in minutes and coinsPerMin is coins per minute; each
     * default holds unless the JSON has its key.
     */
    public long minTime = 5;
    public long maxTime = 60;
    public long coinsPerMin = 10;
    public long timeQuanta = 5;
    public static final int defaultCode = 0;
    public g_2 firebaseRemoteConfig;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_play);

        gameView = findViewById(R.id.game_view);
        loadingBar = findViewById(R.id.loading_bar);

        gameView.getSettings().setLoadsImagesAutomatically(true);
        gameView.getSettings().setJavaScriptEnabled(true);
        gameView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        firebaseRemoteConfig = g_2.d();

        loadingBar.setVisibility(View.GONE);
        gameView.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent=getIntent();
                if(intent != null){
                    Bundle extras = intent.getExtras();
                    if(extras!=null){
                        String gameUrl = (String)extras.get("game_url");
                        gameView.loadUrl(gameUrl);
                    }
                }
            }
        }, 100);

        String gameRewardString = firebaseRemoteConfig.f("game_reward_data");
        Gson gson = new Gson();
        try{
            // Gson reads every JSON number in an untyped map as a Double, and longValue truncates
            // it, so 7.9 becomes 7. Any exception, such as from malformed JSON or a non-number
            // value, is only logged; fields already set before the failure keep their new values.
            HashMap<String, Double> mapData = gson.fromJson(gameRewardString, HashMap.class);
            if(mapData.containsKey("maxTime")) maxTime = mapData.get("maxTime").longValue();
            if(mapData.containsKey("minTime")) minTime = mapData.get("minTime").longValue();
            if(mapData.containsKey("coinsPerMin")) coinsPerMin = mapData.get("coinsPerMin").longValue();
            if(mapData.containsKey("timeQuanta")) timeQuanta = mapData.get("timeQuanta").longValue();
        }catch (Exception e){
            Log.e("coinz", Arrays.toString(e.getStackTrace()));
        }
        startTimer();
    }
    // Counts played seconds only while a network connection is available
    public class PlayTimeTask extends TimerTask {
        @Override
        public void run() {
            ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            if(isConnected) playedSeconds++;
        }
    }
    public final void startTimer(){
        // A cancelled Timer cannot schedule again, so each start makes a new one, and cancelling
        // the old one first leaves a single counting task. The first tick comes after one second,
        // then one every second.
        if(timer != null) timer.cancel();
        timer = new Timer();
        timer.schedule(new PlayTimeTask(), 1000, 1000);
        paused = false;
    }
    @Override
    public void onPause() {
        super.onPause();
        timer.cancel();
        paused = true;
    }
    @Override
    public void onResume() {
        super.onResume();
        if(paused){
            startTimer();
        }
    }
    @Override
    public void onBackPressed(){
        timer.cancel();
        paused = true;
        // Integer division drops partial minutes: 299 seconds count as 4 minutes, so with minTime
        // 5 the dialog is told that 1 minute is left.
        if(playedSeconds/60 < minTime){
            DialogFragment looseProgressDialog = new LooseProgressDialog( new LooseProgressDialog.Callback() {
                @Override
                public void onQuit() {
                    // Going through the back dispatcher does not call this overridden
                    // onBackPressed, so the activity closes instead of showing the dialog again.
                    getOnBackPressedDispatcher().onBackPressed();
                }
                @Override
                public void onKeepPlaying() {
                    startTimer();
                }
            }, minTime - playedSeconds/60);
            // Not cancelable, so neither the back button nor a tap outside closes it.
            looseProgressDialog.setCancelable(false);
            looseProgressDialog.show(getSupportFragmentManager(), "Progress loose dialog.");
        } else {
            // Example: 4000 seconds give 66 minutes, capped to maxTime 60. With timeQuanta 5 and
            // coinsPerMin 10, coins = (60/5)*10*5 = 600, while 23 minutes give 4*10*5 = 200.
            long claimMinutes = Math.min(maxTime, playedSeconds/60);
            // only whole time quanta are rewarded
            long coins = (claimMinutes/timeQuanta)*coinsPerMin*timeQuanta;
            DialogFragment claimProgressDialog = new ClaimProgressDialog(new ClaimProgressDialog.Callback() {
                @Override
                public void onQuit() {
                    getOnBackPressedDispatcher().onBackPressed();
                }
                @Override
                public Task<HashMap<String, Object>> claimReward() {
                    // The claim sends claimMinutes with the "THIRD_PARTY_GAMES" tag; the coins
                    // computed above only go to the dialog's constructor.
                    return DataHelper.claimCoins(claimMinutes, "THIRD_PARTY_GAMES");
                }
            }, coins, getApplicationContext());
            claimProgressDialog.setCancelable(false);
            claimProgressDialog.show(getSupportFragmentManager(), "Progress claim dialog.");
        }
    }
}
