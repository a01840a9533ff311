package com.BribeNor.BeautyCamera_ShowYourSelfie.model;

import android.content.Context;

import com.practical.truth.expression.R;

import java.util.ArrayList;

/**
 * Collage templates, 1000 units square. Cells are x, y, width, height, then 1 for a blurred
 * backdrop or 0 for a photo; a template serves as many photos as it has photo cells.
 */
public class TemplateManager {
    private static TemplateManager instance;

    public static TemplateManager getInstance() {
        if (instance == null) instance = new TemplateManager();
        return instance;
    }

    /**
     * Fresh templates for count photos, in one group.
     */
    public Templates getTemplates(Context ctx, int count) {
        FilterEffect[] all = {
                // 0 takes the photo's own shape; PhotoGridFrag resizes it.
                template(0, 0, 0, 0, 1000, 1000, 0),
                template(1, R.drawable.collage_frame, 0, 0, 1000, 1000, 0),
                // 2: the photo inset on a square of its blurred self.
                template(2, 0, 0, 0, 1000, 1000, 1, 100, 100, 800, 800, 0),
                template(3, 0, 0, 0, 500, 1000, 0, 500, 0, 500, 1000, 0),
                template(4, 0, 0, 0, 1000, 500, 0, 0, 500, 1000, 500, 0),
                template(5, 0, 0, 0, 500, 500, 0, 500, 0, 500, 500, 0,
                        0, 500, 500, 500, 0, 500, 500, 500, 500, 0),
        };
        Group group = new Group();
        for (FilterEffect template : all) {
            int photos = 0;
            for (Cell cell : template.cells)
                if (!cell.isPhoto) photos++;
            if (photos == count) group.templates.add(template);
        }
        Templates result = new Templates();
        result.groups.add(group);
        return result;
    }

    private static FilterEffect template(int id, int frameRes, float... cells) {
        FilterEffect template = new FilterEffect();
        template.id = id;
        template.frameRes = frameRes;
        template.baseWidth = template.baseHeight = 1000f;
        for (int i = 0; i < cells.length; i += 5)
            template.cells.add(new Cell(cells[i], cells[i + 1], cells[i + 2], cells[i + 3], cells[i + 4] == 1));
        return template;
    }

    public static class Templates {
        public final ArrayList<Group> groups = new ArrayList<>();
    }

    public static class Group {
        public final ArrayList<FilterEffect> templates = new ArrayList<>();
    }
}
