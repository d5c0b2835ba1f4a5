/*
 * When tapped, reads the offer wall URL from the given JSON config, opens it with an ACTION_VIEW
 * intent, and then logs offer_wall_click with the bundle the screen supplied.
 */
package app.rewards.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.velviren.earnrealcash.HomeActivity;

import org.json.JSONObject;

/**
 * Opens the offer wall page of the offer_wall config ("url") and logs the click with the
 * screen's bundle.
 */
public class OfferWallClickListener implements View.OnClickListener {

    public HomeActivity activity;
    public JSONObject offerWall;
    public Bundle bundle;

    public OfferWallClickListener(HomeActivity activity, JSONObject offerWall, Bundle bundle) {
        this.activity = activity;
        this.offerWall = offerWall;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View view) {
        String url = offerWall.optString("url");
        // optString returns an empty string for a missing key, so a config without "url" takes the
        // toast path instead of being parsed.
        if (url.isEmpty()) {
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // Logging comes after the launch, so the toast path logs nothing.
        activity.analytics.logEvent("offer_wall_click", bundle);
    }
}
