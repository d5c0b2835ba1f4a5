/*
 * Shows one game's latest contest leaderboard from the rows DataHelper last stored, read once when
 * the view is created. showRows is shared with YesterdayFragment. It turns the rows into numbered
 * lines in a plain ListView and shows the given empty text only when there are no lines.
 */
package app.earn.main.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.data.main.DataHelper;

import com.velviren.earnrealcash.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Leaderboard of the game's latest contest, as kept by DataHelper.
 */
public class TodayFragment extends Fragment {
    public final Context context;
    public final int gameId;

    public TodayFragment(Context context, int gameId) {
        this.context = context;
        this.gameId = gameId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        // getGameMetaData returns null until a dashboard fetch has stored rows; showRows treats
        // that like an empty list.
        showRows(view, DataHelper.getGameMetaData(context, gameId), R.string.leaderboard_empty_today);
        return view;
    }

    // "rank. name - score" lines, or the empty text when there are none
    public static void showRows(View view, List<Map<String, Object>> rows, int emptyText) {
        List<String> lines = new ArrayList<>();
        // The null check in the loop condition makes a null list give no lines. For example, rows
        // {A, 40} and {B, 25} give the lines "1. A - 40" and "2. B - 25".
        for (int r = 0; rows != null && r < rows.size(); r++) {
            lines.add((r + 1) + ". " + rows.get(r).get("name") + " - "
                    + ((Number) rows.get(r).get("score")).longValue());
        }
        ListView list = view.findViewById(R.id.leaderboard_list);
        list.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, lines));
        TextView empty = view.findViewById(R.id.leaderboard_empty);
        empty.setText(emptyText);
        // The empty text is set every time but is visible only when there are no lines.
        empty.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
