/*
 * Fills the shared notice layout with the blocked title and message and wires only its positive
 * button, whose tap calls finishAffinity so the hosting activity and those beneath it in the task
 * finish together.
 */
package app.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velviren.earnrealcash.R;

/** Shown instead of the app to a user whose document has "isLive" false; Close leaves the app. */
public class BlockedDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned view to its dialog
        // itself.
        View view = inflater.inflate(R.layout.dialog_notice, container, false);
        ((TextView) view.findViewById(R.id.notice_title)).setText(R.string.blocked_title);
        ((TextView) view.findViewById(R.id.notice_message)).setText(R.string.blocked_message);
        view.findViewById(R.id.notice_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().finishAffinity();
            }
        });
        return view;
    }
}
