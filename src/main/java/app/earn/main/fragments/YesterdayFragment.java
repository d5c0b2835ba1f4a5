/*
 * Each time its view is created, it runs the query built from "contests", gameId, "timeStamp" with
 * DESCENDING, and 2. It skips the first result document and shows the second one's scores through
 * TodayFragment.showRows. The today button is visible only when no rows can be shown, and it
 * switches the pager to page 0.
 */
package app.earn.main.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.data.main.DataHelper;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velviren.earnrealcash.R;

import d.f.d.y.w;
import d.f.d.y.x;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Leaderboard of the contest before the latest one; with none, a button leads back to today's tab.
 */
public class YesterdayFragment extends Fragment {
    public final Context context;
    public final int gameId;
    public final ViewPager viewPager;

    public YesterdayFragment(Context context, int gameId, ViewPager viewPager) {
        this.context = context;
        this.gameId = gameId;
        this.viewPager = viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        final View todayButton = view.findViewById(R.id.leaderboard_today);
        // Page 0 is the first tab added to the dashboard's pager.
        todayButton.setOnClickListener(v -> viewPager.setCurrentItem(0));
        FirebaseFirestore.b().a("contests").h("gameId", gameId).c("timeStamp", w.a_2.DESCENDING).b(2).a()
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, task -> {
                    // Stays null when the query failed or returned fewer than two documents, and
                    // showRows then shows the empty text.
                    List<Map<String, Object>> rows = null;
                    if (task.isSuccessful()) {
                        Iterator<?> documents = task.getResult().iterator();
                        // The first document is skipped, so with only one document the rows stay
                        // null.
                        if (documents.hasNext()) documents.next();
                        if (documents.hasNext())
                            rows = DataHelper.leaderboard(((x) documents.next()).f().get("scores"));
                    }
                    TodayFragment.showRows(view, rows, R.string.leaderboard_empty_yesterday);
                    // Also visible when the second contest has no scores, because leaderboard then
                    // returns an empty list.
                    todayButton.setVisibility(rows == null || rows.isEmpty() ? View.VISIBLE : View.GONE);
                });
        return view;
    }
}
