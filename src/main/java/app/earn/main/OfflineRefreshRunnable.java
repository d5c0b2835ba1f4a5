/*
 * Stops the history screen's refresh spinner and shows a no-connection toast; it touches views, so
 * it has to run on the main thread.
 */
package app.earn.main;

import android.widget.Toast;

import com.velviren.earnrealcash.HistoryActivity;

/**
 * Ends a pull-to-refresh started without a network.
 */
public class OfflineRefreshRunnable implements Runnable {
    private final HistoryActivity activity;

    public OfflineRefreshRunnable(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefresh.setRefreshing(false);
        Toast.makeText(activity, "No internet connection. Try later", Toast.LENGTH_SHORT).show();
    }
}
