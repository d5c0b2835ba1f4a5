/*
 * Binds history transactions to a RecyclerView. Each transaction gets one item_transaction row,
 * and its title, date and coins are copied into that row's three text views.
 */
package app.earn.main.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviren.earnrealcash.R;
import com.velviren.earnrealcash.model.TransactionModel;

import java.util.ArrayList;

/**
 * History rows: title, date and coins of each transaction.
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.Holder> {
    /**
     * Held as given, not copied, so later changes to the list show only after the adapter is
     * notified.
     */
    public ArrayList<TransactionModel> items;

    public TransactionAdapter(ArrayList<TransactionModel> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TransactionModel item = items.get(position);
        holder.title.setText(item.title);
        holder.date.setText(item.date);
        // coins goes to setText as it is, so it has to already be the text the row should show.
        holder.coins.setText(item.coins);
    }

    @Override
    public int getItemCount() {
        // The item count follows the given list, which must not be null.
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * The three views are found once per holder, so binding only sets text on them.
         */
        final TextView title, date, coins;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.transaction_title);
            date = view.findViewById(R.id.transaction_date);
            coins = view.findViewById(R.id.transaction_coins);
        }
    }
}
