/*
 * Shows how many more minutes of play are needed, using the same dialog_progress layout as the
 * claim dialog. Keep playing is on the positive button and Quit on the negative one. Each button
 * dismisses the dialog first and then calls its callback method. The Listener constructor forwards
 * onQuit and onContinue to Callback's onQuit and onKeepPlaying.
 */
package app.earn.main.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velviren.earnrealcash.R;

/**
 * Shown when a game is left before the minimum play time: the minutes still needed,
 * Quit gives up the progress and leaves, Keep playing goes back to the game.
 */
public class LooseProgressDialog extends DialogFragment {

    public interface Callback {
        void onQuit();

        void onKeepPlaying();
    }

    // the same callback under the names CasualActivity uses
    public interface Listener {
        void onQuit();

        void onContinue();
    }

    private final Callback callback;
    /**
     * The minutes still needed, filled into loose_progress_message as a format argument.
     */
    private final long minutes;

    public LooseProgressDialog(Callback callback, long minutes) {
        this.callback = callback;
        this.minutes = minutes;
    }

    public LooseProgressDialog(final Listener listener, long minutes) {
        this(new Callback() {
            @Override
            public void onQuit() {
                listener.onQuit();
            }

            @Override
            public void onKeepPlaying() {
                listener.onContinue();
            }
        }, minutes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_progress, container, false);
        // Here progress_positive is Keep playing, while in the claim dialog it is Claim; each
        // dialog relabels the shared layout's buttons.
        Button keepPlaying = view.findViewById(R.id.progress_positive);
        Button quit = view.findViewById(R.id.progress_negative);
        ((TextView) view.findViewById(R.id.progress_title)).setText(R.string.loose_progress_title);
        ((TextView) view.findViewById(R.id.progress_message))
                .setText(getString(R.string.loose_progress_message, minutes));
        keepPlaying.setText(R.string.loose_progress_keep_playing);
        quit.setText(R.string.progress_quit);
        keepPlaying.setOnClickListener(v -> {
            // Dismissed before the callback, so onKeepPlaying finds the game screen without this
            // dialog over it.
            dismiss();
            callback.onKeepPlaying();
        });
        quit.setOnClickListener(v -> {
            dismiss();
            // Same order for Quit: the dialog closes first, then onQuit runs.
            callback.onQuit();
        });
        return view;
    }
}
