/*
 * Runs the app's launch screen. onCreate gets the Firebase auth and Firestore handles, configures
 * the remoteConfig object, and builds in-app defaults from an XML resource to hand to it. onStart
 * then closes the activity on devices that pass a root check. Otherwise it reads strings from
 * remoteConfig and shows a maintenance or version-upgrade dialog, and only when neither applies
 * does it call checkConnectionAndProceed. That method shows an offline snackbar, or after a delay
 * starts the login, user-details or home screen based on the signed-in state and the user's
 * Firestore document.
 */
package com.velviren.earnrealcash;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.tasks.Tasks;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import app.data.common.FirestoreHelper;
import app.ui.common.BlockedDialog;
import app.ui.common.MaintenanceDialog;
import app.ui.common.RetryClickListener;
import app.ui.common.StartActivityRunnable;
import app.ui.common.UserDocumentCallback;
import app.ui.common.VersionUpgradeDialog;
import app.ui.common.VersionUpgradeOptionalDialog;

import d.f.d.i0.e_2;
import d.f.d.i0.g_2;
import d.f.d.i0.l;
import d.f.d.q.q;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SplashScreen extends AppCompatActivity {

    public static final int INITIAL_STATE = 0;

    /**
     * These fields are filled in onCreate and read later by onStart and checkConnectionAndProceed,
     * so both rely on onCreate having run first.
     */
    public FirebaseAuth auth;
    public FirebaseFirestore firestore;
    public g_2 remoteConfig;
    public View parentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        auth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.b();
        parentView = findViewById(R.id.parentview);

        remoteConfig = g_2.d();

        // Both branches build the same settings object. They differ only in the number given to
        // the builder: 0 for the debug package name and 3600 for every other package.
        if (getApplicationContext().getPackageName().equals("com.velviren.earnrealcash.debug")) {
            //Debug
            l.b_2 configSettingsBuilder = new l.b_2();
            configSettingsBuilder.b(0L);
            l configSettings = configSettingsBuilder.a();
            // The returned Task is not awaited, so onCreate carries on while it runs.
            Tasks.call(remoteConfig.c,
                    new e_2(remoteConfig, configSettings));
        } else {
            //release
            l.b_2 configSettingsBuilder = new l.b_2();
            configSettingsBuilder.b(3600L);
            l configSettings = configSettingsBuilder.a();
            Tasks.call(remoteConfig.c,
                    new e_2(remoteConfig, configSettings));
        }

        // read the in-app defaults (key/value entries) from the XML resource
        Context context = remoteConfig.a;
        // Collected key/value pairs; if two entries share a key, HashMap.put keeps the later
        // value.
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = context.getResources();
            // If resources are null, no parsing happens and an empty map still goes through the
            // code below.
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String tag = null;
                String key = null;
                String value = null;
                // Pull-event state machine: START_TAG remembers the element name, TEXT stores into
                // key or value depending on that name, and the closing entry tag commits the pair.
                // For example, <entry><key>a</key><value>b</value></entry> puts a to b.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tag = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            // Resetting after each entry stops a key or value from one entry
                            // leaking into the next. An entry missing either part is logged and
                            // dropped.
                            key = null;
                            value = null;
                        }
                        // With tag cleared, any text after a closing tag is skipped until the next
                        // start tag.
                        tag = null;
                    } else if (eventType == XmlPullParser.TEXT && tag != null) {
                        switch (tag) {
                            case "key":
                                key = xml.getText();
                                break;
                            case "value":
                                value = xml.getText();
                                break;
                            default:
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        d.f.d.i0.r.f_2 defaultConfigs;
        try {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            // The collected map becomes a JSONObject, wrapped together with an empty JSONArray and
            // an empty JSONObject.
            JSONObject defaultsObject = new JSONObject(defaults);
            defaultConfigs = new d.f.d.i0.r.f_2(defaultsObject, d.f.d.i0.r.f_2.f, array, object);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            Tasks.forResult(null);
            remoteConfig.a();
            remoteConfig.b();
            return;
        }
        // onSuccessTask only chains a continuation, so onCreate does not wait for the defaults to
        // be applied.
        remoteConfig.f.c(defaultConfigs).onSuccessTask(d.f.d.i0.f_2.a);

        remoteConfig.a();
        remoteConfig.b();

    }

    /**
     * Reached from onStart when no maintenance or upgrade dialog was shown, including when the
     * version JSON could not be read.
     */
    public final void checkConnectionAndProceed() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Offline means either no active network or one that is neither connected nor connecting.
        if (!(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting())) {
            //no internet

            // find the parent view the snackbar attaches to: a CoordinatorLayout or the window
            // content frame above parentView
            // indefinite duration
            Snackbar snackbar = Snackbar.make(parentView, "No Internet Connection", Snackbar.LENGTH_INDEFINITE);
            int red = getResources().getColor(R.color.red);
            snackbar.setBackgroundTint(red);
            int white = getResources().getColor(R.color.background);
            snackbar.setActionTextColor(white);
            RetryClickListener retryListener = new RetryClickListener(this);
            // The literal is never empty, so the Retry action is always shown.
            snackbar.setAction("Retry", retryListener);

            // show the snackbar through the snackbar manager
            snackbar.show();

        } else {
            //internet connected
            q firebaseUser = auth.f;
            // A one-element array lets the anonymous callback assign the intent, because captured
            // locals must be effectively final.
            final Intent[] intent = new Intent[1];
            if (firebaseUser == null) {
                intent[0] = new Intent(this, LoginActivity.class);
                new Handler().postDelayed(new StartActivityRunnable(SplashScreen.this, intent[0]), 1500);
            } else {
                FirestoreHelper.getUserDocument(firebaseUser, firestore, new UserDocumentCallback() {
                    @Override
                    public void onDocumentLoaded(d.f.d.y.h_2 documentSnapshot) {
                        // When a() is false, the user goes to LoginUserDetails instead of
                        // HomeActivity.
                        if (!documentSnapshot.a()) {
                            intent[0] = new Intent(getApplicationContext(), LoginUserDetails.class);
                        } else {
                            // Only an explicit false blocks. A missing or null isLive does not
                            // equal Boolean.FALSE, so it falls through to HomeActivity.
                            if (Boolean.FALSE.equals(documentSnapshot.e("isLive", Boolean.class))) {
                                DialogFragment d = new BlockedDialog();
                                d.setCancelable(false);
                                d.show(getSupportFragmentManager(), "BlockedDialog");
                                // Returning here skips the delayed start, so a blocked user stays
                                // on this screen behind the non-cancelable dialog.
                                return;
                            } else {
                                intent[0] = new Intent(getApplicationContext(), HomeActivity.class);
                            }
                        }

                        // Both the LoginUserDetails and HomeActivity paths start their intent
                        // after the same 1500 ms delay.
                        new Handler().postDelayed(new StartActivityRunnable(SplashScreen.this, intent[0]), 1500);
                    }
                });
            }
        }
    }

    /**
     * onStart runs each time the activity becomes visible, so the root, maintenance and version
     * checks repeat after returning from the background.
     */
    @Override
    public void onStart() {
        super.onStart();


        // some rooted devices..
        boolean isRooted = isRooted();

        // A rooted result closes the activity without showing any message.
        if (isRooted) {
            finish();
        } else {

            String maintenance = remoteConfig.f("maintenance");
            // compareTo returning 0 means an exact, case-sensitive match with "true". Any other
            // string moves on to the version check.
            if (maintenance.compareTo("true") == 0) {
                //maintenance dialog
                DialogFragment d = new MaintenanceDialog();
                d.setCancelable(false);
                d.show(getSupportFragmentManager(), "MaintenanceDialog");
            } else {
                String remote_version = remoteConfig.f("app_version");
                Log.d("splash", remote_version);
                try {
                    // Expects {"versions":{"android":{"min","max","updateUrl1","updateUrl2"}}}. A
                    // missing key or a non-integer min or max throws JSONException, which falls
                    // back to proceeding as if no update were needed.
                    JSONObject jsonObject = new JSONObject(remote_version);
                    jsonObject = jsonObject.getJSONObject("versions");
                    jsonObject = jsonObject.getJSONObject("android");
                    int min_ver = jsonObject.getInt("min");
                    int max_ver = jsonObject.getInt("max");
                    String button_1 = jsonObject.getString("updateUrl1");
                    String button_2 = jsonObject.getString("updateUrl2");
                    Log.d("splash", "119");
                    Log.d("splash", "" + min_ver);
                    // Worked cases: min 120 gives 119 < 120, so the forced dialog shows. Min 100
                    // with max 125 shows the optional dialog. Min 100 with max 119 matches neither
                    // and proceeds.
                    if (119 < min_ver) {
                        //min is greater
                        Log.d("splash", "min is greater");
                       // This branch and the optional one below do not call
                       // checkConnectionAndProceed, so navigation stops here unless the dialog
                       // moves it on.
                       DialogFragment d = new VersionUpgradeDialog(new VersionUpgradeDialog.Listener() {});
                        d.setCancelable(false);
                        d.show(getSupportFragmentManager(), "VersionUpgradeDialog");

                    } else if (119 >= min_ver && 119 < max_ver) {
                        DialogFragment d = new VersionUpgradeOptionalDialog(new VersionUpgradeOptionalDialog.Listener() {});
                        d.setCancelable(false);
                        d.show(getSupportFragmentManager(), "VersionUpgradeOptionalDialog");
                    } else {
                        //no change
                        checkConnectionAndProceed();
                    }

                } catch (JSONException e) {
                    Log.d("splash", e.toString());
                    checkConnectionAndProceed();
                }
            }
        }
    }

    //common method for root check
    private boolean isRooted() {
        // Three checks run in order, and the first hit returns true: test-keys in Build.TAGS, then
        // known su file paths, then the output of which su.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys"))
            return true;
        String[] paths = new String[]{
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"
        };

        for (String path : paths) {
            // Any single existing path is enough to report the device as rooted.
            if (new File(path).exists()) return true;
        }
        Process process = null;
        try {
            // Any output line from which su counts as rooted. A failing exec or read is swallowed
            // by the catch, and the method falls through to false.
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            if (in.readLine() != null) {
                return true;
            }
        } catch (Throwable t) {

        } finally {
            // finally also runs after the early return above, so the child process is destroyed on
            // every path.
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }

}
