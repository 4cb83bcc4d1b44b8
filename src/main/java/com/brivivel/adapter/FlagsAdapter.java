/*
 * Fills a RecyclerView with one flag image per entry of a TypedArray and passes taps on to an
 * optional iSelection listener as list positions. Item views are inflated from the item_flag
 * layout, and the bind step casts each root to ImageView. The listener field is read when a click
 * fires, so it can be set or replaced after the adapter is attached.
 */
package com.brivivel.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivivel.pmlnflagface.R;

/**
 * Shows each flag drawable of the TypedArray; a tap reports the flag's position to iSelection.
 */
public class FlagsAdapter extends RecyclerView.Adapter<FlagsAdapter.FlagViewHolder> {

    public interface iSelection {
        void onFlagSelected(int position);
    }

    private Context context;
    private TypedArray flagResources;
    private iSelection selectionListener;

    public FlagsAdapter(Context context, TypedArray flagResources) {
        this.context = context;
        this.flagResources = flagResources;
    }

    public void setSelectionListener(iSelection selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public FlagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FlagViewHolder(LayoutInflater.from(context).inflate(R.layout.item_flag, parent, false));
    }

    @Override
    public void onBindViewHolder(final FlagViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(flagResources.getResourceId(position, -1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionListener != null) {
                    // The position is read at click time instead of using the bound position, so a
                    // recycled holder reports the row it shows now. RecyclerView gives NO_POSITION
                    // (-1) while the adapter is being updated.
                    selectionListener.onFlagSelected(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One item per TypedArray entry. The array must stay unrecycled for the adapter's
        // lifetime, because length and getResourceId read it on every call.
        return flagResources.length();
    }

    static class FlagViewHolder extends RecyclerView.ViewHolder {
        FlagViewHolder(View itemView) {
            super(itemView);
        }
    }
}
