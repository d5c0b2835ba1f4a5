/*
 * Keeps the tapped row in checkedIndex and reports it only when the button is pressed, so tapping
 * rows changes the selection without calling the listener.
 */
package com.rewards.app;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Single-choice list of the redeem amounts; the button hands the chosen index to the listener.
 */
public class ChooseAmountDialog extends DialogFragment {

    public interface Listener {
        void onAmountSelected(int index);
    }

    private final String title;
    private final String[] items;
    private final String buttonText;
    private final Listener listener;
    /**
     * Starts at 0, so the first amount is preselected and pressing the button without tapping
     * hands 0 to the listener.
     */
    private int checkedIndex = 0;

    public ChooseAmountDialog(String title, String[] items, String buttonText, Listener listener) {
        this.title = title;
        this.items = items;
        this.buttonText = buttonText;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Tapping the second item of {"$5", "$10"} sets checkedIndex to 1, which the button then
        // passes on.
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setSingleChoiceItems(items, checkedIndex, (dialog, which) -> checkedIndex = which)
                .setPositiveButton(buttonText, (dialog, which) -> listener.onAmountSelected(checkedIndex))
                .create();
    }
}
