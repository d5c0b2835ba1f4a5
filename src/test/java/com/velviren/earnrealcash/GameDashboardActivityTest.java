/*
 * Drives the game dashboard for game 7 under Robolectric. Each test prepares the backend and opens
 * the activity with open(), which lets the main looper run. It then reads the contest time, the
 * tier list and the two leaderboard tabs through row(). setUp resets the backend through
 * GamePlayActivityTest.backend() and fixes the default time zone, and tearDown puts back the zone
 * captured when the test instance was built. The tests cover a fetch followed by Play Now, data
 * kept by DataHelper shown without a fetch, and a contest time that is not split into four parts.
 */
package com.velviren.earnrealcash;

import android.content.Intent;
import android.widget.ListView;

import app.data.main.DataHelper;
import app.earn.main.adapters.TabPagerAdapter;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.velviren.earnrealcash.games.twozerofoureight.GameActivity;
import com.velviren.earnrealcash.model.GameTier;

import d.f.d.n;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static com.velviren.earnrealcash.GamePlayActivityTest.map;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameDashboardActivityTest {
    /**
     * Captured when JUnit builds the test instance, before setUp changes it. tearDown puts back
     * this JVM-wide default, so later tests in the same JVM are not left in IST.
     */
    final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        GamePlayActivityTest.backend();
        // The expected contest time in the first test is computed from UTC, so the zone must be
        // fixed. Asia/Kolkata is UTC+5:30 with no daylight saving, which keeps the shift the same
        // on every date.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Passes the gameId and gameTitle extras and runs the activity through create, start and
     * resume. Idling the main looper afterwards delivers the queued backend callbacks before the
     * caller asserts anything.
     */
    static GameDashboardActivity open() {
        GameDashboardActivity activity = Robolectric.buildActivity(GameDashboardActivity.class,
                new Intent().putExtra("gameId", 7).putExtra("gameTitle", "Hextris")).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The tab index picks the page fragment from the pager's adapter, and the row index picks the
     * item of that fragment's leaderboard ListView. requireView throws if the fragment has no view
     * yet, so the page must already be built.
     */
    static Object row(GameDashboardActivity activity, int tab, int row) {
        TabPagerAdapter tabs = (TabPagerAdapter) activity.viewPager.getAdapter();
        ListView list = tabs.getItem(tab).requireView().findViewById(R.id.leaderboard_list);
        return list.getAdapter().getItem(row);
    }

    @Test
    public void fetchesTiersAndLeaderboardsThenPlays() {
        FirebaseFirestore.b().a("games").j("7").set(map("tiers", Arrays.asList(
                map("title", "Rank 1", "coins", 500), map("title", "Rank 2", "coins", 200))));
        // Two contests for game 7; the assertions expect the one holding Ann and Bob on tab 0 and
        // the one holding Cat on tab 1.
        FirebaseFirestore.b().a("contests").add(map("gameId", 7, "timeStamp", n.now(),
                "scores", map("u1", map("name", "Cat", "score", 70))));
        FirebaseFirestore.b().a("contests").add(map("gameId", 7, "timeStamp", n.now(), "scores",
                map("u1", map("name", "Ann", "score", 30), "u2", map("name", "Bob", "score", 50))));
        GameDashboardActivity activity = open();

        // 18:30 GMT the next day is 00:00 IST the day after
        assertEquals(LocalDate.now(ZoneOffset.UTC).plusDays(2) + " 00:00 AM",
                activity.contestTimeView.getText().toString());
        assertEquals(2, activity.leagueRecyclerView.getAdapter().getItemCount());
        // Rows are ranked by score, highest first, whatever order the scores map yields. Each row
        // is formatted as rank, name and score, so Bob's 50 is "1." and Ann's 30 is "2.".
        assertEquals("1. Bob - 50", row(activity, 0, 0));
        assertEquals("2. Ann - 30", row(activity, 0, 1));
        // Switching pages needs another idle so the work for the second page runs before row()
        // reads it.
        activity.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("1. Cat - 70", row(activity, 1, 0));
        // The fetched tiers and contest data are also kept through DataHelper for game 7.
        // keptDataIsShownWithoutFetching relies on this storage from the other direction.
        assertEquals(2, DataHelper.getGameTiers(activity, 7).size());
        assertEquals(2, DataHelper.getGameMetaData(activity, 7).size());

        // Play Now starts GameActivity and passes on the same gameId, 7, that the dashboard was
        // opened with.
        activity.onPlayNow(activity.findViewById(R.id.playNow));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(7, play.getIntExtra("gameId", 0));
    }

    @Test
    public void keptDataIsShownWithoutFetching() {
        GameTier tier = new GameTier();
        tier.title = "Rank 1";
        tier.coins = 300;
        List<Map<String, Object>> rows = Collections.singletonList(map("name", "Kim", "score", 9));
        // Stores one tier and one leaderboard row for game 7 before the activity exists, so the
        // dashboard can only show them from storage.
        DataHelper.keepGameData(RuntimeEnvironment.getApplication(), 7,
                Collections.singletonList(tier), rows);
        GameDashboardActivity activity = open(); // Firestore holds nothing for game 7

        // One kept row gives one tier card and a single ranked row. The loading dialog must not be
        // left showing when nothing is fetched.
        assertEquals(1, activity.leagueRecyclerView.getAdapter().getItemCount());
        assertEquals("1. Kim - 9", row(activity, 0, 0));
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void contestTimeNotOfFourPartsIsShownAsItIs() {
        // fetchAndActivate makes "18:30" the active value before open() reads it. Unlike the
        // default in the first test, it is shown unchanged instead of as a computed date and time.
        FirebaseRemoteConfig.setServerValue("contest_time", "18:30");
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        assertEquals("18:30", open().contestTimeView.getText().toString());
    }
}
