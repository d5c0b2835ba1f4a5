/*
 * Uses the same notice layout as the blocked notice, with the maintenance title and message; its
 * positive button is the only handled action, and it finishes the hosting activity along with the
 * activities below it in the task.
 */
package app.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velviren.earnrealcash.R;

/** Shown while remote config "maintenance" is "true"; Close leaves the app. */
public class MaintenanceDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_notice, container, false);
        ((TextView) view.findViewById(R.id.notice_title)).setText(R.string.maintenance_title);
        ((TextView) view.findViewById(R.id.notice_message)).setText(R.string.maintenance_message);
        view.findViewById(R.id.notice_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity rather than finish, so closing does not just reveal an earlier
                // screen.
                requireActivity().finishAffinity();
            }
        });
        return view;
    }
}
