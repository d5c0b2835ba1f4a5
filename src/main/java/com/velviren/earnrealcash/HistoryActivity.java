/*
 * Lists the current user's coin transactions. onCreate shows whatever TransactionStore.instance
 * already holds, or else loads from Firestore after a connectivity check; a pull-to-refresh asks
 * only for entries newer than the newest stored one. Each successful, non-empty fetch rebuilds the
 * shared TransactionStore list and then this activity's TransactionModel list from it. The store's
 * contents therefore outlive this screen and are reused the next time it opens. The loading, error
 * and swipeRefresh layouts are switched by visibility to show progress, failure or the list.
 */
package com.velviren.earnrealcash;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.earn.main.OfflineRefreshRunnable;
import app.earn.main.adapters.TransactionAdapter;
import app.earn.main.transactions.Transaction;
import app.earn.main.transactions.TransactionStore;
import app.earn.main.transactions.TransactionType;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velviren.earnrealcash.model.TransactionModel;

import d.f.d.n;
import d.f.d.y.g0.t;
import d.f.d.y.k;
import d.f.d.y.w;
import d.f.d.y.x;
import d.f.d.y.y;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class HistoryActivity extends AppCompatActivity {

    public RecyclerView transactionList;
    /**
     * The same list object is given to the adapter in onCreate; fetches clear and refill it rather
     * than replace it.
     */
    public ArrayList<TransactionModel> transactions = new ArrayList<>();
    public TransactionAdapter transactionAdapter;
    public LinearLayout loadingLayout, errorLayout;
    public SwipeRefreshLayout swipeRefresh;
    public AdView adView;

    /**
     * When offline, no fetch runs and the error layout appears after 500 ms. Nothing retries on
     * its own; onRetryClick calls this method again.
     */
    public final void loadTransactions() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if(isConnected)
            fetchTransactions(false);
        else
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }, 500);
    }

    /**
     * isRefresh false is the first load, which reports problems by showing the error layout. True
     * is a pull-to-refresh, which reports them by toast and stops the spinner, leaving the current
     * list in place.
     */
    public final void fetchTransactions(boolean isRefresh) {

        FirebaseFirestore fireStore=FirebaseFirestore.b();

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, HH:mm");

        String userId = FirebaseAuth.getInstance().a();
        w query = fireStore.a("coinsTransactions").h("userId",userId);

        // on refresh only transactions newer than the latest stored one are fetched
        if(isRefresh && TransactionStore.instance.transactions.size() > 0){
            // Index 0 is read as the newest entry: the store holds query results in the order
            // returned, with refresh results placed ahead of older entries. The stored long goes
            // through new Date(long), which reads it as epoch milliseconds.
            n lastDate = new n(new Date(TransactionStore.instance.transactions.get(0).timeStamp));
            query = query.i(k.a("timeStamp"), t.a_2.GREATER_THAN, lastDate);
        }

        Task<y> fetchHistoryTask = query.c("timeStamp",w.a_2.DESCENDING).b(20).a();
        fetchHistoryTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<y>() {
            @Override
            public void onComplete(Task<y> task) {
                // Hidden before branching, so the loading layout is gone whichever branch runs.
                loadingLayout.setVisibility(View.GONE);
                if (task.isSuccessful()) {
                    // A zero count takes the empty branch below, which on a first load shows the
                    // error layout.
                    if(task.getResult().e.b.size() > 0){
                        TransactionType transactionType;
                        ArrayList<Transaction> transactionArrayList = new ArrayList<>();

                        for (x document : task.getResult()) {
                            Log.d("Apna output", document.b.d_5.E()+ " ====> "+ document.f());

                            Map<String,Object> mapValue = document.f();

                            String transactionId = document.b.d_5.E();

                            long coins = (Long) mapValue.get("coins");

                            n timeStamp = (n) mapValue.get("timeStamp");

                            String type = (String) mapValue.get("type");

                            // Type strings map to TransactionType values whose names sometimes
                            // differ; for example, "WELCOME" becomes WELCOME_BONUS and "DAILY"
                            // becomes DAILY_CLAIM. Any other string ending in "OFFER_WALL", such
                            // as "X_OFFER_WALL", becomes OFFER_WALL, and all remaining ones become
                            // UNKNOWN.
                            switch (type){
                                case "WELCOME":
                                    transactionType = TransactionType.WELCOME_BONUS;
                                    break;
                                case "REFER_SIGNUP_BY":
                                    transactionType = TransactionType.REFER_SIGNUP_BY;
                                    break;
                                case "REFER_SIGNUP_TO":
                                    transactionType = TransactionType.REFER_SIGNUP_TO;
                                    break;
                                case "REFER":
                                    transactionType = TransactionType.REFERRAL_BONUS;
                                    break;
                                case "REFER_FIRST_WIN":
                                    transactionType = TransactionType.REFER_FIRST_WIN;
                                    break;
                                case "REFER_FIRST_SCORE_SUBMIT":
                                    transactionType = TransactionType.REFER_FIRST_SCORE_SUBMIT;
                                    break;
                                case "DAILY":
                                    transactionType = TransactionType.DAILY_CLAIM;
                                    break;
                                case "REDEEM":
                                    transactionType = TransactionType.REDEEM_COINS;
                                    break;
                                case "MYSTERY_BOX":
                                    transactionType = TransactionType.MYSTERY_BOX;
                                    break;
                                case "SCRATCH_CARD":
                                    transactionType = TransactionType.SCRATCH_CARD;
                                    break;
                                case "GAME_PLAY":
                                    transactionType = TransactionType.GAME_PLAY;
                                    break;
                                case "GAME_WIN":
                                    transactionType = TransactionType.GAME_WIN_BONUS;
                                    break;
                                case "MERGE_REWARD":
                                    transactionType = TransactionType.MERGE_REWARD;
                                    break;
                                case "SPIN_WHEEL":
                                    transactionType = TransactionType.SPIN_WHEEL;
                                    break;
                                case "ONLINE_CONTEST":
                                    transactionType = TransactionType.ONLINE_CONTEST;
                                    break;
                                case "REFER_REDEEM":
                                    transactionType = TransactionType.REFER_REDEEM;
                                    break;
                                default:
                                    if(type.endsWith("OFFER_WALL"))
                                        transactionType = TransactionType.OFFER_WALL;
                                    else
                                        transactionType = TransactionType.UNKNOWN;
                            }

                            // Example: d_5 = 1700000000 and e = 250000000 give 1700000000000 + 250
                            // = 1700000000250; the remainder of e below one million is dropped.
                            long timeStampNum = timeStamp.d_5 * 1000L + timeStamp.e / 1000000;

                            transactionArrayList.add(new Transaction(transactionId, coins, timeStampNum, transactionType));
                        }
                        // A refresh with fewer than 20 results (the same 20 passed when building
                        // the query) gets the stored entries appended after the new ones. With 20
                        // results the stored entries are dropped, so no unseen gap can sit between
                        // new and old entries. Example: 3 new plus 40 stored gives 43, while 20
                        // new leaves only those 20.
                        if(isRefresh && task.getResult().e.b.size() < 20){
                            transactionArrayList.addAll(TransactionStore.instance.transactions);
                        }

                        // The store is cleared only after the new list is complete; this matters
                        // on refresh, because the old entries were copied from it just above.
                        transactions.clear();
                        TransactionStore.instance.transactions.clear();
                        TransactionStore.instance.transactions.addAll(transactionArrayList);
                        for (Transaction transactionItems: TransactionStore.instance.transactions) {
                            transactions.add(new TransactionModel(transactionItems));
                        }

                        // Needed on a first load, where swipeRefresh starts hidden.
                        swipeRefresh.setVisibility(View.VISIBLE);
                        transactionAdapter.items = transactions;
                        transactionAdapter.notifyDataSetChanged();

                        if(isRefresh){
                            Toast.makeText(getApplicationContext(), "New transactions added", Toast.LENGTH_SHORT).show();
                            swipeRefresh.setRefreshing(false);
                        }
                    } else {
                        // An empty refresh keeps the current list; an empty first load shows the
                        // error layout instead.
                        if(isRefresh){
                            Toast.makeText(getApplicationContext(), "No new transactions found", Toast.LENGTH_SHORT).show();
                            swipeRefresh.setRefreshing(false);
                        } else {
                            errorLayout.setVisibility(View.VISIBLE);
                            swipeRefresh.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A failed read is handled like an empty one, apart from the toast text.
                    if(isRefresh){
                        Toast.makeText(getApplicationContext(), "Unable to connect server. Try later!", Toast.LENGTH_SHORT).show();
                        swipeRefresh.setRefreshing(false);
                    } else {
                        errorLayout.setVisibility(View.VISIBLE);
                        swipeRefresh.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        setTitle("Recent History");

        transactionList = findViewById(R.id.transactionList);
        loadingLayout = findViewById(R.id.loading);
        errorLayout = findViewById(R.id.error);
        swipeRefresh = findViewById(R.id.content);
        adView = findViewById(R.id.adView);

        // The screen starts in the loading state, and each path below switches away from it.
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.GONE);

        transactionAdapter = new TransactionAdapter(transactions);

        transactionList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        transactionList.setAdapter(transactionAdapter);

        // A non-empty store skips the network entirely, so the list shown is whatever the last
        // fetch left until the user refreshes.
        if (TransactionStore.instance.transactions.size() > 0) {
            for (Transaction transactionItems: TransactionStore.instance.transactions) {
                transactions.add(new TransactionModel(transactionItems));
            }
            loadingLayout.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.VISIBLE);

            transactionAdapter.items = transactions;
            transactionAdapter.notifyDataSetChanged();
        } else loadTransactions();

        d.f.b.d.a.c_2 adRequest = new d.f.b.d.a.c_2.a_2().a();
        adView.a(adRequest);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

                if (isConnected) {
                    Toast.makeText(HistoryActivity.this, "Fetching recent transactions", Toast.LENGTH_SHORT).show();
                    fetchTransactions(true);
                } else {
                    // When offline, the refresh is handed to OfflineRefreshRunnable after 500 ms
                    // instead of fetching.
                    new Handler().postDelayed(new OfflineRefreshRunnable(HistoryActivity.this), 500);
                }
            }
        });
    }
    /**
     * Puts the screen back into the loading state before the connectivity check and fetch run
     * again.
     */
    public void onRetryClick(View view){
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadTransactions();
    }
}
