/*
 * Exercises the home screen end to end. setUp resets the backend and ad flags, replaces the
 * UserManager singleton, loads the remote config defaults and signs in. It then seeds the user's
 * document with 500 coins and referral code ABC123. open() builds HomeActivity with a given intent
 * and runs the looper for two seconds. The helpers then read views, dialogs by tag, and the next
 * started intent. Tests cover remote config switches, offline retry, the daily claim with and
 * without a rewarded ad from either network, every link and menu item, the referral check and the
 * routing of daily reward icons.
 */
package com.velviren.earnrealcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.rewards.core.data.UserManager;

import com.facebook.ads.RewardedVideoAd;
import com.google.firebase.FirebaseStandIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.unity3d.ads.UnityAds;
import com.velviren.earnrealcash.games.ContestGameActivity;
import com.velviren.earnrealcash.games.casual.CasualActivity;
import com.velviren.earnrealcash.games.twozerofoureight.GameActivity;
import com.velviren.earnrealcash.model.Game;
import com.velviren.earnrealcash.reactnative.ReactActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The home screen filled from users/{uid} and remote config, the daily claim, its links. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private String uid;
    private HomeActivity home;

    @Before
    public void setUp() {
        FirebaseStandIn.reset();
        UnityAds.reset();
        // Rewarded video fills by default; the ad tests turn it off to reach the other paths.
        RewardedVideoAd.fill = true;
        // A fresh UserManager per test stops a user loaded earlier from satisfying the assertions
        // here, including the null check in the offline test.
        UserManager.instance = new UserManager();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        uid = FirebaseAuth.getInstance().signInForTest("+919876543210").getUid();
        seedUser("ABC123");
    }

    /**
     * Writes the signed-in user's document with availableCoins as a long, matching the 520L read
     * back later. Passing null leaves out referralId, which the referral test needs.
     */
    private void seedUser(String referralId) {
        HashMap<String, Object> doc = new HashMap<>();
        doc.put("name", "Asha");
        doc.put("availableCoins", 500L);
        doc.put("isLive", true);
        doc.put("currency", "INR");
        if (referralId != null) doc.put("referralId", referralId);
        FirebaseFirestore.b().a("users").j(uid).set(doc);
    }

    private HomeActivity open(Intent intent) {
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Two seconds of looper time let the user document and remote config arrive and the screen
        // switch from loading to content.
        idle(2000);
        return home;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Offline means no active network at all; online installs a connected Wi-Fi NetworkInfo.
     */
    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(!online ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        idle(2000);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return home.findViewById(id).getVisibility();
    }

    /**
     * Consumes the next started intent, so successive calls see successive launches. It returns
     * null when nothing was started, which the negative checks rely on.
     */
    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Finds the dialog through its fragment tag. A wrong tag, or a dialog that is not showing,
     * fails here with a NullPointerException.
     */
    private View dialogView(String tag, int id) {
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog.getDialog().findViewById(id);
    }

    @Test
    public void fillsHomeFromUserDocumentAndRemoteConfig() throws InterruptedException {
        // The welcome and coins extras make the screen show the welcome bonus dialog with 50
        // coins.
        open(new Intent().putExtra("welcome", true).putExtra("coins", 50L));

        assertEquals(View.GONE, visibility(R.id.loading));
        assertEquals(View.VISIBLE, visibility(R.id.content));
        assertEquals("500", text(R.id.coins));
        assertEquals("ABC123", UserManager.instance.getUser().getReferralId());

        assertEquals("Free Games", text(R.id.free_game_title));
        // With no server values set, the three free games and the section titles come from the
        // remote config defaults.
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.free_game_list)).getAdapter().getItemCount());
        assertEquals("Casual Games", text(R.id.casualGameTitleTextView));
        assertEquals("Tower Blocks", text(R.id.towerBlocksTitleTextView));
        assertEquals("Earn 300", text(R.id.octaPuzzleCoinsTextView));
        for (int id : new int[]{R.id.tzfe, R.id.flappy, R.id.hextris, R.id.qurekaOffer, R.id.offerWall,
                R.id.fbContest, R.id.dailyRewardsLayout}) {
            assertEquals(View.VISIBLE, visibility(id));
        }
        assertEquals("Online Contest", text(R.id.fbContestTitle));
        ImageView qurekaIcon = home.findViewById(R.id.qurekaOfferIcon);
        // The offer icon arrives in real time rather than looper time. The test alternates 20 ms
        // sleeps with looper idling, up to 250 rounds or about five seconds, until a drawable is
        // set.
        for (int i = 0; i < 250 && qurekaIcon.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertTrue(qurekaIcon.getDrawable() != null);

        assertEquals("You got 50 coins", ((TextView) dialogView("WelcomeBonusDialog", R.id.info_message)).getText().toString());
        dialogView("WelcomeBonusDialog", R.id.info_ok).performClick();
        idle(100);
        // OK removes the welcome dialog fragment, so the tag no longer finds it.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("WelcomeBonusDialog"));
    }

    @Test
    public void remoteConfigHidesWhatItSwitchesOff() {
        // Each server value switches off or replaces one section. Activating them before open()
        // makes them the values the screen reads.
        FirebaseRemoteConfig.setServerValue("show_contest_games", "false");
        FirebaseRemoteConfig.setServerValue("offer_wall", "{\"visible\":false}");
        // The casual games config lists only the game with id 4. The tower blocks card is hidden,
        // and the hextris card shows this entry's title, Hex.
        FirebaseRemoteConfig.setServerValue("senior_game_trails", "{\"casual_games\":{\"title\":\"Casual\",\"games\":{\"4\":"
                + "{\"gameId\":\"4\",\"icon\":\"i\",\"url\":\"u\",\"title\":\"Hex\",\"name\":\"hex\",\"coins\":\"9\"}}}}");
        // Daily rewards info that is not valid JSON hides the daily rewards section instead of
        // failing the screen.
        FirebaseRemoteConfig.setServerValue("daily_rewards_info", "not json");
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        open(new Intent());

        assertEquals(View.GONE, visibility(R.id.contestInfo));
        assertEquals(View.GONE, visibility(R.id.offerWall));
        assertEquals(View.GONE, visibility(R.id.dailyRewardsLayout));
        assertEquals(View.GONE, visibility(R.id.towerBlockLayout));
        assertEquals(View.VISIBLE, visibility(R.id.hextrisLayout));
        assertEquals("Hex", text(R.id.hextrisTitleTextView));
    }

    @Test
    public void offlineShowsErrorAndRetryFetchesAgain() {
        setOnline(false);
        open(new Intent());
        assertEquals(View.VISIBLE, visibility(R.id.error));
        assertEquals(View.GONE, visibility(R.id.loading));
        // No user could be loaded while offline, so UserManager still holds none.
        assertNull(UserManager.instance.getUser());

        setOnline(true);
        // Retry fetches again now that a connected network is installed.
        click(R.id.retry);
        assertEquals(View.GONE, visibility(R.id.error));
        assertEquals(View.VISIBLE, visibility(R.id.content));
        assertEquals("500", text(R.id.coins));
    }

    @Test
    public void plainClaimAddsCoinsOnceADay() {
        open(new Intent());
        click(R.id.coinClaim);
        dialogView("ClaimRewardDailog", R.id.claim).performClick();
        idle(2000);

        // A plain claim adds 10 coins, taking 500 to 510 both in the user model and on screen. It
        // also hides the daily check-in view and closes the loading dialog.
        assertEquals("10 coins added to your account", ShadowToast.getTextOfLatestToast());
        assertEquals(510, UserManager.instance.getUser().getAvailableCoins());
        assertEquals("510", text(R.id.coins));
        assertEquals(View.GONE, visibility(R.id.dailyCheckIn));
        assertTrue(!home.loadingDialog.dialog.isShowing());

        // A second claim on the same day is refused, and the balance stays at 510.
        click(R.id.coinClaim);
        dialogView("ClaimRewardDailog", R.id.claim).performClick();
        idle(2000);
        assertEquals("Daily Checkin already claimed for today", ShadowToast.getTextOfLatestToast());
        assertEquals(510, UserManager.instance.getUser().getAvailableCoins());
    }

    @Test
    public void doubleClaimWaitsForTheWatchedAd() {
        // With neither ad network filled when the screen opens, no ad is loaded for the double
        // claim.
        RewardedVideoAd.fill = false;
        UnityAds.fill = false;
        open(new Intent());
        click(R.id.coinClaim);
        // Fill is turned on only after the claim dialog opened. The first double-claim tap still
        // finds no ad loaded, as the toast below shows, and adds no coins.
        RewardedVideoAd.fill = true;
        dialogView("ClaimRewardDailog", R.id.claim_double).performClick();
        idle(2000);
        assertEquals("Ad is not ready yet. Try again in a moment", ShadowToast.getTextOfLatestToast());
        assertEquals(500, UserManager.instance.getUser().getAvailableCoins());

        // The dialog stays open and the ad asked for meanwhile is ready now.
        dialogView("ClaimRewardDailog", R.id.claim_double).performClick();
        idle(2000);
        // The doubled reward is 20, twice the plain 10. The resulting 520 is checked both in
        // memory and in the stored user document.
        assertEquals("20 coins added to your account", ShadowToast.getTextOfLatestToast());
        assertEquals(520, UserManager.instance.getUser().getAvailableCoins());
        assertEquals(520L, FirebaseFirestore.b().a("users").j(uid).a().getResult().getData().get("availableCoins"));
    }

    @Test
    public void unityDoubleRewardClaimsOnceWatched() {
        RewardedVideoAd.fill = false;
        // Facebook fill is off, so the double claim below must go through Unity. The destroyed
        // first activity must not react to that ad's result.
        Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().destroy(); // hears no ad after
        open(new Intent());
        click(R.id.coinClaim);
        // A skipped Unity ad grants nothing, so the balance stays at 500.
        UnityAds.skip = true;
        dialogView("ClaimRewardDailog", R.id.claim_double).performClick();
        idle(2000);
        assertEquals(500, UserManager.instance.getUser().getAvailableCoins());

        // Watched to the end, the same dialog grants the doubled 20 coins.
        UnityAds.skip = false;
        dialogView("ClaimRewardDailog", R.id.claim_double).performClick();
        idle(2000);
        assertEquals("20 coins added to your account", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyLinkOpensWhatItNames() {
        open(new Intent());
        // Each entry pairs a clickable view with either the activity class it should open or the
        // exact URI its intent should carry.
        Object[][] links = {
                {R.id.historyButton, HistoryActivity.class},
                {R.id.redeemButton, RedeemActivity.class},
                {R.id.referButton, ReferActivity.class},
                {R.id.towerBlockLayout, CasualActivity.class},
                {R.id.flappy, ContestGameActivity.class},
                {R.id.tzfe, GameActivity.class},
                {R.id.moreGames, ReactActivity.class},
                {R.id.dailyRewardIcon1, HistoryActivity.class},
                {R.id.helpButton, "https://video.example/help"},
                {R.id.followButton, "https://social.example/rewardplay"},
                {R.id.offerWallIcon, "https://offers.example/"},
                {R.id.qurekaOffer, "https://quiz.example/"},
                {R.id.fbContestIcon, "https://contest.example/"},
                {R.id.fbContestMore, "https://contest.example/more"},
        };
        for (Object[] link : links) {
            click((Integer) link[0]);
            Intent intent = next();
            // Class entries compare the target component, and string entries compare the intent's
            // data, so browser links are checked by URL.
            if (link[1] instanceof Class) {
                assertEquals(((Class<?>) link[1]).getName(), intent.getComponent().getClassName());
            } else {
                assertEquals(link[1], intent.getDataString());
            }
        }

        // The extras carry state loaded in setUp or from config. They are the balance 500 as a
        // string, referral code ABC123, the tower_blocks game details, and game ids 3 for hextris
        // and 1 for the tzfe card.
        click(R.id.redeemButton);
        assertEquals("500", next().getStringExtra("Coins"));
        click(R.id.referButton);
        assertEquals("ABC123", next().getStringExtra("referral_code"));
        click(R.id.towerBlockLayout);
        assertEquals("tower_blocks", ((Game) next().getSerializableExtra("gameDetails")).getName());
        click(R.id.hextris);
        assertEquals(3, next().getIntExtra("gameId", 0));
        click(R.id.tzfe);
        assertEquals(1, next().getIntExtra("gameId", 0));
        RecyclerView list = home.findViewById(R.id.free_game_list);
        // Position 1 of the free games list starts the play screen with that game's URL.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("https://games.example/snake/", next().getStringExtra("game_url"));

        // Each of these menu items must start some activity; only that an intent was sent is
        // checked.
        for (int item : new int[]{R.id.rateApp, R.id.follow, R.id.policy, R.id.share}) {
            shadowOf(home).clickMenuItem(item);
            assertTrue(next() != null);
        }
        // Raise request opens the help dialog. Submitting it writes a support request holding the
        // user id, the typed message and a timeStamp.
        shadowOf(home).clickMenuItem(R.id.raiseRequest);
        idle(100);
        ((EditText) dialogView("NeedHelpDialog", R.id.request_message)).setText("Coins missing");
        dialogView("NeedHelpDialog", R.id.submit_request).performClick();
        Map<String, Object> request = FirebaseFirestore.b().a("supportRequests").a().getResult().iterator().next().f();
        assertEquals(uid, request.get("userId"));
        assertEquals("Coins missing", request.get("message"));
        assertTrue(request.get("timeStamp") instanceof d.f.d.n);
    }

    @Test
    public void referAndShareNeedAReferralCode() {
        // Overwrites the user document without referralId before the screen opens.
        seedUser(null);
        open(new Intent());
        click(R.id.referButton);
        // Refer shows a toast and starts nothing, and Share from the menu also starts nothing.
        assertEquals("No referral Code Found.", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        shadowOf(home).clickMenuItem(R.id.share);
        assertNull(next());
    }

    @Test
    public void dailyRewardIconsRouteByScreenName() {
        // Four icons in order: redeem, refer and more_games name known screens, while spin does
        // not.
        FirebaseRemoteConfig.setServerValue("daily_rewards_info", "[{\"iconUrl\":\"i\",\"screenName\":\"redeem\"},"
                + "{\"iconUrl\":\"i\",\"screenName\":\"refer\"},{\"iconUrl\":\"i\",\"screenName\":\"more_games\"},"
                + "{\"iconUrl\":\"i\",\"screenName\":\"spin\"}]");
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        open(new Intent());
        Class<?>[] screens = {RedeemActivity.class, ReferActivity.class, ReactActivity.class};
        int[] icons = {R.id.dailyRewardIcon1, R.id.dailyRewardIcon2, R.id.dailyRewardIcon3};
        for (int i = 0; i < icons.length; i++) {
            click(icons[i]);
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        // An unknown screen name starts nothing and shows the coming-soon toast instead.
        click(R.id.dailyRewardIcon4);
        assertNull(next());
        assertEquals("Coming soon in next update!", ShadowToast.getTextOfLatestToast());
    }
}
