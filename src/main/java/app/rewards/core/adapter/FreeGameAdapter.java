/*
 * Binds a list of FreeGameModel items to item_free_game cards, each showing an icon loaded through
 * ImageUtil, a title and a coin count. A tapped card's game goes to the OnFreeGameClickListener
 * held in listener.
 */
package app.rewards.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviren.earnrealcash.R;
import com.velviren.earnrealcash.model.FreeGameModel;

import java.util.ArrayList;

import app.media.util.ImageUtil;

/**
 * Cards of the free games (icon, title, coins). A click goes to the listener.
 */
public class FreeGameAdapter extends RecyclerView.Adapter<FreeGameAdapter.ViewHolder> {

    public interface OnFreeGameClickListener {
        void onFreeGameClick(FreeGameModel game);
    }

    public ArrayList<FreeGameModel> games;
    public Context context;
    /**
     * This field is read when a card is clicked, not when it is bound, so it can be assigned after
     * the adapter is created.
     */
    public OnFreeGameClickListener listener;

    public FreeGameAdapter(ArrayList<FreeGameModel> games, Context context) {
        this.games = games;
        this.context = context;
    }

    /**
     * Looks up the three child views once per inflated card, so binding does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title, coins;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.free_game_icon);
            title = view.findViewById(R.id.free_game_name);
            coins = view.findViewById(R.id.free_game_coins);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the card the parent's layout params and
        // leaves attaching it to RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_free_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FreeGameModel game = games.get(position);
        ImageUtil.loadImage(context, holder.icon, game.getIcon());
        holder.title.setText(game.getTitle());
        holder.coins.setText(String.valueOf(game.getCoins()));
        // A recycled holder gets a new click listener on every bind, so a click always reports the
        // game the card shows now.
        holder.itemView.setOnClickListener(v -> listener.onFreeGameClick(game));
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so a caller that changes games must notify the adapter
        // itself.
        return games.size();
    }
}
