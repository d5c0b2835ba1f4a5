/*
 * Runs a casual web game in a WebView and pays coins for the minutes the device spent online while
 * playing. Two Timer threads keep separate counters. elapsedSeconds restarts on each resume and
 * after every skippable ad, and gates when the page may show an ad. onlineSeconds counts only
 * seconds with a network and survives pauses. Reward limits are parsed from the game_reward_data
 * JSON in onCreate. Pressing back freezes the online count and opens either a dialog warning that
 * progress will be lost or a dialog claiming coins computed from those limits.
 */
package com.velviren.earnrealcash.games.casual;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.data.main.DataHelper;
import app.earn.main.dialogs.ClaimProgressDialog;
import app.earn.main.dialogs.LooseProgressDialog;

import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.velviren.earnrealcash.R;
import com.velviren.earnrealcash.model.Game;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class CasualActivity extends AppCompatActivity {

    public static final int DEFAULT_INT = 0;
    public WebView webView;
    public volatile long elapsedSeconds = 0;
    public Timer elapsedTimer;
    /**
     * Cancelling the old Timer before creating a new one leaves only one task counting; the
     * counter restarts at 0, first ticks one second after scheduling, then ticks every second.
     */
    public final void startElapsedTimer() {
        if (this.elapsedTimer != null)
            this.elapsedTimer.cancel();
        this.elapsedSeconds = 0;
        this.elapsedTimer = new Timer();
        this.elapsedTimer.schedule(new ElapsedTimerTask(), 1000, 1000);
    }

    public class ElapsedTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's own thread, which is why the counter is volatile.
            elapsedSeconds++;
        }
    }

    public final void stopElapsedTimer() {
        if (this.elapsedTimer != null)
        this.elapsedTimer.cancel();
    }

    /**
     * Unlike the elapsed counter, this total is never reset in this class; stopping and restarting
     * the timer only pauses counting.
     */
    public volatile long onlineSeconds = 0;
    public Timer onlineTimer;
    /**
     * True while no online timer is scheduled. onResume reads it so it does not start a second
     * timer over a running one, for example right after onCreate started it.
     */
    public boolean onlineTimerStopped = true;
    public final void startOnlineTimer() {
        if (this.onlineTimer != null)
            this.onlineTimer.cancel();
        this.onlineTimer = new Timer();
        this.onlineTimer.schedule(new OnlineTimerTask(), 1000, 1000);
        this.onlineTimerStopped = false;
    }

    public class OnlineTimerTask extends TimerTask {
        @Override
        public void run() {
            // Connectivity is checked once per tick, so a second counts only if a network was
            // connected or connecting at that moment.
            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();
            if (isConnected)
                onlineSeconds++;
        }
    }

    public Game game;
    public CasualAdsListener adsListener = new CasualAdsListener();
    public d.f.d.i0.g_2 remoteConfig;
    /**
     * All four are minutes, except coinsPerMin, which is coins per minute; onCreate overwrites any
     * that the JSON settings contain.
     */
    public long minTime = 5;
    public long maxTime = 60;
    public long coinsPerMin = 10;
    public long timeQuanta = 5;

    @Override
    public void onBackPressed() {
        // Counting stops while a dialog is open, so time spent deciding is not paid.
        this.onlineTimer.cancel();
        this.onlineTimerStopped = true;
        long onlineMin = this.onlineSeconds / 60;
        // Example with the default minTime 5: 180 online seconds is 3 minutes, so the loss dialog
        // opens saying 5 - 3 = 2 more minutes are needed.
        if (onlineMin < this.minTime) {
            LooseProgressDialog.Listener listener = new LooseProgressDialog.Listener() {
                @Override
                public void onQuit() {
                    getOnBackPressedDispatcher().onBackPressed();
                    stopElapsedTimer();
                }

                @Override
                public void onContinue() {
                    // Continue resumes counting from the kept total, not from zero.
                    startOnlineTimer();
                }
            };
            long min = this.minTime - this.onlineSeconds / 60;
            LooseProgressDialog looseProgressDialog =
                    new LooseProgressDialog(listener, min);
            looseProgressDialog.setCancelable(false);
            looseProgressDialog.show(getSupportFragmentManager(), "Progress loose dialog.");
        } else {
            // Time is capped at maxTime and rounded down to whole quanta by integer division.
            // Example with defaults: 1330 s gives 22 min, 22 / 5 = 4 quanta, and 4 * 10 * 5 = 200
            // coins; 75 min is capped to 60 and pays 12 * 10 * 5 = 600.
            final long workTime = Math.min(this.maxTime, onlineMin);
            long balance = ((workTime / this.timeQuanta) * this.coinsPerMin * this.timeQuanta);
            ClaimProgressDialog.Listener listener = new ClaimProgressDialog.Listener() {
                @Override
                public void onQuit() {
                    getOnBackPressedDispatcher().onBackPressed();
                    stopElapsedTimer();
                }

                @Override
                public Task<HashMap<String, Object>> claim() {
                    // The claim sends the capped minutes, not the coin balance shown in the
                    // dialog.
                    return DataHelper.claimCoins(workTime, "CASUAL_GAMES");
                }
            };
            ClaimProgressDialog claimDialog =
                    new ClaimProgressDialog(listener, balance, this.getApplicationContext());
            claimDialog.setCancelable(false);
            claimDialog.show(getSupportFragmentManager(), "Progress claim dialog.");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tower_blocks_webview);

        // The Game extra must be present; its name sets the title and its URL is loaded below.
        game = (Game) getIntent().getSerializableExtra("gameDetails");
        ActionBar ab = getSupportActionBar();
        if (ab != null && this.game.getName() != null) {
            ab.setTitle(this.game.getName());
            ab.show();
        }

        // Initialize reward settings
        this.remoteConfig = d.f.d.i0.g_2.d();

        // Let's prepare the game
        webView = (WebView) findViewById(R.id.tower_blocks_view);
        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setDomStorageEnabled(true);
        webViewSettings.setDatabaseEnabled(true);
        webViewSettings.setPluginState(WebSettings.PluginState.ON);
        webViewSettings.setAllowFileAccess(true);
        webViewSettings.setAllowContentAccess(true);
        webViewSettings.setAllowFileAccessFromFileURLs(false);
        webViewSettings.setAllowUniversalAccessFromFileURLs(false);
        webViewSettings.setUseWideViewPort(true);

        // the bridge exposes the ad and the view size to the page
        webView.addJavascriptInterface(new CasualBridge(this), "Android");
        webView.loadUrl(this.game.getUrl());
        webView.setWebViewClient(new CasualWebClient());

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.tower_blocks_ad_layout);
        UnityAds.addListener(adsListener);
        // Test mode is on only when the package name equals the debug build's name.
        UnityAds.initialize(
                this, "UNITY_GAME_ID_PLACEHOLDER", this.getApplicationContext().getPackageName().equals("com.example.earnrealcash.debug"));

        CasualLoadListener loadListener = new CasualLoadListener();
        // Loaded now so isReady can report it when the page later asks for an ad.
        UnityAds.load(
                "SkippableVideoAd",
                loadListener);

        // reward settings from remote config
        String gameRewardData = this.remoteConfig.f("game_reward_data");
        Gson gson = new Gson();
        try {
            // Gson reads JSON numbers into a raw map as Double, so each present value is cast to
            // double and truncated: 7.9 becomes 7. Missing keys keep their defaults. An exception,
            // such as malformed JSON or a non-number value, is logged, and keys read before it
            // keep their new values.
            HashMap<String, Double> val = gson.fromJson(gameRewardData, HashMap.class);
            if (val.containsKey("maxTime")) {
                this.maxTime = (long) ((double)val.get("maxTime"));
            }
            if (val.containsKey("minTime")) {
                this.minTime = (long) ((double)val.get("minTime"));
            }
            if (val.containsKey("coinsPerMin")) {
                this.coinsPerMin = (long) ((double)val.get("coinsPerMin"));
            }
            if (val.containsKey("timeQuanta")) {
                this.timeQuanta = (long) ((double)val.get("timeQuanta"));
            }
        } catch (Exception e) {
            Log.e("coinz", Arrays.toString(e.getStackTrace()));
        }
        // Both counters start here. onResume, which follows, restarts the elapsed counter again
        // and leaves the online one alone because the flag is now false.
        this.startElapsedTimer();
        this.startOnlineTimer();
    }

    @Override
    public void onDestroy() {
        this.stopElapsedTimer();
        UnityAds.removeListener(adsListener);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // stop timers
        this.stopElapsedTimer();
        // Pausing freezes the online total without resetting it; the flag tells onResume to
        // restart the timer.
        this.onlineTimer.cancel();
        this.onlineTimerStopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // make sure timers are running
        this.startElapsedTimer();
        if (this.onlineTimerStopped)
            this.startOnlineTimer();
    }

    public class CasualBridge {
        public final CasualActivity activity;

        public CasualBridge(CasualActivity activity) {
            this.activity = activity;
        }


        @JavascriptInterface
        public void showAd() {
            // The page may ask for an ad at any time. The ad shows only after at least 60 seconds
            // since the elapsed timer last started, and only if the placement has loaded;
            // otherwise the call does nothing.
            if (this.activity.elapsedSeconds >= 60) {
                // if ad is ready in the meantime
                if (UnityAdsImplementation.isReady("SkippableVideoAd")) {
                    CasualShowListener showListener = new CasualShowListener();
                    UnityAds.show(this.activity, "SkippableVideoAd", showListener);
                }
            }
        }

        @JavascriptInterface
        public int getWidth() {
            // Converts pixels to density-independent units: 720 px at density 2.0 gives 360.
            float pixelDensity = this.activity.getResources().getDisplayMetrics().density;
            return (int) (webView.getWidth() / pixelDensity);
        }

        @JavascriptInterface
        public int getHeight() {
            // Same pixel-to-density conversion as getWidth, applied to the height.
            float pixelDensity = this.activity.getResources().getDisplayMetrics().density;
            return (int) (webView.getHeight() / pixelDensity);
        }
    }

    public static class CasualWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    public static class CasualShowListener implements IUnityAdsShowListener {

        @Override
        public void onUnityAdsShowFailure(
                String placementId,
                UnityAds.UnityAdsShowError error,
                String message) { }

        @Override
        public void onUnityAdsShowStart(String placementId) { }

        @Override
        public void onUnityAdsShowClick(String placementId) { }

        @Override
        public void onUnityAdsShowComplete(
                String placementId, UnityAds.UnityAdsShowCompletionState finishState) { }
    }

    /**
     * Load results are ignored; showAd checks readiness with isReady instead.
     */
    public static class CasualLoadListener implements IUnityAdsLoadListener {
        @Override
        public void onUnityAdsAdLoaded(String placementId) { }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) { }
    }

    public class CasualAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String s) { }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) { }

        @Override
        public void onUnityAdsStart(String s) { }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            // Any finish of this placement, completed or skipped, resets the counter, so the next
            // ad needs another 60 seconds.
            if(placementId.equals("SkippableVideoAd")) {
                // restart the elapsed timer
                CasualActivity.this.startElapsedTimer();
            }
        }
    }
}
