/*
 * Covers RedeemActivity: the amount choice, the balance display, the checks run on redeem, and the
 * request with its outcome. Each test resets FirebaseStandIn, loads the remote config defaults and
 * signs in. open writes a server balance under users and a separate cached User balance, so a test
 * can make the two disagree. ok presses the positive button of whatever dialog is newest and
 * returns its title, so its calls must follow the order in which the activity shows dialogs.
 */
package com.velviren.earnrealcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.rewards.core.data.UserManager;

import com.google.firebase.FirebaseStandIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.velviren.earnrealcash.model.User;

import d.f.d.y.x;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Amounts, balance, the four checks and the redeem request with its outcome. */
@RunWith(RobolectricTestRunner.class)
public class RedeemActivityTest {
    private String uid;

    @Before
    public void setUp() {
        FirebaseStandIn.reset();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        uid = FirebaseAuth.getInstance().signInForTest("+919876543210").getUid();
    }

    /** users/{uid} holds serverCoins; the cached user holds coins. */
    private RedeemActivity open(long coins, long serverCoins) {
        HashMap<String, Object> doc = new HashMap<>();
        doc.put("availableCoins", serverCoins);
        doc.put("currency", "INR");
        FirebaseFirestore.b().a("users").j(uid).set(doc);
        User user = new User();
        user.availableCoins = coins;
        user.currency = "INR";
        UserManager.instance.userLiveData.setValue(user);
        return Robolectric.buildActivity(RedeemActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the latest dialog's positive button; returns that dialog's title. */
    private static String ok() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void redeemsChosenAmountAndTakesCoins() {
        RedeemActivity activity = open(5000, 5000);
        // 5000 coins are shown as a value of 50.00, so the conversion is 100 coins per unit. With
        // that balance the minimum-balance notice stays hidden.
        assertEquals("5000 50.00 \u20B9", activity.coinsText.getText() + " " + activity.coinValueText.getText());
        assertEquals(View.GONE, activity.minimumBalanceView.getVisibility());

        activity.findViewById(R.id.chooseAmount).performClick();
        idle();
        // Item 1 of the amount list is picked and then confirmed with ok; with the defaults that
        // item is 20, as the next assertion checks.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        ok();
        assertEquals("20", activity.amountText.getText().toString());

        activity.emailInput.setText("player@example.com");
        activity.findViewById(R.id.redeem).performClick();
        idle();
        // The first dialog after redeem is a confirmation titled with the gift card. Accepting it
        // sends the request: 20 units × 100 = 2000 coins are taken, leaving 5000 − 2000 = 3000,
        // and a REDEEM transaction of 2000 coins is recorded for the user.
        assertEquals("PAYTM Giftcard", ok());
        assertFalse(activity.loadingDialog.dialog.isShowing());
        assertEquals(3000, UserManager.instance.getUser().getAvailableCoins());
        Map<String, Object> tx = null;
        for (x doc : FirebaseFirestore.b().a("coinsTransactions").h("userId", uid).a().getResult()) tx = doc.f();
        assertEquals("REDEEM", tx.get("type"));
        assertEquals(2000L, tx.get("coins"));

        assertEquals("Redeem Successful", ok());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedRedeemShowsOutcomeAndKeepsCoins() {
        // The cache holds 5000 coins but the server holds only 100, so the local checks pass and
        // the request then fails. The cached balance must stay at 5000 and the screen must stay
        // open.
        RedeemActivity activity = open(5000, 100);
        activity.emailInput.setText("player@example.com");
        activity.onRedeemClick(null);
        idle();
        ok();
        assertEquals(5000, UserManager.instance.getUser().getAvailableCoins());
        assertEquals("Redeem Failed", ok());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shortBalanceForFirstAmountShowsNotice() {
        RedeemActivity activity = open(400, 400);
        assertEquals(View.VISIBLE, activity.minimumBalanceView.getVisibility());
        // With the defaults the first amount costs 1000 coins, and 1000 − 400 leaves the 600 that
        // the notice asks the user to earn.
        assertEquals("Earn minimum 600 coins more to redeem", activity.minimumBalanceText.getText().toString());
    }

    @Test
    public void emptyAmountListClosesTheScreen() {
        // An empty inr_amounts string gives no amounts, so the activity toasts and finishes during
        // setup.
        FirebaseRemoteConfig.setServerValue("inr_amounts", "");
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        assertTrue(open(500, 500).isFinishing());
        assertEquals("No redeem list found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksNetworkZeroBalanceEmailInOrder() {
        // With the amounts 0, 10 and 5, index 0 fails the valid-amount check. Index 1 costs 1000
        // coins, more than the 500 held. Index 2 costs exactly 500 and passes. Each step therefore
        // clears one check and reaches the next.
        FirebaseRemoteConfig.setServerValue("inr_amounts", "0,10,5");
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        RedeemActivity activity = open(500, 500);
        activity.emailInput.setText("not-an-email");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();

        shadowOf(cm).setActiveNetworkInfo(null);
        activity.onRedeemClick(null);
        assertEquals("No internet connection. Try later", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(network);
        activity.onRedeemClick(null);
        assertEquals("Select valid amount to redeem", ShadowToast.getTextOfLatestToast());

        activity.onAmountSelected(1);
        activity.onRedeemClick(null);
        assertEquals("Not enough coins to redeem selected amount", ShadowToast.getTextOfLatestToast());

        activity.onAmountSelected(2);
        activity.onRedeemClick(null);
        assertEquals("Enter Valid Email address", ShadowToast.getTextOfLatestToast());
        assertEquals(null, activity.redeemConfirmDialog);
    }
}
