/*
 * Lets the user exchange their coin balance for a gift card of a chosen amount, with coin rates
 * and amount lists read from Firebase Remote Config by an INR / not-INR split. onCreate loads the
 * user from UserManager, shows the balance and its money value, and preselects the first amount;
 * ChooseAmountDialog reports later picks through onAmountSelected. onRedeemClick checks network,
 * amount, balance and email before showing RedeemConfirmDialog, whose confirmation calls
 * onRedeemConfirmed. RedeemStatusDialog then reports the result, and onRedeemStatusClosed closes
 * the screen on success. The callbacks share and update selectedIndex, amounts, availableCoins and
 * user.
 */
package com.velviren.earnrealcash;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.TaskExecutors;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.velviren.earnrealcash.model.User;
import com.rewards.app.ChooseAmountDialog;
import app.rewards.core.LoadingDialog;
import com.rewards.app.RedeemConfirmDialog;
import com.rewards.app.RedeemStatusDialog;
import app.rewards.core.data.UserManager;

import d.f.d.z.i;

import java.util.HashMap;
import java.util.Map;

public class RedeemActivity extends AppCompatActivity implements ChooseAmountDialog.Listener, RedeemConfirmDialog.Listener, RedeemStatusDialog.Listener {
    public Button chooseAmountButton;
    public ImageView giftCardIcon;
    public TextView currencyText;
    public TextView amountText;
    public TextView coinsText;
    public TextView coinValueText;
    public TextView redeemText;
    /**
     * Index into amounts. It is -1 until onCreate loads the list and sets it to DEFAULT_INDEX.
     */
    public int selectedIndex = -1;
    public EditText emailInput;
    /**
     * The balance is held as a decimal string. It is parsed back with Long.parseLong wherever it
     * is compared, and rewritten after a successful redeem.
     */
    public String availableCoins;
    public LoadingDialog loadingDialog;
    public RedeemConfirmDialog redeemConfirmDialog;
    public String[] amounts;
    public i firebase;
    public FirebaseRemoteConfig remoteConfig;
    public User user;
    /**
     * Coins per one unit of currency, read once in onCreate from inr_rate or usd_rate.
     */
    public long coinsRate;
    public CardView minimumBalanceView;
    public TextView minimumBalanceText;
    public static final int DEFAULT_INDEX = 0;
    public ChooseAmountDialog chooseAmountDialog;

    /**
     * Every currency other than INR maps to PAYPAL, matching the INR / not-INR split used for
     * icons, rates and amount lists.
     */
    public String getGiftCardName(String name) {
        switch (name) {
            case "INR":
                return "PAYTM";

            default:
                return "PAYPAL";
        }
    }

    public String getCurrencySymbol(String id) {

        switch (id) {
            case "INR":
                return "\u20B9";

            default:
                return "$";
        }
    }

    /**
     * Both strings must be plain digits, or Long.parseLong throws NumberFormatException. Example:
     * amount "5" at rate 100 costs 500 coins, so a balance of "499" returns false and "500"
     * returns true.
     */
    public boolean hasEnoughCoins(String amount, String userCoins) {

        long redeemCoins = toCoins(amount);
        long coins = Long.parseLong(userCoins);

        return redeemCoins <= coins;
    }

    /**
     * The rate is read again from remote config on each call rather than taken from coinsRate.
     * Example: amount "10" with a rate of 100 gives 1000 coins.
     */
    public long toCoins(String amount) {

        // coins per currency unit come from remote config
        String coinsCurrencyKey = user.getCurrency().compareTo("INR") == 0 ? "inr_rate" : "usd_rate";


        long coinsRatio = remoteConfig.getLong(coinsCurrencyKey);

        return Long.parseLong(amount) * coinsRatio;
    }

    /**
     * Returns quietly when no user is loaded. Otherwise selectedIndex must already point inside
     * amounts, since it indexes the array directly.
     */
    public final void updateAmountView() {
        if (user == null) {
            return;
        }

        boolean isInr = user.getCurrency().compareTo("INR") == 0;

        giftCardIcon.setImageResource(isInr ? R.drawable.paytm : R.drawable.paypal);
        currencyText.setText(getCurrencySymbol(user.getCurrency()));
        amountText.setText(amounts[selectedIndex]);
        chooseAmountButton.setText(amounts[selectedIndex]);
    }

