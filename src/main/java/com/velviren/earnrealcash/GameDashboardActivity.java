/*
 * Shows one game's leaderboard screen. onCreate reads gameId and a title from the launching
 * intent, opens a loading dialog and writes a formatted contest time. It then either fills the
 * horizontal tier list and the TODAY/YESTERDAY tabs from what DataHelper returns, or, when any of
 * that is missing, starts two Firestore reads and hands both tasks to ContestListener once they
 * finish. setupTabs reads context, gameId, viewPager and tabLayout, so it only works after
 * onCreate has set them. onPlayNow opens GameActivity for the same gameId when a network is
 * reported.
 */
package com.velviren.earnrealcash;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.data.main.DataHelper;
import app.earn.main.ContestListener;
import app.earn.main.adapters.GameTierAdapter;
import app.earn.main.adapters.TabPagerAdapter;
import app.earn.main.fragments.TodayFragment;
import app.earn.main.fragments.YesterdayFragment;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonSyntaxException;
import com.velviren.earnrealcash.games.twozerofoureight.GameActivity;
import com.velviren.earnrealcash.model.GameTier;

import d.f.d.i0.g_2;
import d.f.d.y.w;
import d.f.d.y.y;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class GameDashboardActivity extends AppCompatActivity {

    /**
     * Shown at the start of onCreate and dismissed in this class only on the DataHelper path or
     * after an exception; on the Firestore path it is left showing here.
     */
    public ProgressDialog loadingDialog;
    public TextView contestTimeView;
    public RecyclerView leagueRecyclerView;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    public int gameId;
    public Context context;

    /**
     * Fragments and titles are added in matching order, so page 0 is TODAY and page 1 is
     * YESTERDAY; the YESTERDAY fragment also receives the ViewPager itself.
     */
    public final void setupTabs(){
        TabPagerAdapter tabPagerAdapter= new TabPagerAdapter(getSupportFragmentManager());

        TodayFragment todayFragment = new TodayFragment(context, gameId);
        tabPagerAdapter.fragments.add(todayFragment);
        tabPagerAdapter.titles.add("TODAY");

        YesterdayFragment yesterdayFragment = new YesterdayFragment(context, gameId, viewPager);
        tabPagerAdapter.fragments.add(yesterdayFragment);
        tabPagerAdapter.titles.add("YESTERDAY");

        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_dashboard);

        Intent intent = getIntent();
        // Without a "gameId" extra the id is 0, and that 0 is then used for the DataHelper lookups
        // and both Firestore reads.
        gameId = intent.getIntExtra("gameId", 0);
        String title = "Leaderboard";
        if(intent.getStringExtra("gameTitle") != null) title = intent.getStringExtra("gameTitle");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.show();
        }

        // Set before the DataHelper calls and setupTabs, which both read it.
        context = this;

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("Loading");
        loadingDialog.setMessage("Wait while loading...");
        loadingDialog.show();

        contestTimeView = findViewById(R.id.contestTimeTextView);

        // time stays "" below Android O, where the java.time types used here are unavailable, so
        // the contest time view is left blank.
        g_2 mFirebaseRemoteConfig = g_2.d();
        String time="";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // "contest_time" holds a GMT time of day; it is shown as the next day's time in the local zone
                time = mFirebaseRemoteConfig.f("contest_time");
                // The value must have four colon-separated integer parts, e.g. "18:30:0:0". With
                // fewer parts or a non-number, control jumps to the catch, and time still holds
                // the raw string, which is then logged and shown as is.
                int hour = Integer.parseInt(time.split(":")[0]);
                int minutes = Integer.parseInt(time.split(":")[1]);
                int seconds = Integer.parseInt(time.split(":")[2]);
                int milliseconds = Integer.parseInt(time.split(":")[3]);
                // The calendar starts at the current instant, so only the time of day is replaced
                // and the date stays today's date in GMT.
                final GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
                gregorianCalendar.set(Calendar.HOUR_OF_DAY, hour);
                gregorianCalendar.set(Calendar.MINUTE, minutes);
                gregorianCalendar.set(Calendar.SECOND, seconds);
                gregorianCalendar.set(Calendar.MILLISECOND, milliseconds);
                // Example: "18:30:0:0" today in GMT becomes 18:30 GMT tomorrow, which in a
                // UTC+05:30 zone formats as "00:00 AM" on the day after tomorrow.
                time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm a").format(gregorianCalendar.toZonedDateTime().plusDays(1).withZoneSameInstant(ZonedDateTime.now().getZone()));
            }
        } catch (JsonSyntaxException | NumberFormatException | IndexOutOfBoundsException ex){
            Log.e("Contest Time Error", time);
        }

        contestTimeView.setText(time);

        //initializing league horizontal recycle view
        leagueRecyclerView = findViewById(R.id.leagueHorizontalRecycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        leagueRecyclerView.setLayoutManager(layoutManager);

        viewPager=findViewById(R.id.viewPager);
        tabLayout=findViewById(R.id.tabLayout);

        try{
            List<GameTier> gameTierList =  DataHelper.getGameTiers(context,gameId);
            Collection gameMetaDataMap = DataHelper.getGameMetaData(context, gameId);
            // Any one of the four conditions (null or empty tiers, null or empty metadata) sends
            // the screen to Firestore instead of the DataHelper data.
            if(gameTierList == null || gameTierList.isEmpty() || gameMetaDataMap == null|| gameMetaDataMap.isEmpty()){
                Task<d.f.d.y.h_2> gameTask = FirebaseFirestore.b().a("games").j(String.valueOf(gameId)).a();
                Task<y> contestTask = FirebaseFirestore.b().a("contests").h("gameId", gameId).c("timeStamp", w.a_2.DESCENDING).b(1).a();
                // Tasks.whenAll completes only after both reads have finished, successful or not.
                // The listener then runs on the main thread and is given both original tasks, so
                // it can read each result.
                Task<Void> bothTasks = Tasks.whenAll(gameTask, contestTask);
                bothTasks.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new ContestListener(this, gameTask, contestTask));
            } else {
                GameTierAdapter gameTierAdapter = new GameTierAdapter(gameTierList);
                leagueRecyclerView.setAdapter(gameTierAdapter);

                setupTabs();
                loadingDialog.dismiss();
            }
        }catch (Exception e)
        {
            loadingDialog.dismiss();
            Toast.makeText(context,"Something went wrong. Try later.",Toast.LENGTH_SHORT).show();
        }

    }

    public void onPlayNow(View view) {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (isConnected){
            Intent myIntent = new Intent(view.getContext(), GameActivity.class);
            myIntent.putExtra("gameId",gameId);
            startActivity(myIntent);
        } else{
            Toast.makeText(this.getApplicationContext(), "No internet! Please connect first", Toast.LENGTH_SHORT).show();
        }
    }
}
