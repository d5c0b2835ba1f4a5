package app.earn.core.games;

import android.webkit.ValueCallback;

/**
 * Receives the value of the contest page's restart(); the page returns nothing the app needs.
 */
public enum RestartCallback implements ValueCallback<String> {
    INSTANCE;

    @Override
    public void onReceiveValue(String value) {
    }
}
