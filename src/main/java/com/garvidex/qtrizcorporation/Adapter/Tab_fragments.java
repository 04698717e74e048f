/*
 * Shows a list of Tab_fragment entries in a RecyclerView, using the stock two-line row. The
 * adapter keeps the list passed to its constructor and reads it by position. The holder finds the
 * two labels once, and each bind only sets their texts.
 */
package com.garvidex.qtrizcorporation.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvidex.qtrizcorporation.Helper.Tab_fragment;

import java.util.List;

/**
 * Lists regulations: each row shows an entry's description above its order number.
 */
public class Tab_fragments extends RecyclerView.Adapter<Tab_fragments.ViewHolder> {
    private List<Tab_fragment> items;

    public Tab_fragments(List<Tab_fragment> items) {
        this.items = items;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * description is bound to text1 and orderno to text2 of simple_list_item_2.
         */
        TextView description, orderno;

        ViewHolder(View view) {
            super(view);
            description = view.findViewById(android.R.id.text1);
            orderno = view.findViewById(android.R.id.text2);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Tab_fragment item = items.get(position);
        holder.description.setText(item.getDescription());
        holder.orderno.setText(item.getOrderno());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
