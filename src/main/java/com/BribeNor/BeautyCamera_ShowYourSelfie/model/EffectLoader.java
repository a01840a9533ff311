/*
 * Builds the camera's five layouts. For each one it fetches TemplateManager's templates with the
 * given photo count, takes the one whose id equals the layout mode, and turns its photo cells into
 * preview-relative frames numbered in order. Because getTemplates makes new templates on every
 * call, each load returns new FilterEffect objects. The singleton is created lazily without
 * locking.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.model;

import android.content.Context;

import com.practical.truth.expression.R;

import java.util.ArrayList;

/**
 * The camera's layouts, single shots first. Each is its collage template with one frame per
 * photo cell, as a fraction of the preview, carrying that shot's number image.
 */
public class EffectLoader {
    private static final int[] NUMBERS = {
            R.drawable.number_1, R.drawable.number_2, R.drawable.number_3, R.drawable.number_4};
    private static EffectLoader instance;

    public static EffectLoader getInstance() {
        if (instance == null) instance = new EffectLoader();
        return instance;
    }

    public Effects load(Context ctx) {
        Group group = new Group();
        group.items.add(layout(ctx, 1, 0, R.drawable.layout_single));
        group.items.add(layout(ctx, 1, 1, R.drawable.layout_framed));
        group.items.add(layout(ctx, 2, 3, R.drawable.layout_two_columns));
        group.items.add(layout(ctx, 2, 4, R.drawable.layout_two_rows));
        group.items.add(layout(ctx, 4, 5, R.drawable.layout_grid));
        Effects result = new Effects();
        result.groups.add(group);
        return result;
    }

    private FilterEffect layout(Context ctx, int maxCount, int mode, int iconRes) {
        FilterEffect effect = null;
        // Keeps the last template whose id equals mode. Mode must name a template with maxCount
        // photo cells, such as mode 3 with maxCount 2, or effect stays null.
        for (FilterEffect template : TemplateManager.getInstance().getTemplates(ctx, maxCount).groups.get(0).templates)
            if (template.id == mode) effect = template;
        effect.maxCount = maxCount;
        effect.mode = mode;
        effect.iconRes = String.valueOf(iconRes);
        effect.frames = new ArrayList<>();
        for (Cell cell : effect.cells) {
            // isPhoto true marks the blurred backdrop, so only real photo cells become frames.
            if (cell.isPhoto) continue;
            // Converts template units to fractions of the preview. A cell at x 500 with width 500
            // on a base of 1000 gives x 0.5 and width 0.5.
            Cell frame = new Cell(cell.x / effect.baseWidth, cell.y / effect.baseHeight,
                    cell.width / effect.baseWidth, cell.height / effect.baseHeight, false);
            // Frames get number images in cell order. NUMBERS has four entries, one for each photo
            // cell of the grid, which has the most of any layout.
            frame.imageRes = NUMBERS[effect.frames.size()];
            effect.frames.add(frame);
        }
        return effect;
    }

    public static class Effects {
        public final ArrayList<Group> groups = new ArrayList<>();
    }

    public static class Group {
        public final ArrayList<FilterEffect> items = new ArrayList<>();
    }
}
