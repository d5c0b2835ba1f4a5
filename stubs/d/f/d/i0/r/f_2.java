// Stand-in for Firebase Remote Config's ConfigContainer (not served by any registry here): a set of key/value configs with their fetch time.
package d.f.d.i0.r;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class f_2 {
    /** The fetch time given to defaults. */
    public static final Date f = new Date(0L);

    private final JSONObject configs;
    private final Date fetchTime;

    /** Experiments and personalization metadata are taken but unused here. */
    public f_2(JSONObject configs, Date fetchTime, JSONArray abtExperiments, JSONObject personalizationMetadata)
            throws JSONException {
        this.configs = new JSONObject(configs.toString());
        this.fetchTime = fetchTime;
    }

    public Map<String, Object> getConfigs() {
        Map<String, Object> values = new HashMap<>();
        for (Iterator<String> keys = configs.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, configs.opt(key));
        }
        return values;
    }

    public Date getFetchTime() {
        return fetchTime;
    }
}
