/*
 * Hosts a web-based contest game in a WebView and links it to native score submission, revive
 * rewards and Unity ads. The page reports its score through the ContestBridge object exposed as
 * "Android". Native code drives the page back by evaluating restart(), checkAndPause() and
 * reward(). onCreate must run first: it reads the intent extras, loads the game URL, starts
 * loading the revive and submit ad placements and builds reviveHelper, whose callbacks restart the
 * game or show the submit ad. The score field is the shared state: the page writes it and the
 * submit button reads it.
 */
package com.velviren.earnrealcash.games;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.earn.core.games.CheckAndPauseCallback;
import app.earn.core.games.ContestSessionHelper;
import app.earn.core.games.RestartCallback;
import app.earn.core.games.ReviveRunnable;
import app.earn.core.games.RewardCallback;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.velviren.earnrealcash.GameDashboardActivity;
import com.velviren.earnrealcash.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;

public class ContestGameActivity extends AppCompatActivity {

    public static final int DEFAULT_INT = 0;
    /**
     * Passed to UnityAds.initialize; the two placement names below are loaded in onCreate and
     * matched again in the ads listener.
     */
    public String unityGameId = "UNITY_GAME_ID_PLACEHOLDER";
    public String reviveAdPlacement = "InGameLifeRevive";
    public String submitAdPlacement = "GameSubmitScore";
    public WebView webView;
    public int gameId;
    public String gameTitle;
    public String gameUrl;
    /**
     * Scores strictly below this value make shouldShowRevive return true; it defaults to 1 when
     * the intent has no such extra.
     */
    public int reviveThreshold;
    /**
     * The page writes this through updateScore, which WebView calls off the main thread, and
     * onSubmitClick reads it on the main thread; volatile makes each new value visible there.
     */
    public volatile long score = 0;
    public ContestSessionHelper reviveHelper;
    /**
     * Registered globally with UnityAds in onCreate and removed in onDestroy, so a finished ad no
     * longer reaches a destroyed activity.
     */
    public ContestAdsListener adsListener = new ContestAdsListener();

    @Override
    public void onBackPressed() {
        // Back walks the page history first; the activity's normal back handling runs only when
        // the WebView has no earlier page.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            this.getOnBackPressedDispatcher().onBackPressed();
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contest_game_webview);
        Intent intent = getIntent();
        // The id and threshold extras default to 1; title and URL stay null when absent, and a
        // null title leaves the action bar untouched.
        gameId = intent.getIntExtra("gameId", 1);
        gameUrl = intent.getStringExtra("gameUrl");
        gameTitle = intent.getStringExtra("gameTitle");
        reviveThreshold = intent.getIntExtra("gameReviveThreshold", 1);
        ActionBar ab = getSupportActionBar();
        if (ab != null && gameTitle != null) {
            ab.setTitle(gameTitle);
            ab.show();
        }

        webView = (WebView) findViewById(R.id.contest_game_view);
        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setDomStorageEnabled(true);
        webViewSettings.setDatabaseEnabled(true);
        webViewSettings.setPluginState(WebSettings.PluginState.ON);
        webViewSettings.setAllowFileAccess(true);
        webViewSettings.setAllowContentAccess(true);
        webViewSettings.setAllowFileAccessFromFileURLs(false);
        webViewSettings.setAllowUniversalAccessFromFileURLs(false);
        webViewSettings.setUseWideViewPort(true);

        // Registered before loadUrl so the page's scripts can find the Android object as soon as
        // they run.
        webView.addJavascriptInterface(new ContestBridge(this), "Android");
        webView.loadUrl(this.gameUrl);
        webView.setWebViewClient(new ContestWebClient());

        UnityAds.addListener(adsListener);
        // The third argument turns on test mode only when the running package name equals the
        // debug build's name.
        UnityAds.initialize(this, unityGameId, getApplicationContext().getPackageName().equals("com.example.earnrealcash.debug"));

        // Both placements are requested up front so isReady can report them as loaded when a
        // revive or submit ad is wanted later.
        ContestLoadListener rloadListener = new ContestLoadListener();
        UnityAds.load(this.reviveAdPlacement, rloadListener);

        ContestLoadListener sloadListener = new ContestLoadListener();
        UnityAds.load(this.submitAdPlacement, sloadListener);


