/*
 * Lists FilterItem thumbnails with their names and marks the entry at selectedPosition with an
 * overlay background. The selection changes either from a tap or from selectFilter called by code.
 * A tap is ignored while loadingView is visible, or when it repeats the current choice without
 * allowReselect. Both paths store the index, rebind every row and then pass the chosen FilterItem
 * to the AdCallback.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.BribeNor.BeautyCamera_ShowYourSelfie.model.FilterItem;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdCallback;
import com.practical.truth.expression.R;

public class FilterListAdapter extends RecyclerView.Adapter {

    /**
     * When true, tapping the filter that is already selected reports it again.
     */
    public boolean allowReselect;
    /**
     * This is read only when a holder is built, so set it before the list creates its rows.
     */
    public boolean darkText;
    private AdCallback listener;
    private Context context;
    private FilterItem[] filters;
    private View loadingView;
    /**
     * Starts at 0, so the first filter is marked before any tap.
     */
    public int selectedPosition = 0;

    public FilterListAdapter(Context context, View loadingView, FilterItem[] filters, AdCallback listener) {
        this.filters = filters;
        this.context = context;
        this.listener = listener;
        this.loadingView=loadingView;
    }

    @Override
    public int getItemCount() {
        // A null filters array gives an empty list instead of a failure.
        return filters == null ? 0 : filters.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFilterHolder((FilterViewHolder) holder, position);
    }

    public void bindFilterHolder(FilterViewHolder holder, final int position) {

        final FilterItem item = filters[position];

        holder.thumbView.setImageResource(item.thumbResId);
        holder.nameView.setText(item.name);

        if (position == selectedPosition) {
            holder.selectedOverlay.setBackgroundResource(R.drawable.abc_ratingbar_material);
        } else {
            // Clears the overlay on recycled holders that were showing the selection before.
            holder.selectedOverlay.setBackgroundResource(0);
        }

        // A new listener is set on each bind so it captures this row's position and item, which is
        // why position is final.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore taps while loading, and taps on the current filter unless reselecting is allowed
                if (loadingView.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (selectedPosition == position && !allowReselect) {
                    return;
                }
                // The index is stored and the list rebound before the listener runs, so
                // getSelectedFilter already returns the tapped item inside the callback.
                setSelectedPosition(position);
                listener.onResult(item);
            }
        });
    }

    public FilterViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View card = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
        return new FilterViewHolder(card);
    }

    public void setSelectedPosition(int newPosition) {
        selectedPosition = newPosition;
        notifyDataSetChanged();
    }

    public FilterItem getSelectedFilter() {
        // Throws if selectedPosition is outside filters, for example when filters is null or
        // empty.
        return filters[selectedPosition];
    }

    /**
     * Unlike a tap, this path skips the loading and reselect checks.
     */
    public void selectFilter(int position) {
        setSelectedPosition(position);
        listener.onResult(getSelectedFilter());
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout rootView;
        private ImageView thumbView;
        private TextView nameView;
        private View selectedOverlay;

        public FilterViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.filter_thumb_image);
            nameView = itemView.findViewById(R.id.filter_thumb_name);
            rootView = itemView.findViewById(R.id.filter_root);
            selectedOverlay = itemView.findViewById(R.id.filter_thumb_selected);
            if (darkText) {
                nameView.setTextColor(Color.BLACK);
            }
        }
    }
}
