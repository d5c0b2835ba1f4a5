package app.earn.core.games;

import android.webkit.ValueCallback;

/**
 * Receives the value of the contest page's reward(); the page returns nothing the app needs.
 */
public enum RewardCallback implements ValueCallback<String> {
    INSTANCE;

    @Override
    public void onReceiveValue(String value) {
    }
}
