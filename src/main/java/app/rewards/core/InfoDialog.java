/*
 * Fills a dialog_info layout with the title and message passed to the constructor, and hands the
 * OK button's clicks to the caller's listener.
 */
package app.rewards.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velviren.earnrealcash.R;

/**
 * A title, a message and an OK button whose click goes to the given listener.
 */
public class InfoDialog extends DialogFragment {

    public String title;
    public String message;
    public View.OnClickListener okListener;

    public InfoDialog(String title, String message, View.OnClickListener okListener) {
        this.title = title;
        this.message = message;
        this.okListener = okListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view itself.
        View view = inflater.inflate(R.layout.dialog_info, container, false);
        ((TextView) view.findViewById(R.id.info_title)).setText(title);
        ((TextView) view.findViewById(R.id.info_message)).setText(message);
        // Nothing here dismisses the dialog on OK, so the listener must close it if it should
        // close.
        view.findViewById(R.id.info_ok).setOnClickListener(okListener);
        return view;
    }
}
