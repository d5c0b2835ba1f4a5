package app.ui.common;

import android.view.View;

import com.velviren.earnrealcash.SplashScreen;

/** The "Retry" action of the splash screen's "No Internet Connection" snackbar. */
public class RetryClickListener implements View.OnClickListener {

    public final SplashScreen splashScreen;

    public RetryClickListener(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onClick(View v) {
        // checks the connection again; still offline shows a new snackbar
        splashScreen.checkConnectionAndProceed();
    }
}
