package app.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velviren.earnrealcash.R;
import com.velviren.earnrealcash.SplashScreen;

/**
 * The optional upgrade, shown from "app_version" min up to but excluding max: Update opens the
 * store page, Later closes the dialog and lets the splash screen go on.
 */
public class VersionUpgradeOptionalDialog extends DialogFragment {

    /** Declares nothing: the dialog does its own work. */
    public interface Listener {
    }

    public Listener listener;

    public VersionUpgradeOptionalDialog() {
    }

    public VersionUpgradeOptionalDialog(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_notice, container, false);
        ((TextView) view.findViewById(R.id.notice_title)).setText(R.string.upgrade_optional_title);
        ((TextView) view.findViewById(R.id.notice_message)).setText(R.string.upgrade_optional_message);
        TextView update = view.findViewById(R.id.notice_positive);
        update.setText(R.string.dialog_update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionUpgradeDialog.openStore(requireActivity());
            }
        });
        View later = view.findViewById(R.id.notice_negative);
        later.setVisibility(View.VISIBLE);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ((SplashScreen) requireActivity()).checkConnectionAndProceed();
            }
        });
        return view;
    }
}
