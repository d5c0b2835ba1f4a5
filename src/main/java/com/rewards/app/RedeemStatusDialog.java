/*
 * Shows a fixed success or failure title over the caller's message and reports the same success
 * flag back when OK is pressed.
 */
package com.rewards.app;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Outcome of a redeem request; OK tells the listener whether it succeeded.
 */
public class RedeemStatusDialog extends DialogFragment {

    public interface Listener {
        void onRedeemStatusClosed(boolean success);
    }

    private final boolean success;
    private final String message;
    private final Listener listener;

    public RedeemStatusDialog(boolean success, String message, Listener listener) {
        this.success = success;
        this.message = message;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not cancelable, so back presses and outside taps leave it open and OK, which always
        // calls the listener, is the one way to close it.
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setTitle(success ? "Redeem Successful" : "Redeem Failed")
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> listener.onRedeemStatusClosed(success))
                .create();
    }
}
