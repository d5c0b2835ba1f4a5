/*
 * Builds the home screen of a coin rewards app and handles its daily check-in claim. onCreate
 * binds the views, shows the loading state, starts a Firestore fetch of the signed-in user, builds
 * each section from keyed remote strings, initialises the Unity and Audience Network ad SDKs,
 * loads a rewarded video and observes the shared user LiveData. The check-in goes through
 * ClaimRewardDialog: the plain claim calls claimDailyCheckin at once, while the double claim first
 * shows a rewarded ad whose completion sets isAdSeen and then claims. All three claim paths end in
 * handleDailyCheckinResult, which clears isAdSeen, adds the granted coins to the user in
 * userLiveData and reports the result in a toast. The game click handlers check connectivity, find
 * game details by view tag in the remote data, start the matching activity and log an analytics
 * event.
 */
package com.velviren.earnrealcash;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.util.ImageUtil;
import app.rewards.core.ClaimRewardDialog;
import app.rewards.core.DailyRewardClickListener;
import app.rewards.core.InfoDialog;
import app.rewards.core.LoadingDialog;
import app.rewards.core.NeedHelpDialog;
import app.rewards.core.OfferWallClickListener;
import app.rewards.core.UserFetchListener;
import app.rewards.core.UserObserver;
import app.rewards.core.WelcomeDialogListener;
import app.rewards.core.adapter.FreeGameAdapter;
import app.rewards.core.ads.AdInitListener;
import app.rewards.core.ads.RewardedAdCallback;
import app.rewards.core.ads.RewardedAdListener;
import app.rewards.core.data.UserManager;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velviren.earnrealcash.games.ContestGameActivity;
import com.velviren.earnrealcash.games.casual.CasualActivity;
import com.velviren.earnrealcash.games.twozerofoureight.GameActivity;
import com.velviren.earnrealcash.model.ContestGame;
import com.velviren.earnrealcash.model.FreeGame;
import com.velviren.earnrealcash.model.FreeGameModel;
import com.velviren.earnrealcash.model.Game;
import com.velviren.earnrealcash.model.GameTrail;
import com.velviren.earnrealcash.model.User;
import com.velviren.earnrealcash.reactnative.ReactActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;

