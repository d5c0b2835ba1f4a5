// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (not served by any registry here): defaults overlaid by server values once fetched and activated.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import d.f.d.i0.g_2;
import d.f.d.i0.l;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    /** The values set on the console; the app sees them after fetch and activate. */
    private static final Map<String, String> server = new HashMap<>();
    /** The one instance, shared with g_2.d(). */
    protected static g_2 instance;

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return g_2.d();
    }

    /** Console: sets a server value. */
    public static void setServerValue(String key, String value) {
        server.put(key, value);
    }

    /** Clears the server values and drops the instance with its defaults and activated values. */
    public static void reset() {
        server.clear();
        instance = null;
    }

    /** The application, as the Firebase app would hold it (null outside an app). */
    protected static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Every fetch reaches the stand-in server: no minimum fetch interval here. */
    public Task<Void> fetch() {
        fetched = new HashMap<>(server);
        return Tasks.forResult(null);
    }

    /** Makes the last fetched values the active ones; false when nothing was fetched since. */
    public Task<Boolean> activate() {
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        active = fetched;
        fetched = null;
        return Tasks.forResult(true);
    }

    public Task<Boolean> fetchAndActivate() {
        fetch();
        return activate();
    }

    /** Replaces the defaults. */
    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Replaces the defaults with the entries (key, value) of an XML resource such as R.xml.remote_config_defaults. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, Object> values = new HashMap<>();
        try {
            XmlResourceParser xml = application().getResources().getXml(resourceId);
            String tag = null, key = null, value = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = xml.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if (xml.getName().equals("entry") && key != null && value != null) {
                        values.put(key, value);
                    }
                    if (xml.getName().equals("entry")) {
                        key = value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = xml.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = xml.getText();
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        return setDefaultsAsync(values);
    }

    /** The settings (a minimum fetch interval) change nothing here. */
    public Task<Void> setConfigSettingsAsync(l settings) {
        return Tasks.forResult(null);
    }
}
