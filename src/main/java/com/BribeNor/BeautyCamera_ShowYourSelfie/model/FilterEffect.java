package com.BribeNor.BeautyCamera_ShowYourSelfie.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * A collage template (id, base size, cells, optional frame) and, when the camera uses it as a
 * layout, the shots it takes: maxCount, mode (the template id) and one frame per shot.
 */
public class FilterEffect {
    public Integer id;
    public Float baseWidth, baseHeight;
    public ArrayList<Cell> cells = new ArrayList<>();
    int frameRes;
    public int maxCount;
    public int mode;
    public ArrayList<Cell> frames;
    /**
     * Drawable id of the layout's icon, as text.
     */
    public String iconRes;

    /**
     * The frame drawn over the collage, or null when the template has none.
     */
    public Drawable getFrameDrawable(Context ctx) {
        return frameRes == 0 ? null : ctx.getDrawable(frameRes);
    }

    /**
     * Shows the layout's icon; the adapter sizes the view to size.
     */
    public void loadThumbnail(ImageView view, Context ctx, int size) {
        view.setImageResource(Integer.parseInt(iconRes));
    }
}
