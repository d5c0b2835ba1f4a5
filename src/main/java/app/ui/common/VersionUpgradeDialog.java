package app.ui.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velviren.earnrealcash.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The forced upgrade, shown when the running version is below "app_version" min. Its only button
 * opens the store page and the dialog stays, so the app cannot be used until it is updated.
 */
public class VersionUpgradeDialog extends DialogFragment {

    /** Declares nothing: the dialog does its own work. */
    public interface Listener {
    }

    public Listener listener;

    public VersionUpgradeDialog() {
    }

    public VersionUpgradeDialog(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_notice, container, false);
        ((TextView) view.findViewById(R.id.notice_title)).setText(R.string.upgrade_title);
        ((TextView) view.findViewById(R.id.notice_message)).setText(R.string.upgrade_message);
        TextView update = view.findViewById(R.id.notice_positive);
        update.setText(R.string.dialog_update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(requireActivity());
            }
        });
        return view;
    }

    /**
     * Opens the app's store page: "app_version" updateUrl1 (the store app's link), or updateUrl2
     * (the web page) when no app takes the first.
     */
    public static void openStore(Activity activity) {
        String storeUrl = "market://details?id=" + activity.getPackageName();
        String webUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        try {
            JSONObject android = new JSONObject(d.f.d.i0.g_2.d().f("app_version"))
                    .getJSONObject("versions").getJSONObject("android");
            storeUrl = android.optString("updateUrl1", storeUrl);
            webUrl = android.optString("updateUrl2", webUrl);
        } catch (JSONException e) {
            // the package's own links above
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }
}
