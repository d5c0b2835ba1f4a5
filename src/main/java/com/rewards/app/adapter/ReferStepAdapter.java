/*
 * Binds each ReferStep of the list to a single TextView row, prefixed with its 1-based position.
 */
package com.rewards.app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviren.earnrealcash.R;
import com.velviren.earnrealcash.model.ReferStep;

import java.util.ArrayList;

/**
 * Numbered rows of the refer steps.
 */
public class ReferStepAdapter extends RecyclerView.Adapter<ReferStepAdapter.Holder> {
    public ArrayList<ReferStep> items;

    public ReferStepAdapter(ArrayList<ReferStep> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item_refer_step layout must have a TextView as its root, or this cast fails.
        return new Holder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_refer_step, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Positions start at 0, so the first step titled Share your code shows as "1. Share your
        // code".
        holder.text.setText((position + 1) + ". " + items.get(position).title);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The row view is the TextView itself, kept in text so binding needs no findViewById.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView view) {
            super(view);
            text = view;
        }
    }
}