    public void hideKeyboard(View view) {

        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * The dialog is built once with the amounts loaded in onCreate and reused on later clicks. A
     * pick comes back through onAmountSelected.
     */
    public void onChooseAmountClick(View view) {

        if (chooseAmountDialog == null) {
            chooseAmountDialog = new ChooseAmountDialog("Choose Amount ", amounts, "OK", this);
        }

        chooseAmountDialog.show(getSupportFragmentManager(), "ChooseAmountDialog");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);

        chooseAmountButton = findViewById(R.id.chooseAmount);
        giftCardIcon = findViewById(R.id.giftCardIcon);
        currencyText = findViewById(R.id.currency);
        amountText = findViewById(R.id.amount);

        emailInput = findViewById(R.id.et_email);
        coinsText = findViewById(R.id.Coins_redeem_view);
        coinValueText = findViewById(R.id.coin_value_redeem);
        redeemText = findViewById(R.id.redeem);
        minimumBalanceView = findViewById(R.id.minimum_balance_view);
        minimumBalanceText = findViewById(R.id.minimum_balance_text);
        // The shortfall card stays hidden unless the default amount costs more than the balance.
        minimumBalanceView.setVisibility(View.GONE);
        firebase = i.b();

        remoteConfig = FirebaseRemoteConfig.getInstance();

        user = UserManager.instance.getUser();

        if (user == null) {
            finish();
        }

        if (user == null) {
            return;
        }

        availableCoins = String.valueOf(user.getAvailableCoins());

        String coinsRateKey = user.getCurrency().compareTo("INR") == 0 ? "inr_rate" : "usd_rate";

        coinsRate = remoteConfig.getLong(coinsRateKey);


        coinsText.setText(availableCoins);

        // Money value of the balance: for example, 250 coins at rate 100 gives 2.50, shown with
        // two decimals and the currency symbol.
        double val = Long.parseLong(availableCoins);
        double amt = val / coinsRate;

        String res = String.format("%.2f", amt);

        coinValueText.setText(res + " " + getCurrencySymbol(user.getCurrency()));

        String redeemAmtsKey = user.getCurrency().compareTo("INR") == 0 ? "inr_amounts" : "usd_amounts";

        // The list is a comma-separated string such as "5,10,25". Entries are parsed as longs
        // later, so spaces around the commas would make parsing throw.
        String amountList = remoteConfig.getString(redeemAmtsKey);

        String[] amountOptions = amountList.split(",");

        // Splitting an empty string yields one empty element rather than an empty array, so the
        // first element is checked too; with no amounts the screen closes.
        boolean hasAmounts = amountOptions.length > 0 && !amountOptions[0].isEmpty();

        if (hasAmounts) {
            amounts = amountOptions;
        } else {
            Toast.makeText(this, "No redeem list found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }


        chooseAmountButton.setText(amounts[DEFAULT_INDEX]);
        selectedIndex = DEFAULT_INDEX;
        updateAmountView();


        if (!hasEnoughCoins(amounts[selectedIndex], availableCoins)) {


            chooseAmountButton.setBackgroundColor(getResources().getColor(R.color.red));
            Toast.makeText(this, "Not enough coins. Earn More", Toast.LENGTH_SHORT).show();


            minimumBalanceView.setVisibility(View.VISIBLE);


            // Shortfall for the first listed option: amount "5" at rate 100 needs 500 coins, so a
            // balance of 250 shows "250 coins more".
            long min_need = Long.parseLong(amounts[DEFAULT_INDEX]) * coinsRate;

            long diff = min_need - Long.parseLong(availableCoins);


            minimumBalanceText.setText("Earn minimum " + diff + " coins more to redeem");

        } else {
            chooseAmountButton.setBackgroundColor(getResources().getColor(R.color.colorMain));
        }

        // The keyboard closes when the email field loses focus, and onResume clears that focus so
        // the keyboard does not reopen on return.
        emailInput.setFocusableInTouchMode(true);
        emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });


    }


