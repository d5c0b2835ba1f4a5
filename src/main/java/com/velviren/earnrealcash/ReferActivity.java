/*
 * Shows the user's referral code with copy and share actions, plus a title, steps and a
 * call-to-action text built from JSON in the remote config key refer_screen_data. onCreate takes
 * the code from the referral_code intent extra, binds the views, parses the JSON with Gson into
 * ReferModel and fills the steps list shown by the RecyclerView adapter. onCopyClick puts the code
 * on the clipboard, and onInviteClick shares a text containing a store link that carries the code
 * as its referrer.
 */
package com.velviren.earnrealcash;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velviren.earnrealcash.model.ReferModel;
import com.velviren.earnrealcash.model.ReferStep;
import com.rewards.app.adapter.ReferStepAdapter;

import java.util.ArrayList;

public class ReferActivity extends AppCompatActivity {

    public TextView referCodeText;
    public String referralCode;
    public TextView titleText;
    public TextView subtitleText;
    public TextView stepHeaderText;
    public TextView inviteText;
    public ReferModel referModel;
    public LottieAnimationView referAnimation;
    public RecyclerView stepsList;
    /**
     * Backing list shared with stepsAdapter. It is refilled in onCreate, and then the adapter is
     * told to redraw.
     */
    public ArrayList<ReferStep> steps = new ArrayList<>();
    public ReferStepAdapter stepsAdapter;
    public FirebaseRemoteConfig remoteConfig;

    public void onCopyClick(View view) {
        // An empty code gives an error toast instead of copying.
        if (referralCode.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Something went wrong. Try later.", Toast.LENGTH_SHORT).show();
            return;
        }

        ClipboardManager clipboard = (ClipboardManager)  getSystemService(Context.CLIPBOARD_SERVICE);
        // "key" is only the clip's label; the copied text is the referral code.
        ClipData clip = ClipData.newPlainText("key",referralCode);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(getApplicationContext(), "Code copied successfully.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer);

        setTitle("Refer");

        referCodeText = findViewById(R.id.referCode);
        titleText = findViewById(R.id.title);
        subtitleText = findViewById(R.id.subtitle);
        stepHeaderText = findViewById(R.id.step_header);
        stepsList = findViewById(R.id.refer_steps);
        referAnimation = findViewById(R.id.refer_animation);
        inviteText = findViewById(R.id.invite);

        remoteConfig = FirebaseRemoteConfig.getInstance();

        // collect code from bundle

        Intent intent = getIntent();

        // The screen is finished when there is no intent, no extras, or no referral_code extra.
        if(intent == null){
            finish();
        }else{
            Bundle bundle = intent.getExtras();

            if(bundle == null){
                finish();
            }else if(bundle.containsKey("referral_code")){

                referralCode = bundle.getString("referral_code");

                referCodeText.setText(referralCode);

            }else{
                finish();
            }
        }

        // The adapter starts on the empty list, so the RecyclerView has something to bind before
        // the remote JSON is parsed.
        stepsAdapter = new ReferStepAdapter(steps);
        stepsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        stepsList.setAdapter(stepsAdapter);


        String referModelJson = remoteConfig.getString("refer_screen_data");
        Gson gson = new Gson();

        try {
            referModel = gson.fromJson(referModelJson, ReferModel.class);


            titleText.setText(referModel.title);
            subtitleText.setText(referModel.subtitle);
            stepHeaderText.setText(referModel.header);

            inviteText.setText(referModel.cta.title);

            // Clearing first means the list ends up holding exactly the parsed steps, in their
            // JSON order.
            steps.clear();
            for (ReferStep step : referModel.steps)
                steps.add(step);

            stepsAdapter.items = steps;
            stepsAdapter.notifyDataSetChanged();

        } catch (JsonSyntaxException e) {

            // Malformed JSON shows a toast and finishes the screen.
            Toast.makeText(getApplicationContext(), "Invalid refer data. Try later", Toast.LENGTH_SHORT).show();
            finish();
        }

        referAnimation.playAnimation();

    }


    public void onInviteClick(View view) {

        if (referralCode.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Something went wrong. Try later.", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);


        // The store link is built from this app's package name, with the referral code as the
        // referrer parameter, so the code travels with the install link.
        String link = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + "&referrer=" + referralCode;

        String message = "CoinZ - Play more Earn more \uD83E\uDD11\uD83E\uDD11\n\n" +
                "Most rewarding app while you play fun games. Chance to win upto 100000 coins daily.\n\n" +
                "\u27A1\uFE0F Play daily contest games\n" +
                "\u27A1\uFE0F 50+ free games\n" +
                "\u27A1\uFE0F Refer & earn unlimited rewards\n" +
                "\u27A1\uFE0F Totally free. 100%\n\n" +
                "Claim your free 1500 coins using my referral code\n\n\uD83D\uDC49  " + referralCode + "\n\n" +
                "Download CoinZ now to win real money daily \uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\n" + link;

        // When refer data was parsed with a cta.subtitle template, it replaces the built-in text,
        // with "#link#" and "#code#" filled in.
        if (referModel != null && referModel.cta.subtitle != null) {
            // Example: with code AB12, the template "Use #code# at #link#" becomes "Use AB12 at "
            // followed by the store link.
            message = referModel.cta.subtitle.replace("#link#", link).replace("#code#", referralCode);
        }

        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title));
        sendIntent.setType("text/plain");
        // createChooser shows the app picker on every share. EXTRA_SUBJECT supplies the subject
        // for apps that use one, such as mail clients.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_intent)));
    }
}
