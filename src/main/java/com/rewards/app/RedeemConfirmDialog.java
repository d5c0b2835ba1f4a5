package com.rewards.app;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Shows the gift card, amount and email of a redeem request; Confirm hands the email to the
 * listener. The caller sets title, subtitle and email before each show.
 */
public class RedeemConfirmDialog extends DialogFragment {

    public interface Listener {
        void onRedeemConfirmed(String email);
    }

    public String title;
    public String subtitle;
    public String email;
    private final Listener listener;

    public RedeemConfirmDialog(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(subtitle + "\n\nSend to: " + email)
                .setPositiveButton("Confirm", (dialog, which) -> listener.onRedeemConfirmed(email))
                .setNegativeButton("Cancel", null)
                .create();
    }
}
