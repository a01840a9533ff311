/*
 * Shows a strip of image swatches, one per entry in colors, each loaded with Glide using
 * requestOptions, and outlines the one at selectedIndex with a darker stroke. Binding stores the
 * entry and its position as tags on the container. A tap reads the keyed position, makes it the
 * selection, reports it to the AdCallback and rebinds all rows.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.practical.truth.expression.R;

public class OverlayListAdapter extends RecyclerView.Adapter {

    private Context context;
    private AdCallback listener;
    private int[] colors;
    private RequestOptions requestOptions;
    /**
     * Defaults to 0, so the first swatch is outlined until a tap.
     */
    private int selectedIndex;

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindColorItem((ViewHolder) holder, position);
    }

    public void bindColorItem(ViewHolder holder, int position) {

        // Entries are passed to Glide as boxed Integers, so Glide treats them as resource ids.
        int color = colors[position];
        // A zero entry falls back to the app icon
        (color == 0 ? Glide.with(context).load(Integer.valueOf(R.mipmap.icon)) : Glide.with(context).load(Integer.valueOf(color)))
                .apply(requestOptions)
                .into(holder.viewColor);

        if (selectedIndex == position) {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke);
        } else {
            // Every row gets one of the two strokes, so recycled rows never keep a stale outline.
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke_light);
        }

        // The plain tag keeps the entry value; onClick does not read it and uses the keyed
        // position instead.
        holder.cont.setTag(colors[position]);
        // R.string.action_settings is only the tag key; onClick reads the position back with the
        // same key.
        holder.cont.setTag(R.string.action_settings,position);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View card = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_overlay, parent, false);
        return new ViewHolder(card);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cont)
        View cont;
        @BindView(R.id.viewColor)
        ImageView viewColor;
        @BindView(R.id.viewColorSelector)
        View viewColorSelector;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick
        protected void onClick(View v) {
            selectedIndex=(int) v.getTag(R.string.action_settings);
            // The receiver gets a position, not the colors entry itself.
            listener.onResult(selectedIndex);
            // The full refresh moves the outline from the old swatch to the new one.
            notifyDataSetChanged();
        }
    }
}