        // The helper receives this activity, the game id and two callbacks: onRestart tells the
        // page to restart, and onSubmit shows the submit ad only if that placement has already
        // loaded, otherwise nothing is shown.
        reviveHelper = new ContestSessionHelper(this, new ContestSessionHelper.Callback() {
            @Override
            public void onRestart() {
                webView.evaluateJavascript("restart();", RestartCallback.INSTANCE);
            }

            @Override
            public void onSubmit() {
                // Show the submit ad when it is ready
                if (UnityAdsImplementation.isReady(submitAdPlacement)) {
                    ContestShowListener showListener = new ContestShowListener();
                    UnityAds.show(ContestGameActivity.this, submitAdPlacement, showListener);
                }
            }
        }, this.gameId);

    }

    @Override
    public void onDestroy() {
        // The helper's timer is cancelled so it does not outlive the activity, then the global ads
        // listener is detached.
        if (reviveHelper.timer != null)
            reviveHelper.timer.cancel();
        UnityAds.removeListener(adsListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Submission needs a live network and a positive score. Example: score 0 returns silently
     * whatever the network; score 120 offline shows the alert and returns; score 120 online queues
     * checkAndPause() and passes 120 to the helper.
     */
    public void onSubmitClick(View view) {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        if (!(isConnected && this.score > 0)) {
            if (this.score > 0) {
                // Failed to connect
                new AlertDialog.Builder(view.getContext())
                        .setPositiveButton(R.string.continue_game, null)
                        .setTitle(R.string.undo_ad_not_loaded_title)
                        .setMessage(R.string.undo_ad_not_loaded_message)
                        .show();
            }
            return;
        }
        // evaluateJavascript returns at once, so the pause request is only queued to the page when
        // the score is handed over.
        this.webView.evaluateJavascript("checkAndPause();", CheckAndPauseCallback.INSTANCE);
        if(this.score <= 0) {
            return;
        }
        this.reviveHelper.submitScore(this.score);
    }

    /**
     * Opens the dashboard for this game, carrying its id and title, only while a network is
     * connected or connecting; otherwise a short toast appears and nothing starts.
     */
    public void onPodiumClick(View view) {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        if (!isConnected) {
            Toast.makeText(getApplicationContext(), "No internet! Please connect first",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        final Intent intent = new Intent(this, GameDashboardActivity.class);
        intent.putExtra("gameId", this.gameId);
        intent.putExtra("gameTitle", this.gameTitle);
        this.startActivity(intent);
    }

    /**
     * Methods marked JavascriptInterface are callable from the page as Android.<name> and run on a
     * WebView background thread, not the main thread.
     */
    public class ContestBridge {

        public ContestGameActivity activity;

        public ContestBridge(ContestGameActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void updateScore(String newVal) {
            // A non-numeric string makes parseLong throw, and the score keeps its previous value.
            ContestGameActivity.this.score = Long.parseLong(newVal);
        }

        @JavascriptInterface
        public void showAd() {

        }

        @JavascriptInterface
        public boolean shouldShowRevive(String score) {
            // Example with threshold 3: "2" gives true and "3" gives false. The string is parsed
            // as an int, so a non-numeric or out-of-range value throws.
            int s = Integer.parseInt(score);
            return s < activity.reviveThreshold;
        }

        @JavascriptInterface
        public void startTimer() {
            // Hands the timer start to the helper; onDestroy cancels that same timer.
            ContestGameActivity.this.reviveHelper.startTimer();
        }

        @JavascriptInterface
        public int getWidth() {
            // Converts the view's pixel width to density-independent units for the page: 1080 px
            // at density 2.75 gives 392.7, truncated to 392.
            float pixelDensity = this.activity.getResources().getDisplayMetrics().density;
            return (int) (webView.getWidth() / pixelDensity);
        }

        @JavascriptInterface
        public int getHeight() {
            // Same pixel-to-density conversion as getWidth, applied to the height.
            float pixelDensity = this.activity.getResources().getDisplayMetrics().density;
            return (int) (webView.getHeight() / pixelDensity);
        }

        @JavascriptInterface
        public void revive() {
            // Posted to the WebView's queue because this bridge method runs off the main thread
            // and the view must be touched on it.
            webView.post(new ReviveRunnable(this));
        }
    }

    // Keeps every URL loading inside the WebView
    public class ContestWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    /**
     * All callbacks are empty; this listener only satisfies UnityAds.show, and the revive reward
     * is handled in ContestAdsListener.
     */
    public class ContestShowListener implements IUnityAdsShowListener {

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
     * Load results are not acted on; readiness is checked later with isReady.
     */
    public class ContestLoadListener implements IUnityAdsLoadListener {
        @Override
        public void onUnityAdsAdLoaded(String placementId) { }

        @Override
        public void onUnityAdsFailedToLoad(
                String placementId,
                UnityAds.UnityAdsLoadError error,
                String message) { }
    }

    public class ContestAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String s) { }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) { }

        @Override
        public void onUnityAdsStart(String s) { }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            // A skipped or failed revive ad does nothing, and so does any submit ad; only
            // COMPLETED on the revive placement triggers reward().
            if(placementId.equals(ContestGameActivity.this.reviveAdPlacement)
                    && finishState == UnityAds.FinishState.COMPLETED) {
                // revive the player once the ad was watched to the end
                // rewarded ad
                ContestGameActivity.this.webView.evaluateJavascript(
                        "reward();", RewardCallback.INSTANCE);
            }
        }
    }
}
