/*
 * Binds a list of prize tiers to a RecyclerView. Each tier gets one row inflated from
 * item_game_tier, showing its title and its coin amount as text.
 */
package app.earn.main.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviren.earnrealcash.R;
import com.velviren.earnrealcash.model.GameTier;

import java.util.List;

/**
 * The horizontal strip of a contest's prize tiers: title and coins of each.
 */
public class GameTierAdapter extends RecyclerView.Adapter<GameTierAdapter.Holder> {
    /**
     * Held as given, not copied, and must not be null; ContestListener passes an empty list when
     * there are no tiers.
     */
    public List<GameTier> tiers;

    public GameTierAdapter(List<GameTier> tiers) {
        this.tiers = tiers;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_game_tier, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GameTier tier = tiers.get(position);
        holder.title.setText(tier.title);
        // String.valueOf turns the number into plain text before it is shown.
        holder.coins.setText(String.valueOf(tier.coins));
    }

    @Override
    public int getItemCount() {
        // The row count follows the list, so later changes show only after the adapter is
        // notified.
        return tiers.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * The views are found once per holder, so binding only sets text.
         */
        final TextView title, coins;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tier_title);
            coins = view.findViewById(R.id.tier_coins);
        }
    }
}
