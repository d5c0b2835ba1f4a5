package app.main.core;

import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import com.velviren.earnrealcash.MainApplication;

import app.main.core.referrer.ReferrerData;

/**
 * Reads the install referrer once the Play Store's referrer service is connected. The share links
 * put the referral code in the store link's referrer parameter, so the referrer string the service
 * gives is the code; it is kept in ReferrerData.current.
 */
public class ReferrerStateListener implements InstallReferrerStateListener {

    public final MainApplication application;
    public final InstallReferrerClient referrerClient;

    public ReferrerStateListener(MainApplication application, InstallReferrerClient referrerClient) {
        this.application = application;
        this.referrerClient = referrerClient;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
            // no store, an old store or no permission: the user can still type a code
            Log.d("referrer", "install referrer unavailable: " + responseCode);
            return;
        }
        try {
            ReferrerDetails details = referrerClient.getInstallReferrer();
            String referrer = details.getInstallReferrer();
            if (referrer != null && !referrer.isEmpty()) {
                ReferrerData.current.code = referrer;
            }
        } catch (RemoteException e) {
            Log.w("referrer", "could not read the install referrer", e);
        }
        // the referrer is read once per launch, so the connection is not kept
        referrerClient.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // nothing to do: the referrer is read again on the next first launch
    }
}
