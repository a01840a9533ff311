/*
 * Lays out a photo collage from a template of cells and sizes it to the space on screen. onCreate
 * picks the template from the number of photos and an optional "id" argument, and for template id
 * 0 copies the first photo's size into it. onViewCreated then waits for the first layout pass,
 * fits the collage to the measured bounds, gives leftover height to the bottom panel and calls
 * applyTemplate. applyTemplate rebuilds one view per cell through addCell, which either loads the
 * photo into a placeholder view or draws a cropped copy processed by BlurUtils.blur, then
 * re-applies the stored margin and padding. Because currentTemplate, activeTemplate and cellScale
 * carry state between these steps, onCreate must run before the layout callback, and applyTemplate
 * before setPhotoMargin or setCellPadding.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.BribeNor.BeautyCamera_ShowYourSelfie.model.Cell;
import com.BribeNor.BeautyCamera_ShowYourSelfie.model.FilterEffect;
import com.BribeNor.BeautyCamera_ShowYourSelfie.model.TemplateManager;
import com.BribeNor.BeautyCamera_ShowYourSelfie.component.BlurUtils;
import com.BribeNor.BeautyCamera_ShowYourSelfie.component.CellLayout;
import com.BribeNor.BeautyCamera_ShowYourSelfie.component.PlaceholderView;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.practical.truth.expression.R;

import java.util.ArrayList;

public class PhotoGridFrag extends BaseCollageFragment {

    @BindView
    View bottomLayout;

    /**
     * Template chosen in onCreate; it gives the collage its aspect ratio and is the first template
     * applied.
     */
    private FilterEffect currentTemplate;
    /**
     * Set to true in onCreate only when the arguments have no "id" key.
     */
    protected boolean useDefaultLayout;
    /**
     * Last placeholder cell tapped, set by the click listener that addCell attaches.
     */
    private Cell selectedCell;
    private final float baseScale = 1;
    /**
     * Ratio of the fitted collage width to the template's base width, set by applyTemplate and
     * used by loadCellImage for both dimensions.
     */
    private float cellScale = 1;
    /**
     * Margin in pixels on each side of every cell whose isPhoto is false, kept so applyTemplate
     * can apply it again after rebuilding the views.
     */
    private int photoMargin = 3;
    /**
     * Padding written to each CellLayout by setCellPadding and re-applied by applyTemplate.
     */
    private int cellPadding = 0;
    /**
     * Non-zero hides the views of isPhoto cells; onCreate resets it to 0.
     */
    private int hidePhotos;

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Either host activity gets its banner ad shown; any other host is left unchanged.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateAdVisibilityStrict(true);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setAdVisible(true);
        }

        // The collage size is only known after layout, so fitting is deferred to a layout
        // listener.
        fitCollageView(frameLayoutCollage);

        frameLayoutCollage.setBackgroundResource(R.color.white);
    }

    private void fitCollageView(final View view) {
        if (view == null)
            return;

        // The listener removes itself on its first call, so fitting and applyTemplate run once for
        // each call of this method.
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists from API 16; older releases only have
                    // removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    else
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Measured size of the collage area before it is resized, stored in a
                    // BaseCollageFragment field.
                    collageBounds = new Point(view.getWidth(), view.getHeight());
                    Point fittedSize = new Point(currentTemplate.baseWidth.intValue(), currentTemplate.baseHeight.intValue());

                    fittedSize = fitSize(fittedSize, collageBounds);
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = fittedSize.x;
                    layoutParams.height = fittedSize.y;
                    view.setLayoutParams(layoutParams);
                    // give the unused collage height to the bottom panel, at most a third of the view
                    if(view.getHeight() > fittedSize.y){
                        // getHeight still returns the pre-resize height here: 1000 against a
                        // fitted 800 gives 200, and with a 150 px panel bottomDiff is 350, which
                        // is capped at 1000 / 3 = 333.
                        int collageDiff = view.getHeight() - fittedSize.y;
                        int bottomDiff = bottomLayout.getHeight() + collageDiff;
                        if( bottomDiff >= view.getHeight() / 3)
                            bottomLayout.getLayoutParams().height = view.getHeight() / 3;
                        else
                            bottomLayout.getLayoutParams().height = bottomDiff;
                        bottomLayout.setLayoutParams( bottomLayout.getLayoutParams());
                    }

                    // On the first pass activeTemplate is null, so currentTemplate is applied; if
                    // a template is already active, keepSelected true makes applyTemplate rebuild
                    // it instead of returning early.
                    applyTemplate(activeTemplate == null ? currentTemplate : activeTemplate, activeTemplate != null);
                }
            });
        }
    }

    /**
     * Largest size with request's aspect ratio inside bounds. For example, 1000x500 in 600x800 gives
     * 600x300, and 500x1000 in 600x800 gives 400x800.
     */
    public Point fitSize(Point request, Point bounds) {
        // With request.y of 0 the scale is infinite, and the result is bounds.x by 0.
        float scale = (float)request.x / (float)request.y;
        float height = (float)bounds.x / scale;
        float width = bounds.x;
        if (height > (float)bounds.y) {
            height = bounds.y;
            width = height * scale;
        }
        // The casts truncate, so the result can be up to one pixel smaller than the exact fit.
        return new Point((int)width, (int)height);
    }

    @Override

    protected void applyTemplate(final FilterEffect template, boolean keepSelected) {
        // Re-applying the active template does nothing unless keepSelected forces a rebuild.
        if (template == activeTemplate && !keepSelected)
            return;

        clearCollage();

        activeTemplate = template;

        // Old cell views are removed before the new container is built, so repeated calls do not
        // stack views.
        frameLayoutCollage.removeAllViews();
        ViewGroup.LayoutParams params = getCollageParams(template);

        cellContainer = new FrameLayout(getActivity());
        cellContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Drawable frame = template.getFrameDrawable(getContext());
        if (frame != null)
            cellContainer.setForeground(frame);

        frameLayoutCollage.addView(cellContainer);

        // These scales map template units to pixels: a 600 px wide layout over a base width of
        // 1200 gives scaleX 0.5.
        float scaleX = (float) params.width / (float) template.baseWidth;
        float scaleY = (float) params.height / (float) template.baseHeight;
        cellScale = scaleX;
        int count = template.cells.size();
        for (int i = 0; i < count; i++) {

            final Cell currentCell = template.cells.get(i);

            // Cells beyond the number of photos reuse the first photo, so with 2 photos and 3
            // cells, cell 2 gets photo 0; photoPaths must not be empty.
            String path = photoPaths.size() - 1 >= i ? photoPaths.get(i) : photoPaths.get(0);
            addCell(currentCell, scaleX, scaleY, path, cellContainer);

            if (currentCell.mask == null) {
                currentCell.isPhoto.booleanValue();
            }
        }

        cellContainer.setOnClickListener(view -> {
        });

        // The new cell views start with default margin and padding, so the stored values are
        // applied again; this must follow addCell because both setters look up each cell's
        // CellLayout parent.
        setPhotoMargin(photoMargin);
        setCellPadding(cellPadding);
    }

    private void addCell(final Cell cell, float scaleX, float scaleY, String path, FrameLayout container) {

        // Cell size and position are template units scaled to pixels and truncated to whole
        // pixels.
        FrameLayout.LayoutParams iparams = new FrameLayout.LayoutParams((int) (cell.width * scaleX), (int) (cell.height * scaleY));
        FrameLayout frameContainer = new FrameLayout(getActivity());
        frameContainer.setX(cell.x * scaleX);
        frameContainer.setY(cell.y * scaleY);
        frameContainer.setLayoutParams(iparams);

        CellLayout cellLayout = new CellLayout(cell, getActivity());
        FrameLayout.LayoutParams cparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        cellLayout.setLayoutParams(cparams);
        ImageView cellView;

        //region cell skin
        if(!cell.isPhoto) {
            // Cells with isPhoto false get a placeholder view whose image comes from loadCellImage
            // and which records itself as selectedCell when tapped.
            cellView = new PlaceholderView(getActivity());
            cell.setContent(path, cellView);

            cellView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            loadCellImage(cell);

            cellView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCell = cell;
                }
            });
        }
        else {
            cellView = new ImageView (getActivity());
            // The isPhoto branch loads the photo synchronously at the cell's pixel size and passes
            // it through BlurUtils.blur before cropping it.
            Bitmap baseBitmap =  imageManager.loadBitmap(path, iparams.width, iparams.height);

            Bitmap background = BlurUtils.blur(getActivity(), baseBitmap, 8);
            int backgroundWidth = background.getWidth();
            int backgroundHeight = background.getHeight();

            float fakeHeight = (float) iparams.height;
            float fakeWidth = (float) iparams.width;
            float bitmapRatio =  (float) backgroundWidth / backgroundHeight;

            // cover the cell while keeping the blurred image's aspect ratio
            if (backgroundWidth > backgroundHeight) {
                // Example: a 300x200 cell and a 400x300 bitmap (ratio 1.33) first give 266x200,
                // which is narrower than the cell, so the size becomes 300x225.
                fakeWidth = fakeHeight * bitmapRatio;
                if(fakeWidth < iparams.width){
                    fakeWidth = iparams.width;
                    fakeHeight = fakeWidth / bitmapRatio;
                }
            } else {
                fakeHeight = fakeWidth / bitmapRatio;
                if(fakeHeight < iparams.height){
                    fakeHeight = iparams.height;
                    fakeWidth = fakeHeight * bitmapRatio;
                }
            }

            // The extra 20 percent turns 300x225 into 360x270, and the negative offsets below
            // centre it so its edges fall outside the cell.
            float scale = 1.2f;
            fakeWidth *= scale;
            fakeHeight *= scale;

            // For 360x270 over a 300x200 cell the offsets are -30 and -35.
            float offsetX = (iparams.width - fakeWidth) / 2;
            float offsetY = (iparams.height - fakeHeight) / 2;

            int w = (int) fakeWidth;
            int h = (int) fakeHeight;
            background = Bitmap.createScaledBitmap(background, w, h, true);

            // The white mask ends up cell-sized and opaque, so SRC_IN keeps the background
            // wherever it overlaps the mask, and the result is a centred crop exactly the cell's
            // size.
            Bitmap fakeMask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            fakeMask.eraseColor(Color.WHITE);
            fakeMask = Bitmap.createScaledBitmap(fakeMask, iparams.width, iparams.height, true);

            Bitmap result = fakeMask.copy(fakeMask.getConfig(), true);
            Canvas canvas = new Canvas(result);
            Paint blurredPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            blurredPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(background, offsetX, offsetY, blurredPaint);

            // The scaled background is no longer needed once it has been drawn into result.
            background.recycle();

            cellView.setImageBitmap(result);
            cell.setContent(path, cellView);
            cell.bitmap = result;

            if(hidePhotos != 0)
                cellView.setVisibility(View.GONE);
        }
        //endregion

        cellLayout.addView(cellView);
        // Views nest as container, positioned frame, CellLayout, image view; setPhotoMargin and
        // setCellPadding rely on the image view's parent being the CellLayout.
        frameContainer.addView(cellLayout);
        container.addView(frameContainer);
    }

    private void loadCellImage(final Cell cell){

        // A cached bitmap that has not been recycled is shown directly, and no load is started.
        if (cell.bitmap != null && !cell.bitmap.isRecycled()) {
            cell.imageView.setImageBitmap(cell.bitmap);
            return;
        }

        // Target size is the cell size times cellScale, since baseScale is 1: a 400x300 cell at
        // cellScale 0.5 loads at 200x150.
        cell.targetWidth = (int) (cell.width * cellScale * baseScale);
        cell.targetHeight = (int) (cell.height * cellScale * baseScale);

        int baseDimension =   Math.max(cell.targetWidth,cell.targetHeight);

        RequestOptions options = new RequestOptions()
                                                .placeholder(R.drawable.abc_ic_search_api_material)
                                                 .override(cell.targetWidth, cell.targetHeight);
        // Glide shows the placeholder drawable until the photo, resized to the target size,
        // reaches the cell's view.
        Glide
                .with(getActivity())
                .load(cell.path)
                .apply(options)
                .into(cell.imageView);

        // A second load fills cell.bitmap for later reuse. Null results, or calls made while getActivity()
        // returns null, leave it unset.
        cell.loadTask = imageManager.loadBitmapAsync(new AdCallback() {
            @Override
            public void onResult(final Object result) {
                if(result != null && getActivity() != null) {
                    cell.bitmap = (Bitmap) result;
                }
            }
        }, cell.path, cell.targetWidth, cell.targetHeight);
    }

    /**
     * Needs an active template; for each cell whose isPhoto is false it sets equal margins on the
     * CellLayout, which shrinks the photo inside its positioned frame.
     */
    public void setPhotoMargin(int margin){
        photoMargin = margin;

        for(int i = 0;i < activeTemplate.cells.size();i++){
            if(activeTemplate.cells.get(i).isPhoto)
                continue;
            CellLayout cellLayoutA =  (CellLayout)activeTemplate.cells.get(i).imageView.getParent();
            FrameLayout.LayoutParams paramsA = (FrameLayout.LayoutParams) cellLayoutA.getLayoutParams();
            paramsA.setMargins(photoMargin, photoMargin, photoMargin, photoMargin);
            cellLayoutA.setLayoutParams(paramsA);
        }
    }

    /**
     * Like setPhotoMargin, this needs an active template and skips isPhoto cells; it stores the
     * value on each CellLayout and invalidates it so the next draw uses it.
     */
    public void setCellPadding(int padding){
        cellPadding = padding;

        for(int i = 0;i < activeTemplate.cells.size();i++){
            Cell cell = activeTemplate.cells.get(i);

            if(cell.isPhoto)
                continue;

            CellLayout cellLayout =  (CellLayout)cell.imageView.getParent();
            cellLayout.setClipChildren(true);
            cellLayout.padding = cellPadding;
            cellLayout.invalidate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Templates come from the first group for the current photo count; photoPaths must already
        // hold at least one path.
        ArrayList<FilterEffect> templates = TemplateManager.getInstance().getTemplates(getActivity(), photoPaths.size()).groups.get(0).templates;

        currentTemplate = templates.get(0);

        hidePhotos = 0;

        // Only the first photo's width and height are read, then the bitmap is recycled.
        Bitmap firstPhoto = imageManager.loadBitmap(photoPaths.get(0), 100, 100);
        float width = firstPhoto.getWidth();
        float height = firstPhoto.getHeight();
        firstPhoto.recycle();

        if (!(getArguments() != null && getArguments().containsKey("id"))) {
            useDefaultLayout = true;
        }
        else {

            int id = getArguments().getInt("id");

            // A single square photo that asks for template 0 is switched to template 2.
            if(photoPaths.size() == 1 && id == 0 && width == height)
                id = 2;

            // If no template has the id, currentTemplate stays the first one.
            for (FilterEffect filterEffect : templates) {
                if (filterEffect.id.intValue() == id) {
                    currentTemplate = filterEffect;
                    break;
                }
            }
        }

        // Template 0 takes the first photo's size as its base size and its first cell's size, so
        // the collage gets the photo's aspect ratio.
        if(currentTemplate.id.intValue() == 0) {
            currentTemplate.baseWidth = width;
            currentTemplate.baseHeight = height;
            currentTemplate.cells.get(0).width = width;
            currentTemplate.cells.get(0).height = height;
        }
    }
}
