/*
 * Shows a dialog_need_help form. On submit it trims the typed text and refuses an empty request
 * with a toast. Otherwise it stores the signed-in uid, the text and a timestamp, then confirms
 * with a toast and closes.
 */
package app.rewards.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velviren.earnrealcash.R;

import java.util.HashMap;

import d.f.d.n;

/**
 * Takes the user's request for help and stores it as supportRequests/{auto id}
 * {userId, message, timeStamp} for the support team.
 */
public class NeedHelpDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_need_help, container, false);
        EditText messageEditText = view.findViewById(R.id.request_message);
        view.findViewById(R.id.submit_request).setOnClickListener(v -> {
            // Trimming first means text made only of spaces counts as empty and keeps the dialog
            // open.
            String message = messageEditText.getText().toString().trim();
            if (message.isEmpty()) {
                Toast.makeText(getContext(), "Please write your request", Toast.LENGTH_SHORT).show();
                return;
            }
            HashMap<String, Object> request = new HashMap<>();
            // FirebaseAuth.getUid returns null when nobody is signed in, and the request is then
            // stored with a null userId.
            request.put("userId", FirebaseAuth.getInstance().getUid());
            request.put("message", message);
            request.put("timeStamp", n.now());
            FirebaseFirestore.b().a("supportRequests").add(request);
            Toast.makeText(getContext(), "Request sent. We will get back to you soon", Toast.LENGTH_SHORT).show();
            // The dialog is dismissed only on this path, so the typed text stays on screen when
            // the empty check fails.
            dismiss();
        });
        return view;
    }
}