    public void onRedeemClick(View view) {

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no network, which counts as offline
        // here.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();


        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();


        if (!isConnected) {
            Toast.makeText(this, "No internet connection. Try later", Toast.LENGTH_SHORT).show();
            return;
        }


        // An amount of "0" would cost zero coins and pass the balance check, so it is rejected
        // first.
        boolean isZero = Long.parseLong(amounts[selectedIndex]) == 0;

        if (isZero) {
            Toast.makeText(this, "Select valid amount to redeem", Toast.LENGTH_SHORT).show();
            return;
        }


        if (!hasEnoughCoins(amounts[selectedIndex], availableCoins)) {
            Toast.makeText(this, "Not enough coins to redeem selected amount", Toast.LENGTH_SHORT).show();
            return;
        }

        String email = emailInput.getText().toString();
        // Empty text, and anything not matching the platform email pattern, is refused with a
        // toast.
        boolean isValid = !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();

        if (isValid) {

            // One confirm dialog is reused. Its title, subtitle and email are set before every
            // show, so it reflects the current choice.
            if (redeemConfirmDialog == null) {
                redeemConfirmDialog = new RedeemConfirmDialog(this);
                redeemConfirmDialog.setCancelable(true);
            }

            String title = getGiftCardName(user.getCurrency()) + " Giftcard";
            String subtitle = getCurrencySymbol(user.getCurrency()) + " " + amounts[selectedIndex];

            redeemConfirmDialog.title = title;
            redeemConfirmDialog.subtitle = subtitle;
            redeemConfirmDialog.email = email;


            redeemConfirmDialog.show(getSupportFragmentManager(), "RedeemConfirmDetailDialog");


        } else {
            Toast.makeText(this, "Enter Valid Email address", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        emailInput.clearFocus();
    }

    /**
     * The chosen amount becomes the selection; its balance is checked again in onRedeemClick.
     */
    @Override
    public void onAmountSelected(int index) {
        selectedIndex = index;
        updateAmountView();
    }

    /**
     * Sends the redeem request for the selected amount while the loading dialog shows; the
     * outcome goes to RedeemStatusDialog and coins taken leave the balance.
     */
    @Override
    public void onRedeemConfirmed(String email) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(" ");

        // The amount is sent as the listed string, not as its coin cost.
        HashMap<String, Object> data = new HashMap<>();
        data.put("email", email);
        data.put("amount", amounts[selectedIndex]);
        data.put("currency", user.getCurrency());

        firebase.a("redeem", data, new d.f.d.z.n()).addOnCompleteListener(TaskExecutors.MAIN_THREAD, task -> {
            loadingDialog.dialog.dismiss();
            boolean success = false;
            String message = "Unable to connect server. Try later!";
            if (task.isSuccessful()) {
                // The result is read as a map with status and message and, on success, a data map
                // whose coins entry is the number of coins to deduct.
                Map<String, Object> result = (Map<String, Object>) task.getResult().a();
                success = "success".equals(result.get("status"));
                message = (String) result.get("message");
                if (success) {
                    Map<String, Object> resultData = (Map<String, Object>) result.get("data");
                    // The returned coins are subtracted locally and pushed through userLiveData,
                    // so observers of the shared user see the new balance without a reload.
                    user.setAvailableCoins(user.getAvailableCoins() - ((Number) resultData.get("coins")).longValue());
                    UserManager.instance.userLiveData.setValue(user);
                    availableCoins = String.valueOf(user.getAvailableCoins());
                    coinsText.setText(availableCoins);
                }
            }
            // The status dialog appears in every case. When the task did not succeed, it shows the
            // default connection message with success false.
            new RedeemStatusDialog(success, message, this).show(getSupportFragmentManager(), "RedeemStatusDialog");
        });
    }

    /**
     * After a successful redeem the screen closes; after a failure it stays for another try.
     */
    @Override
    public void onRedeemStatusClosed(boolean success) {
        if (success) {
            finish();
        }
    }
}
