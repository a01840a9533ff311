/*
 * Shows image tiles, each with an icon from imageIds and a caption from labels, sized from a fixed
 * itemSize in pixels. Each holder sizes its views once and starts an AnimationHelper animation on
 * its image when it is created. During binding the tile's position is stored as the cover's tag. A
 * tap passes that tag to the AdCallback and redraws every row.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdCallback;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AnimationHelper;
import com.practical.truth.expression.R;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    AnimationHelper animationHelper;
    int[] imageIds;
    String[] labels;
    Context context;
    AdCallback listener;
    private int itemSize;

    public AppListAdapter(Context context, int[]imageIds, String[]labels, int itemSize, AdCallback listener) {
        this.context=context;
        this.imageIds=imageIds;
        this.listener=listener;
        this.labels=labels;
        this.itemSize=itemSize;
        animationHelper = AnimationHelper.getInstance();
    }

    @Override
    public int getItemCount() {

        // labels must hold at least as many entries as imageIds, since onBindViewHolder indexes
        // both by the same position.
        return imageIds.length;
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so every holder is an IMAGE_ITEMS and the casts in
        // onBindViewHolder hold.
        return 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);

        return new IMAGE_ITEMS(view);


    }

    /**
     * The position tag on the cover is what onClick later hands to the listener as a boxed
     * Integer.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((IMAGE_ITEMS) holder).imageView.setImageResource(imageIds[position]);
        ((IMAGE_ITEMS) holder).text .setText(labels[position]);
        ((IMAGE_ITEMS) holder).ivFameCover.setTag(position);

    }


    public class IMAGE_ITEMS extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_water_fame_item)
        ImageView imageView;
        @BindView(R.id.iv_frame_cover)
        LinearLayout ivFameCover;
        @BindView(R.id.text)
        TextView text;

        public IMAGE_ITEMS(View itemView) {

            super(itemView);
            // This must run first, because the bound fields are null until here.
            ButterKnife.bind(this, itemView);


            ivFameCover.getLayoutParams().width =itemSize;
            ivFameCover.getLayoutParams().height =itemSize;

            // Integer division applies to each term: itemSize 100 gives 50 + 20 = 70, and itemSize
            // 99 gives 49 + 19 = 68, so the image fills about 70% of the cover.
            imageView.getLayoutParams().width =itemSize/2+itemSize/5;
            imageView.getLayoutParams().height =itemSize/2+itemSize/5;
            // This is posted 90 ms after the holder is created, so the animation runs once per
            // holder, not on each rebind.
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationHelper.animate(imageView, null);
                }
            },90);
        }

        @OnClick
        void onClick(View v) {
            listener.onResult(v.getTag());
            // Every tap triggers a full refresh that rebinds all rows.
            notifyDataSetChanged();
        }
    }


}
