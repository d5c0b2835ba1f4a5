/*
 * Checks the history screen against transactions seeded for the signed-in user. setUp records the
 * uid that seed() writes under. Each test opens the activity and lets the main looper run for a
 * second, then reads the adapter and the transactions list. pullToRefresh fires the refresh
 * listener directly, and the network is switched off and on through the ConnectivityManager
 * shadow.
 */
package com.velviren.earnrealcash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.earn.main.transactions.TransactionStore;

import com.google.firebase.FirebaseStandIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The signed-in user's coin transactions, refresh and offline. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private String uid;

    @Before
    public void setUp() {
        FirebaseStandIn.reset();
        // The store is a shared static instance, so without clearing it, rows from an earlier test
        // would be counted here.
        TransactionStore.instance.transactions.clear();
        uid = FirebaseAuth.getInstance().signInForTest("+919876543210").getUid();
    }

    /**
     * Writes one transaction with the given seconds as its timeStamp. Larger seconds are newer,
     * which is the order the screen lists them in.
     */
    private void seed(String userId, String type, long coins, long seconds) {
        HashMap<String, Object> tx = new HashMap<>();
        tx.put("userId", userId);
        tx.put("type", type);
        tx.put("coins", coins);
        tx.put("timeStamp", new d.f.d.n(seconds, 0));
        FirebaseFirestore.b().a("coinsTransactions").add(tx);
    }

    private HistoryActivity open() {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * SwipeRefreshLayout keeps its listener in the private mListener field. Calling onRefresh on
     * it takes the same path as a user's pull without simulating the gesture. The lookup throws
     * NoSuchFieldException if the library renames the field.
     */
    private static void pullToRefresh(HistoryActivity activity) throws Exception {
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(activity.swipeRefresh)).onRefresh();
        idle();
    }

    private static void idle() {
        // One second of looper time lets backend callbacks and posted UI updates run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void showsOwnTransactionsNewestFirstTwentyAtATimeTitledByType() {
        // This seeds 22 of the user's own transactions. The 14 GAME_PLAY rows have coins 1 to 14
        // at times 1001 to 1014. The 8 typed rows run from 2000 down to 1993, all newer than the
        // game play rows. The row for someoneElse is the newest of all but must be left out.
        for (int i = 1; i <= 14; i++) seed(uid, "GAME_PLAY", i, 1000 + i);
        String[] types = {"WELCOME", "REFER", "DAILY", "REDEEM", "GAME_WIN", "MERGE_REWARD", "PARTNER_OFFER_WALL", "OTHER"};
        for (int i = 0; i < types.length; i++) seed(uid, types[i], 10, 2000 - i);
        seed("someoneElse", "WELCOME", 999, 5000);

        HistoryActivity activity = open();

        assertEquals(View.VISIBLE, activity.swipeRefresh.getVisibility());
        // Only a first page of 20 is shown. It holds the 8 typed rows in seeding order, each older
        // than the last, then 12 GAME_PLAY rows from time 1014 down to 1003.
        assertEquals(20, activity.transactionAdapter.getItemCount());
        // An unrecognised type such as OTHER gets the plain title "Coins".
        String[] titles = {"Welcome Bonus", "Referral Bonus", "Daily Check-in", "Redeemed", "Game Win Bonus", "Merge Reward", "Offer Wall", "Coins", "Game Play"};
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], activity.transactions.get(i).title);
        // Row 19 is the twelfth GAME_PLAY row, at time 1003, so its coins are 3, held as a string.
        assertEquals("3", activity.transactions.get(19).coins);
    }

    @Test
    public void pullToRefreshAddsOnlyNewerTransactions() throws Exception {
        seed(uid, "WELCOME", 50, 1000);
        HistoryActivity activity = open();

        // Nothing is newer than the welcome row at 1000 s, so the refresh adds nothing and says
        // so.
        pullToRefresh(activity);
        assertEquals("No new transactions found", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.transactions.size());

        // A row at 3000 s is newer than everything loaded, so the refresh adds it at the top.
        seed(uid, "REDEEM", 1000, 3000);
        pullToRefresh(activity);
        assertEquals("New transactions added", ShadowToast.getTextOfLatestToast());
        assertEquals(2, activity.transactions.size());
        assertEquals("Redeemed", activity.transactions.get(0).title);
    }

    @Test
    public void offlineShowsErrorRetryLoadsRefreshEnds() throws Exception {
        seed(uid, "DAILY", 10, 1000);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be put back for the retry.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        HistoryActivity activity = open();
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(network);
        // The retry control is the error layout's second child; a change to that layout's order
        // would break this click.
        activity.errorLayout.getChildAt(1).performClick();
        idle();
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(1, activity.transactions.size());

        // Offline, pulling to refresh reports the missing connection with a toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        pullToRefresh(activity);
        assertEquals("No internet connection. Try later", ShadowToast.getTextOfLatestToast());
    }
}
