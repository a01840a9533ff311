/*
 * Shows a row of FilterEffect thumbnails, each loaded by the effect itself into a square image
 * sized from itemSize, and highlights the entry at selectedPosition with a color filter. Each
 * frame carries two tags set on bind: the FilterEffect as its plain tag and its position under a
 * keyed tag. A tap sends the effect to the AdCallback, records the position as selected and
 * rebinds all rows.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.BeautyCamera_ShowYourSelfie.model.FilterEffect;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdCallback;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdGate;
import com.practical.truth.expression.R;

import java.util.ArrayList;

public class LayoutDefAdapter extends RecyclerView.Adapter {
    /**
     * This list is public and read directly by getItemCount and bindItem, so changes to it need
     * notifyDataSetChanged before they show.
     */
    public ArrayList<FilterEffect> items;
    /**
     * Defaults to 0, so the first item is highlighted until a tap.
     */
    public int selectedPosition;
    private Context context;
    private AdCallback listener;
    private int itemSize;

    public LayoutDefAdapter(Context context, ArrayList<FilterEffect> items, AdCallback listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        AdGate adGate = AdGate.getInstance();
        // itemSize is fixed at construction from AdGate.dpToPx with 50, and every holder sizes its
        // image from it.
        itemSize = adGate.dpToPx(context, 50);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public void bindItem(ViewHolder holder, int position) {
        FilterEffect item=items.get(position);
        item.loadThumbnail(holder.imageView, context,itemSize);
        if (position == selectedPosition) {
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.drawable.abc_ratingbar_material));
        } else {
            // Recycled holders must drop any highlight left over from a previous position.
            holder.imageView.setColorFilter(null);
            holder.imageView.setBackgroundResource(0);
        }
        // Only the item at position 2 shows the separator; all others hide it so recycled rows do
        // not keep it.
        holder.tvSaperator.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        // The R.string.app_name resource id serves only as the tag key; onClick reads the position
        // back with the same key.
        holder.frame.setTag(R.string.app_name,position);
        holder.frame.setTag(item);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_def, parent, false);
        return new ViewHolder(card);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.frame)
        FrameLayout frame;
        @BindView(R.id.tvSaperator)
        View tvSaperator;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            frame.setPadding(0, 0, 0, 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(5, 5, 5, 5);
            // With 5 px padding on each side, an itemSize of 150 gives a 140 px image whose drawn
            // content is 130 px.
            imageView.getLayoutParams().width = itemSize-10;
            imageView.getLayoutParams().height = itemSize-10;

        }

        @OnClick
        protected void onClick(View v) {
            // The listener receives the FilterEffect before selectedPosition changes.
            listener.onResult(v.getTag());
            // The cast unboxes the Integer that bindItem stored under this key.
            int index = (int) v.getTag(R.string.app_name);
            selectedPosition = index;
            notifyDataSetChanged();
        }
    }
}