import d.f.d.y.b0;
import d.f.d.z.j;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements ClaimRewardDialog.ClaimRewardListener, FreeGameAdapter.OnFreeGameClickListener, RewardedAdCallback {

    /**
     * Three screen states. onCreate shows loadingLayout and hides the other two. fetchUser swaps
     * loading for errorLayout when there is no network, and onRetryClick swaps back before it
     * fetches again.
     */
    public ScrollView contentScrollView;
    public LinearLayout loadingLayout,errorLayout,fbContestLayout;

    public String placeholder = null;
    public CardView dailyCheckInCard;
    public RecyclerView freeGameList;
    public LinearLayout casualGameLayout;
    /**
     * Shared with UserManager.instance. handleDailyCheckinResult changes the User it holds and
     * sets it back, so the observer registered in onCreate is notified with the new balance.
     */
    public MutableLiveData<User> userLiveData;
    public FirebaseAnalytics analytics;
    public TextView coinsTextView,freeGameTitleTextView,dailyCheckinSubtitleTextView;
    public LoadingDialog loadingDialog;
    /**
     * Filled once in onCreate from the free_games data, each entry with its coin value already
     * set. It is the list handed to freeGameAdapter when the adapter is built.
     */
    public ArrayList<FreeGameModel> freeGames = new ArrayList<>();
    public FreeGameAdapter freeGameAdapter;
    /**
     * Assigned in onCreate before the first keyed read. The click handlers for contest games, the
     * help video and the offer card read their keys from it again when clicked.
     */
    public d.f.d.i0.g_2 remoteConfig;
    /**
     * Casual game data parsed from the casual_games member of senior_game_trails. It stays null
     * when parsing fails, so every reader goes through hasCasualGames first.
     */
    public GameTrail gameTrail;
    /**
     * Created on the first onCoinClaimClick and reused after that. Both ad-completion claim paths
     * call dismiss on it, so they depend on the dialog having been opened first.
     */
    public ClaimRewardDialog claimRewardDialog;
    /**
     * Only used to build the dialog text. For example, 50 gives "You got 50 coins for free".
     */
    public int coinsToClaim = 0;
    /**
     * Sent with each claim request. Only the two ad-completion paths set it to true, and
     * handleDailyCheckinResult sets it back to false first, so one watched ad counts for at most
     * one claim.
     */
    public boolean isAdSeen = false;

    /**
     * At most one instance is held. loadRewardedAd destroys the old one before replacing it, and
     * onDestroy destroys the last one.
     */
    public RewardedVideoAd rewardedVideoAd;
    public String unityGameId = "YOUR_UNITY_GAME_ID";
    /**
     * Unity placement names. The without-double one may follow a plain claim that succeeded. The
     * double one is shown before a double claim, and onUnityAdsFinish compares against it.
     */
    public String withoutDoubleRewardPlacement = "DailyCheckinWithoutDouble";
    public String doubleRewardPlacement = "DailyCheckinDoubleReward";
    /**
     * One instance is kept so that onDestroy removes the same object that onCreate added to
     * UnityAds.
     */
    public UnityRewardListener unityRewardListener = new UnityRewardListener();
    /**
     * Set from the online_contest data. While either is null or empty, the matching click handler
     * does nothing.
     */
    public String moreUri = null;
    public String bannerUri = null;

    // Animation method for coins
    public void animateCoins(int initialValue, int finalValue, final TextView textview) {
        // Counts the text from initialValue to finalValue over 1500 ms, writing each interpolated
        // integer. For example, 1200 to 1500 shows rising whole numbers and ends on 1500. Lower
        // final values count down the same way.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
        valueAnimator.setDuration(1500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textview.setText(animation.getAnimatedValue().toString());
            }
        });
        valueAnimator.start();
    }

    /**
     * Passed to every UnityAds.show call in this class. Its callbacks do nothing, so the reward
     * for the double placement is handled only by UnityRewardListener.onUnityAdsFinish.
     */
    public class UnityShowListener implements IUnityAdsShowListener{


        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {

        }

        @Override
        public void onUnityAdsShowStart(String placementId) {

        }

        @Override
        public void onUnityAdsShowClick(String placementId) {

        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {

        }
    }

    /**
     * Added to UnityAds in onCreate and removed in onDestroy. Of its callbacks, only
     * onUnityAdsFinish acts.
     */
    public class UnityRewardListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
            // Only the double-reward placement, watched to the end, triggers a claim. This runs the
            // same claim as the dialog path but with isAdSeen set to true first, so the request
            // carries it. Other placements and skipped or failed ads are ignored here.
            if(placementId.equals(doubleRewardPlacement) && state == UnityAds.FinishState.COMPLETED){
                // The double placement is shown only from onDoubleClaimClick, which
                // ClaimRewardDialog calls. claimRewardDialog therefore already exists when this
                // branch dismisses it.
                isAdSeen = true;
                claimRewardDialog.dismiss();
                claimDailyCheckin().addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<HashMap<String, Object>>() {
                    @Override
                    public void onComplete(Task<HashMap<String, Object>> task) {
                        // loadingDialog is the one claimDailyCheckin created for this request. It
                        // is closed before the result toasts appear.
                        loadingDialog.dialog.dismiss();
                        handleDailyCheckinResult(task,false);
                    }
                });
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }
    }

    /**
     * Opens a new LoadingDialog, which every caller closes in its completion listener. It puts the
     * current isAdSeen into a one-entry map and passes that map, with the name claimDailyCheckin,
     * to the call chain on d.f.d.z.i. isAdSeen is read at this moment, so the ad paths must set it
     * before calling. The continuation casts the result's a() value to a HashMap, so callers
     * receive the response map.
     */
    public final Task<HashMap<String, Object>> claimDailyCheckin() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show(" ");
        HashMap<String, Object> data = new HashMap<>();
        data.put("isAdSeen",isAdSeen);
        return d.f.d.z.i.b().a("claimDailyCheckin", data,new d.f.d.z.n())
                .continueWith(task -> (HashMap<String, Object>) task.getResult().a());
    }

    /**
     * Checks the casual game trail. It is false when the trail, its title or
     * its games are null, the title is empty, or the map is empty.
     */
    public final boolean hasCasualGames(){
        // onCreate and onCasualGameClick call this before reading getGames(). After a true result
        // both may rely on a non-null map with at least one entry.
        if (gameTrail == null ||
                gameTrail.getTitle() == null ||
                gameTrail.getTitle().equals("") ||
                gameTrail.getGames() == null ||
                gameTrail.getGames().size() <=0)
            return false;
        return true;
    }

    /**
     * An offer counts only when visible is present and true and both iconUrl and url keys exist. A
     * missing visible key returns false before getBoolean runs. A visible value that is neither a
     * boolean nor the text true or false throws JSONException, and both callers catch it.
     */
    public boolean isValidOffer(JSONObject offer) throws JSONException {
        return offer.has("visible") &&
                offer.getBoolean("visible") &&
                offer.has("iconUrl") &&
                offer.has("url");
    }

    /**
     * Null and "" both count as empty. Whitespace such as " " counts as non-empty.
     */
    public final boolean isNotEmpty(String value){
        if(value == null || value.isEmpty())
            return false;
        return true;
    }

    /**
     * Called from onCreate, from onCoinClaimClick when the held ad is missing, not loaded or
     * invalidated, from onDoubleClaimClick when no ad is ready, and from onRewardedAdClosed.
     * Destroying first means a request still in flight is dropped in favour of the new one. The
     * listener is built with this activity.
     */
    public void loadRewardedAd(){
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        rewardedVideoAd = new RewardedVideoAd(this, getString(R.string.fb_daily_checkin_rewarded_ad));

        RewardedVideoAdListener rewardedVideoAdListener = new RewardedAdListener(this);
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }

    /**
     * Online, it requests the document users/<uid> for the current Firebase uid. The completed
     * task goes to UserFetchListener on the main thread. Offline, it posts a switch from the
     * loading view to the error view after 500 ms, and onRetryClick starts this method again from
     * there.
     */
    public final void fetchUser(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if(isConnected) {
            String userId = FirebaseAuth.getInstance().getUid();
            FirebaseFirestore.getInstance()
            .collection("users")
            .document(userId)
            .get(b0.SERVER)
            .addOnCompleteListener(TaskExecutors.MAIN_THREAD,new UserFetchListener(HomeActivity.this,userId));
        }
        else {
            // The no-argument Handler is tied to the calling thread's looper, here the main
            // thread, so the visibility changes run on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            },500);
        }
    }

    public void handleDailyCheckinResult(Task<HashMap<String, Object>> task,Boolean doubleAdReady) {
        // Cleared before anything else, so the flag never carries into the next claim, whatever
        // this result is.
        isAdSeen = false;
        if (task.isSuccessful()) {
            HashMap<String, Object> response = task.getResult();
            String status = (String) response.get("status");
            // A successful task is expected to hold a status string and, when it is "success", a
            // data map. Any other status shows the generic failure toast.
            if(status.equals("success")){
                HashMap<String, Object> data = (HashMap<String, Object>) response.get("data");
                // Coins are added only when isDailyCheckinClaimed is present and true. If it is
                // missing or false, the "already claimed" toast is shown.
                if(data.containsKey("isDailyCheckinClaimed") &&
                        (Boolean) data.get("isDailyCheckinClaimed")){

                    if(data.containsKey("dailyCheckinCoins")){
                        int dailyCheckinCoins = (int)data.get("dailyCheckinCoins");

                        //Hide the Daily checkin card after claim
                        dailyCheckInCard.setVisibility(View.GONE);

                        User user = userLiveData.getValue();
                        // For example, a balance of 1200 with dailyCheckinCoins 100 becomes 1300.
                        // The toast then reads "100 coins added to your account".
                        user.setAvailableCoins(user.getAvailableCoins()+dailyCheckinCoins);
                        userLiveData.setValue(user);

                        // True only from onClaimClick, the plain claim. The without-double Unity
                        // placement then shows if it is ready; if it is not, it is skipped.
                        if(doubleAdReady) {
                            if (UnityAdsImplementation.isReady(withoutDoubleRewardPlacement)) {
                                UnityAds.show(this, withoutDoubleRewardPlacement, new UnityShowListener());
                            }
                        }
                        Toast.makeText(this, dailyCheckinCoins+" coins added to your account", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(this, "No coins found in daily checkin", Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(this, "Daily Checkin already claimed for today", Toast.LENGTH_SHORT).show();
                }
            }
            else{
                Toast.makeText(this, "Something went wrong. Try later", Toast.LENGTH_SHORT).show();
            }
        }
        // A failed task gives feedback only when its exception is of type j. Its d value is logged
        // and shown as a toast. Other failures show nothing.
        if(!task.isSuccessful()){
            Exception e = task.getException();
            if(e instanceof j){
                j ffe = (j) e;
                Enum code = ffe.d;
                Log.i("Apna log",code.toString());
                Toast.makeText(this, code.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends home_contest_game_click. onContestGameClick passes the config gameId and the tag.
     * onTZFEGameClick and onMoreGameClick pass fixed pairs ("1", "2048") and ("0", "More Games").
     */
    public final void logContestGameClick(String gameId,String gameName){
        Bundle bundle = new Bundle();
        bundle.putString("game_id", gameId);
        bundle.putString("game_name", gameName);

        analytics.logEvent("home_contest_game_click", bundle);
    }

    /**
     * Sends home_menu_bar_click with the menu_item value chosen by each branch of
     * onOptionsItemSelected.
     */
    public final void logMenuClick(String menuItem){
        Bundle bundle = new Bundle();
        bundle.putString("menu_item", menuItem);
        analytics.logEvent("home_menu_bar_click", bundle);
    }

    //Function is called when casual game is clicked
    public void onCasualGameClick(View view){
        // A casual card's view tag is used as a key into gameTrail's games map. If a card is
        // tagged "4", the lookup returns the entry onCreate showed in the hextris card. The game
        // opens only when the entry exists and all five text fields are non-empty; otherwise a
        // generic error toast appears. Offline, nothing is looked up.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if(isConnected){
            if(hasCasualGames() && (view.getTag() != null)) {
                String tag = view.getTag().toString();
                Game gameDetails = (Game) gameTrail.getGames().get(tag);
                if(gameDetails != null &&
                        isNotEmpty(gameDetails.getGameId()) &&
                        isNotEmpty(gameDetails.getIcon()) &&
                        isNotEmpty(gameDetails.getUrl()) &&
                        isNotEmpty(gameDetails.getTitle()) &&
                        isNotEmpty(gameDetails.getName())
                ){
                    Intent intent = new Intent(view.getContext(), CasualActivity.class);
                    // The whole Game object goes into the intent. putExtra only accepts it because
                    // Game is Serializable or Parcelable.
                    intent.putExtra("gameDetails", gameDetails);
                    startActivity(intent);

                    //Sending firebase analytics
                    String gameId = gameDetails.getGameId();
                    String gameName = gameDetails.getName();
                    Bundle bundle = new Bundle();
                    bundle.putString("game_id", gameId);
                    bundle.putString("game_name", gameName);
                    // The analytics event is sent after startActivity and only for a game that
                    // opened.
                    analytics.logEvent("home_casual_game_click", bundle);
                }
                else{
                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
            else{
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
        else{
            Toast.makeText(getApplicationContext(), "No internet! Please connect first", Toast.LENGTH_SHORT).show();
        }
    }

    public void onCoinClaimClick(View view) {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        // Before the dialog opens, it makes sure the held Audience Network ad is loaded or
        // loading. A loaded but invalidated ad is replaced, and a missing or not yet loaded one
        // triggers a new load. The double option in the dialog uses this ad only when it is loaded
        // and still valid.
        if(isConnected){
            if(rewardedVideoAd != null &&
                    rewardedVideoAd.isAdLoaded()){
                if(rewardedVideoAd.isAdInvalidated()) {
                    loadRewardedAd();
                }
            }
            else{
                loadRewardedAd();
            }
            // Built once and reused, cancelable by the user. The message is refreshed from
            // coinsToClaim on every open.
            if(claimRewardDialog == null){
                claimRewardDialog = new ClaimRewardDialog(HomeActivity.this,this);
                claimRewardDialog.setCancelable(true);
            }
            claimRewardDialog.message = "You got "+coinsToClaim+" coins for free";
            claimRewardDialog.show(getSupportFragmentManager(), "ClaimRewardDailog");
        }
        else{
            Toast.makeText(getApplicationContext(), "No internet! Please connect first", Toast.LENGTH_SHORT).show();
        }
    }

    //Function runs when Contest game is clicked
    public void onContestGameClick(View view){
        String tag = view.getTag().toString();

        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if(isConnected){
            // contest_games_info must be a JSON array of objects with a tag field. The first entry
            // whose tag equals the clicked view's tag is parsed as a ContestGame, and its id,
            // title, url and revive threshold become intent extras. With no match nothing happens.
            // Bad JSON or a missing tag field shows the error toast.
            try {
                String contestGames = remoteConfig.f("contest_games_info");
                JSONArray jsonArray = new JSONArray(contestGames);
                for(int i=0;i<jsonArray.length();i++){
                    String _tag = jsonArray.getJSONObject(i).getString("tag");
                    if(_tag.equals(tag)){
                        ContestGame gameDetails = new Gson()
                                .fromJson(jsonArray.getJSONObject(i).toString(), ContestGame.class);
                        Intent intent = new Intent(view.getContext(), ContestGameActivity.class);
                        intent.putExtra("gameId", gameDetails.gameId);
                        intent.putExtra("gameTitle", gameDetails.title);
                        intent.putExtra("gameUrl", gameDetails.gameUrl);
                        intent.putExtra("gameReviveThreshold", gameDetails.reviveThreshold);
                        startActivity(intent);

                        //firebase analytics
                        logContestGameClick(String.valueOf(gameDetails.gameId),tag);
                        break;
                    }
                }
            }
            catch (Exception ex){
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(getApplicationContext(), "No internet! Please connect first", Toast.LENGTH_SHORT).show();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views are bound and the loading state is set before fetchUser
        // starts. remoteConfig and analytics are assigned before any section reads them. Each
        // remote section is parsed in its own try block, so bad data hides only that section and
        // the rest still builds.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);


        //Getting View Properties
        coinsTextView = findViewById(R.id.coins);
        freeGameTitleTextView = findViewById(R.id.free_game_title);
        dailyCheckinSubtitleTextView = findViewById(R.id.daily_checkin_subtitle);
        dailyCheckInCard = findViewById(R.id.dailyCheckIn);

        //hide fbContest card
        fbContestLayout = findViewById(R.id.fbContest);
        // Hidden by default. The online_contest block at the end shows it again only when its
        // banner has an icon.
        fbContestLayout.setVisibility(View.GONE);

        //Hiding daily checkin card, should be claimed from Claim reward dialog
        dailyCheckInCard.setVisibility(View.GONE);
        loadingLayout = findViewById(R.id.loading);
        errorLayout = findViewById(R.id.error);
        contentScrollView = findViewById(R.id.content);
        LinearLayout freeGameLayout = findViewById(R.id.free_game);
        freeGameList = findViewById(R.id.free_game_list);

        casualGameLayout = findViewById(R.id.casualGameLayout);

        // Start in the loading state. fetchUser and its listener move the screen on from here.
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        contentScrollView.setVisibility(View.GONE);

        //Fetching user from firestore
        fetchUser();


        //Remote config instance
        remoteConfig = d.f.d.i0.g_2.d();

        //Firebase analytics
        analytics = FirebaseAnalytics.getInstance(this);

        //Setting free game card list

        //Creating adapter
        freeGameAdapter = new FreeGameAdapter(freeGames, this);
        // Taps on free game cards come back through onFreeGameClick below.
        freeGameAdapter.listener = this;
        // Free games scroll sideways.
        freeGameList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        freeGameList.setAdapter(freeGameAdapter);

        //Fetching free game list and title from remote config
        String response = remoteConfig.f("free_games");
        // free_games is parsed as a FreeGame, a title plus a game list. game_reward_data is parsed
        // as an untyped map that should hold maxTime and coinsPerMin.
        String gameRewardData = remoteConfig.f("game_reward_data");
        Gson gson = new Gson();
        try{

        FreeGame freeGame = gson.fromJson(response, FreeGame.class);
            // 300 remains the coin figure when game_reward_data is missing, lacks either key or
            // fails to parse. The inner catch keeps a reward-data problem from also dropping the
            // free game list.
            int maxCoins = 300;
            try{
                HashMap<String,Double> gameRewardMap = gson.fromJson(gameRewardData,HashMap.class);
                if(gameRewardMap.containsKey("maxTime") && gameRewardMap.containsKey("coinsPerMin")){
                    // Gson parses numbers in an untyped map as Double, so the product is truncated
                    // to int. With maxTime 5.0 and coinsPerMin 60.0 every free game shows 300.
                    maxCoins = (int) ((gameRewardMap.get("maxTime"))*(gameRewardMap.get("coinsPerMin")));
                }
            }
            catch (Exception ex){

            }
            //Setting the list according to size
            if (freeGame.getGames().size() > 0) {
                // Every game gets the same computed coin value before it is appended. An empty
                // list leaves the title text and the adapter as they were. A free_games value that
                // is not valid JSON ends in the catch below with no games shown.
                freeGameTitleTextView.setText(freeGame.getTitle());
                for (final FreeGameModel obj : freeGame.getGames()) {
                    obj.setCoins(maxCoins);
                    freeGames.add(obj);
                }

                //Refreshing data in Adapter
                freeGameAdapter.games = freeGames;
                freeGameAdapter.context = HomeActivity.this;
                // Makes the horizontal list redraw with the games just added.
                freeGameAdapter.notifyDataSetChanged();
            }
        }
        catch (JsonSyntaxException e){
        }

        //Fetching casual games
        try{
            // senior_game_trails must be a JSON object with a casual_games member that maps to
            // GameTrail. Any failure, including a missing member, hides the whole casual section
            // through the catch at the end.
            String seniorGameTrails = remoteConfig.f("senior_game_trails");
            JSONObject jsonObject = new JSONObject(seniorGameTrails);
            gameTrail = new Gson().fromJson(jsonObject.getJSONObject("casual_games").toString(), GameTrail.class);
            if(hasCasualGames()){
                // Six fixed card slots read keys "3" to "8" of the games map. An absent key leaves
                // that slot null and its layout is hidden below, so only the listed games appear.
                Game towerBlocks = (Game) gameTrail.getGames().get("3");
                Game hextris = (Game) gameTrail.getGames().get("4");
                Game jumpOne = (Game) gameTrail.getGames().get("5");
                Game ptwoball = (Game) gameTrail.getGames().get("6");
                Game circlePath = (Game) gameTrail.getGames().get("7");
                Game octaPuzzle = (Game) gameTrail.getGames().get("8");

                //Setting heading title
                TextView gameTitle = findViewById(R.id.casualGameTitleTextView);
                gameTitle.setText(gameTrail.getTitle());

                //Setting game details in view
                //First card
                if(towerBlocks != null) {
                    ImageView gameIcon = findViewById(R.id.towerBlocksImageView);
                    TextView gameTitleTextView = findViewById(R.id.towerBlocksTitleTextView);
                    TextView coins = findViewById(R.id.towerBlocksCoinsTextView);
                    // Each present game fills its card's icon through ImageUtil, and its title and
                    // coin text from the Game fields. The other five cards below repeat this with
                    // their own view ids.
                    ImageUtil.loadImage(getApplicationContext(), gameIcon, towerBlocks.getIcon());
                    gameTitleTextView.setText(towerBlocks.getTitle());
                    coins.setText(towerBlocks.getCoins());
                }
                else{
                    findViewById(R.id.towerBlockLayout).setVisibility(View.GONE);
                }

                //Second card
                if(hextris != null) {
                    ImageView gameIcon = findViewById(R.id.hextrisImageView);
                    TextView gameTitleTextView = findViewById(R.id.hextrisTitleTextView);
                    TextView coins = findViewById(R.id.hextrisCoinsTextView);
                    ImageUtil.loadImage(getApplicationContext(), gameIcon, hextris.getIcon());
                    gameTitleTextView.setText(hextris.getTitle());
                    coins.setText(hextris.getCoins());
                }
                else{
                    findViewById(R.id.hextrisLayout).setVisibility(View.GONE);
                }

                //Third card
                if (jumpOne != null) {
                    ImageView gameIcon = findViewById(R.id.jumpOneImageView);
                    TextView gameTitleTextView = findViewById(R.id.jumpOneTitleTextView);
                    TextView coins = findViewById(R.id.jumpOneCoinsTextView);
                    ImageUtil.loadImage(getApplicationContext(), gameIcon, jumpOne.getIcon());
                    gameTitleTextView.setText(jumpOne.getTitle());
                    coins.setText(jumpOne.getCoins());
                } else {
                    findViewById(R.id.jumpOneLayout).setVisibility(View.GONE);
                }

                //Forth card
                if(ptwoball != null){
                    ImageView gameIcon = findViewById(R.id.ptwoballImageView);
                    TextView gameTitleTextView = findViewById(R.id.ptwoballTitleTextView);
                    TextView coins = findViewById(R.id.ptwoballCoinsTextView);
                    ImageUtil.loadImage(getApplicationContext(), gameIcon, ptwoball.getIcon());
                    gameTitleTextView.setText(ptwoball.getTitle());
                    coins.setText(ptwoball.getCoins());
                }
                else{
                    findViewById(R.id.ptwoballLayout).setVisibility(View.GONE);
                }

                //Fifth card
                if(circlePath != null){
                    ImageView gameIcon = findViewById(R.id.circlePathImageView);
                    TextView gameTitleTextView = findViewById(R.id.circlePathTitleTextView);
                    TextView coins = findViewById(R.id.circlePathCoinsTextView);
                    ImageUtil.loadImage(getApplicationContext(), gameIcon, circlePath.getIcon());
                    gameTitleTextView.setText(circlePath.getTitle());
                    coins.setText(circlePath.getCoins());
                }
                else{
                    findViewById(R.id.circlePathLayout).setVisibility(View.GONE);
                }

                //Sixth card
                if(octaPuzzle != null){
                    ImageView gameIcon = findViewById(R.id.octaPuzzleImageView);
                    TextView gameTitleTextView = findViewById(R.id.octaPuzzleTitleTextView);
                    TextView coins = findViewById(R.id.octaPuzzleCoinsTextView);
                    ImageUtil.loadImage(getApplicationContext(), gameIcon, octaPuzzle.getIcon());
                    gameTitleTextView.setText(octaPuzzle.getTitle());
                    coins.setText(octaPuzzle.getCoins());
                }
                else{
                    findViewById(R.id.octaPuzzleLayout).setVisibility(View.GONE);
                }
            }
            else{
                // A trail that fails hasCasualGames hides the section, the same way a parse error
                // does.
                casualGameLayout.setVisibility(View.GONE);
            }
        }
        catch (Exception ex){
            casualGameLayout.setVisibility(View.GONE);
        }

        //Unity ads listener and initialization
        UnityAds.addListener(unityRewardListener);
        // The listener is registered before initialization. The third argument turns on Unity test
        // mode only when the package name is the debug one.
        UnityAds.initialize(getApplicationContext(),unityGameId,getApplicationContext().getPackageName().equals("com.velviren.earnrealcash.debug"));

        //Facebook audience network
        if (!AudienceNetworkAds.isInitialized(this)) {
            // The SDK debugger is enabled only for the debug package. The whole block is skipped
            // when Audience Network is already initialized, so re-creating this activity does not
            // initialize it again.
            if(getApplicationContext().getPackageName().equals("com.velviren.earnrealcash.debug")){
                AdSettings.turnOnSDKDebugger(this);
            }
            AudienceNetworkAds
                    .buildInitSettings(this)
                    .withInitListener(new AdInitListener())
                    .initialize();
        }
        // The first rewarded ad is requested once the SDKs are set up, so a double claim can find
        // it loaded later.
        loadRewardedAd();

        //Opening WelcomeBonusDialog
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 100 ms after onCreate on the main looper. A launch intent with welcome true
                // shows a non-cancelable welcome dialog when coins is zero or more, for example
                // coins 500 gives "You got 500 coins". getLong returns 0 when coins is absent, and
                // 0 still passes the check.
                Intent intent = getIntent();
                if (intent != null) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        Boolean isFirstTime = extras.getBoolean("welcome");
                        if(isFirstTime){
                            long welcomeBonusCoins = extras.getLong("coins");
                            if(welcomeBonusCoins >= 0) {
                                String welcomeBonusMsg = "You got " + welcomeBonusCoins + " coins";
                                DialogFragment welcomeBonusDialog = new InfoDialog("Welcome", welcomeBonusMsg,
                                        new WelcomeDialogListener(HomeActivity.this));
                                welcomeBonusDialog.setCancelable(false);
                                welcomeBonusDialog.show(getSupportFragmentManager(), "WelcomeBonusDialog");
                            }
                        }
                    }
                }
            }
        },100);


        //Observing user data
        userLiveData = UserManager.instance.userLiveData;
        // With this activity as lifecycle owner, the observer gets updates only while the activity
        // is started and is removed when it is destroyed.
        userLiveData.observe(this, new UserObserver(this));

        //Storing the first time open
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The default of true means the very first read finds no value and writes false. Later
        // launches skip the write. This class never reads the flag otherwise.
        if(sharedPreferences.getBoolean("is_first_launch",true)){
            //Saving the information about first launch
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("is_first_launch",false);
            editor.apply();
        }

        //Daily Rewards Icon
        String dailyRewardData = remoteConfig.f("daily_rewards_info");
        try{
            // daily_rewards_info must be a JSON array of objects, each with iconUrl and
            // screenName.
            JSONArray jsonArray = new JSONArray(dailyRewardData);
            ImageView[] icons = new ImageView[]{
                    findViewById(R.id.dailyRewardIcon1),
                    findViewById(R.id.dailyRewardIcon2),
                    findViewById(R.id.dailyRewardIcon3),
                    findViewById(R.id.dailyRewardIcon4),
            };
            // Only as many entries as there are icons are used. Six entries fill the four icons
            // and the last two are ignored. Two entries leave icons 3 and 4 with no image or click
            // listener. Each listener gets the screen name, the whole array and its index.
            for(int i=0;i<Math.min(jsonArray.length(),icons.length);i++){
                String url = jsonArray.getJSONObject(i).getString("iconUrl");
                Glide.with(this).load(url).into(icons[i]);
                //open screen on click

                final String screenName = jsonArray.getJSONObject(i).getString("screenName");
                icons[i].setOnClickListener(new DailyRewardClickListener(this, screenName, jsonArray, i));

            }
        }
        catch (Exception ex){
            // Any failure, such as bad JSON or an entry without iconUrl or screenName, hides all
            // three daily reward views, even if earlier icons were already set.
            findViewById(R.id.dailyRewardsText).setVisibility(View.GONE);
            findViewById(R.id.dailyRewardsLayout).setVisibility(View.GONE);
            findViewById(R.id.dailyRewardsLayout1).setVisibility(View.GONE);
        }

        //Fetching Qureka Offer from remote config and displaying in Card
        String qurekaOffer = remoteConfig.f("qureka_offer");
        try {
            // The offer card is made visible only for a valid offer. A well-formed but invalid
            // offer leaves the card as the layout declares it, and bad JSON hides it.
            JSONObject qurekaOfferObj = new JSONObject(qurekaOffer);
            if(isValidOffer(qurekaOfferObj)){
                String iconUrl = qurekaOfferObj.getString("iconUrl");

                findViewById(R.id.qurekaOffer).setVisibility(View.VISIBLE);
                ImageView icon = findViewById(R.id.qurekaOfferIcon);
                Glide.with(this).load(iconUrl).into(icon);
            }
        }
        catch (Exception ex){
            findViewById(R.id.qurekaOffer).setVisibility(View.GONE);
        }

        //Remote config for offer wall
        String offerWall = remoteConfig.f("offer_wall");
        //adding some analytics
        Bundle offerWallBundle = new Bundle();
        // name starts as "home" and becomes "data exception" if parsing fails. The single
        // offer_wall_home event sent after the try therefore records which way this section went.
        offerWallBundle.putString("name","home");
        try {
            JSONObject obj = new JSONObject(offerWall);
            ImageView offerWallIcon = findViewById(R.id.offerWallIcon);
            // visible is required. A missing key or a non-boolean value throws and hides the card
            // through the catch.
            if(obj.getBoolean("visible")){
                findViewById(R.id.offerWall).setVisibility(View.VISIBLE);
                String icon = obj.getString("iconUrl");
                Glide.with(this).load(icon).into(offerWallIcon);
                offerWallIcon.setOnClickListener(new OfferWallClickListener(this,obj,offerWallBundle));
            }
            else{
                findViewById(R.id.offerWall).setVisibility(View.GONE);
            }
        }
        catch (Exception ex){
            findViewById(R.id.offerWall).setVisibility(View.GONE);
            offerWallBundle.putString("name","data exception");
        }
        analytics.logEvent("offer_wall_home",offerWallBundle);

        //Fetching contest game information from remote config
        if(!Boolean.parseBoolean(remoteConfig.f("show_contest_games"))){
            // The contest block shows only when show_contest_games reads "true", in any letter
            // case. Null or any other text hides it.
            findViewById(R.id.contestInfo).setVisibility(View.GONE);
        }
        else {
            String contestGames = remoteConfig.f("contest_games_info");
            // Maps each config tag to its card and icon. All three cards are hidden first, and
            // only those whose tags appear in the first three array entries are shown again.
            HashMap<String, Pair<View,View>> tagToImageView = new HashMap<>();
            tagToImageView.put("tzfe", new Pair<>(findViewById(R.id.tzfe),findViewById(R.id.gameIcon1)));
            tagToImageView.put("flappy", new Pair<>(findViewById(R.id.flappy),findViewById(R.id.gameIcon2)));
            tagToImageView.put("hextris", new Pair<>(findViewById(R.id.hextris),findViewById(R.id.gameIcon3)));
            //Hiding current Items
            findViewById(R.id.tzfe).setVisibility(View.GONE);
            findViewById(R.id.flappy).setVisibility(View.GONE);
            findViewById(R.id.hextris).setVisibility(View.GONE);
            try {
                JSONArray jsonArray = new JSONArray(contestGames);
                for(int i=0;i<Math.min(jsonArray.length(),3);i++){
                    try {
                        ContestGame contestGameDetails = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), ContestGame.class);
                        // An unknown tag makes get return null, and the resulting exception is
                        // caught just below. The other entries still load, and that entry's card
                        // stays hidden.
                        ImageUtil.loadImage(this, (ImageView) tagToImageView.get(contestGameDetails.tag).second, contestGameDetails.gameIcon);
                        //setting visible
                        tagToImageView.get(contestGameDetails.tag).first.setVisibility(View.VISIBLE);
                    }
                    catch (Exception e){
                    }
                }
            }
            catch (Exception e){
            }
        }

        //Fetching data from remote config
        String onlineContest = remoteConfig.f("online_contest");
        // online_contest sets the contest card's title, an optional more button and an optional
        // banner. The title becomes "" when absent. more and banner are read as strings and parsed
        // again as JSON objects.
        try{
            JSONObject onlineContestJson = new JSONObject(onlineContest);
            String title ="";
            //title
            if(onlineContestJson.has("title")){
                title = onlineContestJson.getString("title");
            }
            //Setting Title
            ((TextView)findViewById(R.id.fbContestTitle)).setText(title);

            //more
            if(onlineContestJson.has("more")){
                // A more value without a title, or one that fails to parse, hides the more button.
                // A title without a uri shows the button, but moreUri stays null, so its click
                // does nothing.
                String more = onlineContestJson.getString("more");
                try {
                    JSONObject moreJson = new JSONObject(more);
                    if(moreJson.has("title")){
                        String moreTitle = moreJson.getString("title");
                        //setting text of more btn
                        ((TextView)findViewById(R.id.fbContestMore)).setText(moreTitle);
                        if(moreJson.has("uri")){
                            moreUri = moreJson.getString("uri");
                        }
                    }
                    else{
                        //hide view
                        findViewById(R.id.fbContestMore).setVisibility(View.GONE);
                    }
                }
                catch (Exception e){
                    findViewById(R.id.fbContestMore).setVisibility(View.GONE);
                }
            }
            //banners
            if(onlineContestJson.has("banner")){
                // The card becomes visible only when the banner has an icon. A banner that fails
                // to parse reaches the outer catch and leaves the card hidden, after the title and
                // more button were already set.
                String banner = onlineContestJson.getString("banner");
                JSONObject bannerJson = new JSONObject(banner);
                if(bannerJson.has("icon")){
                    String icon = bannerJson.getString("icon");
                    ImageView iconImageView = findViewById(R.id.fbContestIcon);
                    Glide.with(this).load(icon).into(iconImageView);
                    if(bannerJson.has("uri")){
                        bannerUri = bannerJson.getString("uri");
                    }
                    findViewById(R.id.fbContest).setVisibility(View.VISIBLE);
                }
            }
        }
        catch (Exception e){
        }
    }


    //Empty onStart

    @Override
    public void onStart() {
        super.onStart();

    }


    //Function which is called when element in contest game card clicked
    public void onTZFEGameClick(View view){
       //check internet is connected
        boolean isConnected;
        // Once connected, it reads contest_games_info at click time. If the array parses,
        // GameActivity is started even when no entry has the tag tzfe; the intent then has no
        // gameId or gameTitle extras. The loop does not break, so with several tzfe entries the
        // last one's values are used.
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if(isConnected){
            //create intent to open tzfe game
            Intent intent = new Intent(view.getContext(), GameActivity.class);
            String contestGames = remoteConfig.f("contest_games_info");
            try {
                JSONArray jsonArray = new JSONArray(contestGames);
                String gameTag = view.getTag().toString();
                for (int i=0;i<jsonArray.length();i++){
                    String _tag = jsonArray.getJSONObject(i).getString("tag");
                    if(_tag.equals("tzfe")){
                        ContestGame gameDetails = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), ContestGame.class);
                        intent.putExtra("gameId", gameDetails.gameId);
                        intent.putExtra("gameTitle", gameDetails.title);
                    }
                }
                startActivity(intent);
            }
            catch (Exception ex){
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }
        else{
            Toast.makeText(getApplicationContext(), "No internet! Please connect first", Toast.LENGTH_SHORT).show();
        }

        //Sending analytics
        logContestGameClick("1","2048");
    }

    //Invoked when more games btn clicked
    public void onMoreGameClick(View view){

        // Only shows a toast and logs the click. No screen is opened.
        Toast.makeText(this, "Coming soon in next update!", Toast.LENGTH_SHORT).show();

        //firebase analytics
        logContestGameClick("0","More Games");
    }

    public void onHistoryClick(View view){
        Intent intent = new Intent(this, HistoryActivity.class);
        startActivity(intent);
    }

    //Invoked when redeem is clicked
    public void onRedeemClick(View view){
        Intent intent = new Intent(this,RedeemActivity.class );
        // Passes the coin text as currently shown. During onResume's animation this is the last
        // frame drawn, not the stored balance.
        intent.putExtra("Coins", coinsTextView.getText().toString());
        startActivity(intent);
    }


    //Opening help(Youtube video) via Remote config url
    public void showYoutubeVideo(View view){
        // The click is logged before the help_video_url value is opened with a VIEW intent. The
        // URL is read at click time.
        Bundle bundle = new Bundle();
        bundle.putString("name", "help_button");
        analytics.logEvent("help_button_home_click", bundle);

        String videoUrl = remoteConfig.f("help_video_url");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
        startActivity(intent);
    }

    /**
     * Restores the loading state before refetching, so a second failure can switch back to the
     * error view.
     */
    public void onRetryClick (View view){
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        fetchUser();
    }


    //Referral events
    public void onReferClick(View view){
        // Does nothing until the user has loaded. A user without a referral id gets a toast
        // instead of the referral screen.
        User user = UserManager.instance.getUser();
        if(user == null){
            return;
        }
        if(user.getReferralId() == null){
            Toast.makeText(this, "No referral Code Found.", Toast.LENGTH_SHORT).show();
        }
        else{
            Intent intent = new Intent(this,ReferActivity.class);
            intent.putExtra("referral_code",user.getReferralId());
            startActivity(intent);
        }
    }

    //Running function only if user exist
    @Override
    public void onResume(){
        super.onResume();
        // Nothing happens until the user has loaded. The animation runs from the number currently
        // shown to the stored balance. For example, text 1200 and a balance of 1500 count up over
        // 1500 ms after returning from another screen.
        User user = UserManager.instance.getUser();
        if(user == null){
            return;
        }
        //Animate coins to the current balance
        animateCoins(Integer.parseInt((String) coinsTextView.getText()),
                (int)user.getAvailableCoins(), coinsTextView);
    }


    /**
     * Returning true makes the inflated home_menu items appear in the action bar.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        //inflate the menu
        //this adds items to action bar
        getMenuInflater().inflate(R.menu.home_menu,menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item){
        // Each item acts and then logs its own menu_item value. Share logs app_share even when no
        // user or referral code was available.
        switch(item.getItemId()){
            case R.id.share:
                User shareUser = UserManager.instance.getUser();
                if (shareUser != null){
                    if(shareUser.getReferralId() == null){
                        Toast.makeText(this, "No referral Code Found.", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        // The referral id appears twice in the text: as the visible code and as
                        // the referrer parameter of the store link built from this app's package
                        // name.
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_TEXT, "RewardPlay - Play more Earn more \uD83E\uDD11\uD83E\uDD11\n" +
                                "\n" +
                                "Most rewarding app while you play fun games. Chance to win upto 100000 coins daily.\n" +
                                "\n" +
                                "➡️ Play daily contest games\n" +
                                "➡️ 50+ free games\n" +
                                "➡️ Refer & earn unlimited rewards\n" +
                                "➡️ Totally free. 100%\n" +
                                "\n" +
                                "Claim your free 1500 coins using my referral code\n" +
                                "\n" +
                                "\uD83D\uDC49  "+shareUser.getReferralId()+"\n" +
                                "\n" +
                                "Download RewardPlay now to win real money daily \uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\n" +
                                "https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName()+"&referrer="+shareUser.getReferralId());
                        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title));
                        startActivity(Intent.createChooser(share, getString(R.string.share_intent)));
                    }
                }
                logMenuClick("app_share");
                return true;
            case R.id.rateApp:
                // Opens the fixed store listing for the release package id, whatever package is
                // running.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.velviren.earnrealcash")));
                logMenuClick("app_rate");
                return true;
            case R.id.follow:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/rewardplay")));
                logMenuClick("fb_follow");
                return true;
            case R.id.policy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rewardplay.example/policy")));
                logMenuClick("app_policy");
                return true;
            case R.id.raiseRequest:
                // A new help dialog is created on every tap. The user can cancel it.
                DialogFragment needHelpDialog = new NeedHelpDialog();
                needHelpDialog.setCancelable(true);
                needHelpDialog.show(getSupportFragmentManager(), "NeedHelpDialog");
                logMenuClick("raise_request");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes the same listener instance added in onCreate, because UnityAds keeps its listeners
     * outside this activity and the inner listener holds a reference to it. The held rewarded ad
     * is destroyed as well.
     */
    @Override
    public void onDestroy() {
        UnityAds.removeListener(unityRewardListener);
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
        super.onDestroy();
    }

    public void onFollowOnFacebookClick(View view) {
        // Opens the same fixed social page as the follow menu item, but does not log an analytics
        // event.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String uri = "https://social.example/rewardplay";
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    public void openMoreGames (View view){
        // Opens the more games screen with no extras.
        Intent intent = new Intent(HomeActivity.this, ReactActivity.class);
        startActivity(intent);


    }

    public void onOnlineContestBannerClick(View view) {
        // Does nothing when bannerUri was never set. If no app can open the URI, the exception is
        // swallowed, but the online_contest_click event is still logged.
        if (bannerUri != null && !bannerUri.isEmpty()) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bannerUri)));
            } catch (Exception e) {
            }
            Bundle bundle = new Bundle();
            bundle.putString("name", "banner");
            analytics.logEvent("online_contest_click", bundle);
        }
    }

    public void onOnlineContestMoreClick(View view) {
        // Same behaviour as the banner handler, for moreUri, logged with the name "more".
        if (moreUri != null && !moreUri.isEmpty()) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreUri)));
            } catch (Exception e) {
            }
            Bundle bundle = new Bundle();
            bundle.putString("name", "more");
            analytics.logEvent("online_contest_click", bundle);
        }
    }

    public void onQurekaOfferClick(View view) {
        // Reads the offer again at click time and opens its url with a VIEW intent carrying custom
        // tab extras. opened_in records the outcome: opened, an offer that fails isValidOffer, or
        // an exception such as bad JSON or no activity to handle the intent.
        String offer = remoteConfig.f("qureka_offer");
        Bundle bundle = new Bundle();
        bundle.putString("name","home");
        try{
            JSONObject jsonObject = new JSONObject(offer);
            if(isValidOffer(jsonObject)) {
                String uri = jsonObject.getString("url");
                    //Custom tab intent
                    Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                    // A newly built intent never has this extra, so the session entry, a null
                    // binder, is always added. Custom tab capable browsers read it to open the
                    // page in a tab.
                    if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                        Bundle sessionBundle = new Bundle();
                        sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                        customTabsIntent.putExtras(sessionBundle);
                    }
                    customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    customTabsIntent.putExtras(new Bundle());
                    customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                    customTabsIntent.setData(Uri.parse(uri));
                    startActivity(customTabsIntent, null);
                bundle.putString("opened_in","custom chrome tab");
            }
            else{
                bundle.putString("opened_in","data not parsed");
            }
        }
        catch (Exception ex){
            bundle.putString("opened_in","no custom chrome tab found");
        }
        analytics.logEvent("qureka_offer_click",bundle);
    }

    // ClaimRewardDialog: the plain claim, with no ad before it. Its completion passes true, so the
    // without-double placement may be shown after the claim.
    @Override
    public void onClaimClick() {
        // The claim dialog is closed before the request, so only the loading dialog shows while it
        // runs.
        claimRewardDialog.dismiss();
        claimDailyCheckin().addOnCompleteListener(TaskExecutors.MAIN_THREAD, task -> {
            loadingDialog.dialog.dismiss();
            handleDailyCheckinResult(task, true);
        });
    }

    // ClaimRewardDialog: the double claim. The rewarded ad is shown first and the claim is made
    // once it has been watched (onRewardedAdCompleted, or UnityRewardListener for the Unity
    // placement).
    @Override
    public void onDoubleClaimClick() {
        // Audience Network is tried first. The Unity placement is used only when that ad is
        // missing, not loaded or invalidated. With neither ready, a new load starts and the claim
        // dialog stays open so the user can tap again.
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded() && !rewardedVideoAd.isAdInvalidated()) {
            rewardedVideoAd.show();
        }
        else if (UnityAdsImplementation.isReady(doubleRewardPlacement)) {
            UnityAds.show(this, doubleRewardPlacement, new UnityShowListener());
        }
        else {
            loadRewardedAd();
            Toast.makeText(this, "Ad is not ready yet. Try again in a moment", Toast.LENGTH_SHORT).show();
        }
    }

    // RewardedAdCallback: the ad was watched, so the claim carries isAdSeen true. As after the
    // Unity double-reward ad, false keeps the without-double ad from following it.
    @Override
    public void onRewardedAdCompleted() {
        isAdSeen = true;
        // The ad's own screen is still on top, so this activity's state is already saved.
        claimRewardDialog.dismissAllowingStateLoss();
        claimDailyCheckin().addOnCompleteListener(TaskExecutors.MAIN_THREAD, task -> {
            loadingDialog.dialog.dismiss();
            handleDailyCheckinResult(task, false);
        });
    }

    // RewardedAdCallback: a shown ad cannot be shown again, so the next one is loaded.
    @Override
    public void onRewardedAdClosed() {
        loadRewardedAd();
    }

    // FreeGameAdapter: a free game opens in GamePlayActivity.
    @Override
    public void onFreeGameClick(FreeGameModel game) {
        // Only the game's URL is passed, under game_url. The coin value set in onCreate is not
        // sent.
        Intent intent = new Intent(this, GamePlayActivity.class);
        intent.putExtra("game_url", game.getUrl());
        startActivity(intent);
    }

}
