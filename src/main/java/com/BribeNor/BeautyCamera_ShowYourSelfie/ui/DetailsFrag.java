/*
 * Shows a picture on a GL surface and lets the user adjust filter settings through bottom tabs and
 * a seek bar, then saves the filtered result. Each tab carries a FilterItem as its tag. Selecting
 * a tab makes that item currentItem and sets up the seek bar. Releasing the seek bar writes the
 * value back and calls applyFilter, which joins every item's config into one string for the
 * surface. onCreate must run before onViewCreated, because it reads the arguments and sets
 * imageManager, handler and filterItems, which every later step uses. Finishing renders the
 * filtered bitmap, saves it to destinationPath and returns the saved path as "PATH" in the
 * activity result.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.BeautyCamera_ShowYourSelfie.model.FilterItem;
import com.BribeNor.BeautyCamera_ShowYourSelfie.model.FilterItems;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdGate;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.ImageManager;
import com.practical.truth.expression.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

import org.wysaid.view.ImageGLSurfaceView;

public class DetailsFrag extends Fragment {


    /**
     * Both paths are read from the arguments in onCreate; the image is decoded from sourcePath and
     * the result is written to destinationPath.
     */
    private String sourcePath;
    private String destinationPath;
    private ImageManager imageManager;
    /**
     * Measured size of flMain; null until the first layout pass, which decides whether loadImage
     * resizes at once or waits for layout.
     */
    private Point viewSize;
    /**
     * Item of the selected tab; the seek bar, the reset button and the intensity branch of
     * applyFilter read it.
     */
    private FilterItem currentItem;
    /**
     * Decoded bitmap; while null, the controls stay disabled and finishEditing does nothing.
     */
    private Bitmap image;
    private AdGate adGate;
    private final int selectedColorId = R.drawable.abc_ratingbar_material;
    private final int unselectedColorId = R.drawable.com_facebook_button_icon_blue;
    private final int whiteColorId = R.color.white;
    private Handler handler;
    /**
     * Set to true only in the surface-created callback, so updateControls never pushes the bitmap
     * or the filter to a surface that does not exist yet.
     */
    private boolean surfaceReady;
    /**
     * The same array object as FilterItems.items, so value changes made here show wherever that
     * array is read.
     */
    private FilterItem[] filterItems;
    /**
     * Reused across applyFilter calls, so it is cleared rather than reallocated.
     */
    private StringBuilder filterConfigBuilder;

    @BindView(R.id.flMain)
    View flMain;
    @BindView(R.id.ivMain)
    ImageGLSurfaceView ivMain;
    @BindView(R.id.bottomToolbar)
    View bottomToolbar;
    @BindView(R.id.sbValue)
    StartPointSeekBar sbValue;
    @BindView(R.id.tlBottomLayout)
    TabLayout tabLayout;
    @BindView(R.id.ivReset)
    ImageView ivReset;
    @BindView(R.id.seekBarsCont)
    View seekBarsCont;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.ivCompare)
    ImageView ivCompare;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Keys "source" and "destination" must match the ones read back in onCreate.
     */
    public static Bundle createArguments(String sourcePath, String destinationPath) {
        Bundle bundle = new Bundle();
        bundle.putString("source", sourcePath);
        bundle.putString("destination", destinationPath);
        return bundle;
    }

    /**
     * Requires a tab built by addTab, because the custom view is dereferenced; the icon and the
     * label get the same color.
     */
    private void tintTab(TabLayout.Tab tab, int color) {
        ImageView ivTab = tab.getCustomView().findViewById(R.id.ivTab);
        TextView tvTab = tab.getCustomView().findViewById(R.id.tvTab);
        ImageView ivFlag = tab.getCustomView().findViewById(R.id.ivFlag);

        ivTab.setColorFilter(color);
        tvTab.setTextColor(color);
    }

    /**
     * Tags that are not FilterItems are ignored, leaving currentItem and the seek bar unchanged.
     */
    private void setSelectedItem(Object object) {
        if (object instanceof FilterItem) {
            currentItem = (FilterItem) object;
            updateSeekBar();
            updateSeekBarVisibility(true);
        }
    }

    /**
     * The tag stores the FilterItem, so the selection listener and updateFlagVisibility can
     * recover it from the tab.
     */
    private void addTab(String text, int resId, Object tabTag) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(R.layout.item_tab);
        View tabView = tab.getCustomView();
        ImageView ivTab = tabView.findViewById(R.id.ivTab);
        TextView tvTab = tabView.findViewById(R.id.tvTab);
        ImageView ivFlag = tabView.findViewById(R.id.ivFlag);
        ivFlag.setColorFilter(ContextCompat.getColor(getActivity(), whiteColorId));
        tvTab.setText(text);
        ivTab.setImageResource(resId);
        tab.setTag(tabTag);
        tabLayout.addTab(tab);
    }

    private void tintTabForSelection(boolean selected, TabLayout.Tab tab) {
        int colorId = selected ? selectedColorId : whiteColorId;
        tintTab(tab, ContextCompat.getColor(getActivity(), colorId));
    }

    /**
     * Rebuilds the tabs from scratch for items at index 8 and up; with 12 items, for example,
     * indices 8 to 11 give four tabs. The controls are enabled only if an image is already loaded.
     */
    private void setupTabs() {
        tabLayout.removeAllTabs();

        for (int i = 8; i < filterItems.length; i++) {
            FilterItem item = filterItems[i];
            addTab(item.title, item.iconResId, item);
        }

        updateFlagVisibility();

        updateControls(image != null);
    }

    /**
     * A flag marks an item changed from its default. Replaceable items count as changed when they
     * have a non-empty config, others when value differs exactly from defaultValue. INVISIBLE
     * keeps the flag's space in the layout.
     */
    private void updateFlagVisibility() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            ImageView ivFlag = tab.getCustomView().findViewById(R.id.ivFlag);
            if (tab.getTag() instanceof FilterItem) {
                FilterItem item = (FilterItem) tab.getTag();
                if (item.replaceable) {
                    if (!TextUtils.isEmpty(item.getConfig())) {
                        ivFlag.setVisibility(View.VISIBLE);
                    } else {
                        ivFlag.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (item.value != item.defaultValue) {
                        ivFlag.setVisibility(View.VISIBLE);
                    } else {
                        ivFlag.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                ivFlag.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Joins every item's non-empty config with single spaces: chunks "a", "" and "b" give "a b "
     * and then "a b" once the trailing space is dropped.
     */
    private void applyFilter() {
        // Compose the config string
        if (filterConfigBuilder == null) {
            filterConfigBuilder = new StringBuilder();
        } else {
            filterConfigBuilder.delete(0, filterConfigBuilder.length());
        }

        // Append every non-empty filter config
        for (FilterItem item : filterItems) {

            String configChunk = item.getConfig();

            if (TextUtils.isEmpty(configChunk)) {
                continue;
            }

            filterConfigBuilder.append(configChunk);
            filterConfigBuilder.append(" ");
        }

        // Remove last space
        {
            int length = filterConfigBuilder.length();
            filterConfigBuilder.deleteCharAt(length - 1);
        }

        // The whole joined chain replaces the surface's filter in one call.
        ivMain.setFilterWithConfig(String.valueOf(filterConfigBuilder));

        // Apply intensity
        {
            // Only the first item's value is used as an intensity, and only when it is
            // replaceable, has a config and differs from its default.
            FilterItem item = filterItems[0];

            if (item.replaceable) {
                if (!TextUtils.isEmpty(item.getConfig()) && item.value != item.defaultValue) {
                    if (currentItem.adjustable) ivMain.setFilterIntensityForIndex(item.value, 0);
                    else ivMain.setFilterIntensity(item.value);
                }
            }
        }

        // Flags are refreshed after each application, because the reset button and the seek bar
        // reach the flags only through here.
        updateFlagVisibility();
    }

    /**
     * The range is set before the progress, so the item's value lands inside the new item's
     * bounds.
     */
    private void updateSeekBar() {
        sbValue.setAbsoluteMinMaxValue(currentItem.minValue, currentItem.maxValue, currentItem.defaultValue);
        syncSeekBarProgress();
    }

    private void syncSeekBarProgress() {
        sbValue.setProgress(currentItem.value);
    }

    /**
     * Moves are ignored; the value is committed only when the thumb is released, so the filter is
     * rendered once per drag. An unchanged value causes no render.
     */
    private StartPointSeekBar.OnSeekBarChangeListener seekBarListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar seekBar, float value) {
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float value) {
            if (seekBar == sbValue && currentItem.value != value) {
                currentItem.value = value;
                applyFilter();
            }
        }
    };

    /**
     * Receives the rendered bitmap, saves it, recycles it, and then finishes the activity.
     */
    private ImageGLSurfaceView.QueryResultBitmapCallback bitmapSaveCallback = new ImageGLSurfaceView.QueryResultBitmapCallback() {
        @Override
        public void get(final Bitmap bitmap) {
            // When getActivity() is null, the bitmap is neither saved nor recycled.
            if (getActivity() == null) return;

            final String path = imageManager.saveBitmap(bitmap, destinationPath);
            bitmap.recycle();
            // The progress indicator and the activity result are touched on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    // If the save returns null, no result is set, but the screen still finishes.
                    if (path != null) {
                        Intent i = new Intent();
                        i.putExtra("PATH", path);
                        getActivity().setResult(Activity.RESULT_OK, i);
                    }
                    getActivity().supportFinishAfterTransition();
                }
            });
        }
    };

    /**
     * Adds a one-shot listener that removes itself on the first layout pass, records the measured
     * size and fits the view to the image. Below API 16, the older method name is used.
     */
    private void waitForLayout(final View view) {
        if (view == null) return;

        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    viewSize = new Point(view.getWidth(), view.getHeight());
                    resizeView(view);
                }
            });
        }
    }

    /**
     * Needs both image and viewSize to be non-null; sets the view's width and height to the image
     * fitted inside viewSize.
     */
    private void resizeView(View view) {
        Point imageSize = new Point(image.getWidth(), image.getHeight());
        Point fitSize = fitSize(imageSize, viewSize);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = fitSize.x;
        layoutParams.height = fitSize.y;
        view.setLayoutParams(layoutParams);
    }

    /**
     * With visible set to true, it pushes the bitmap and the filter if the surface exists, selects
     * the first tab and tints the tabs for selection. With false, everything gets the unselected
     * tint. The tab views are enabled or disabled either way.
     */
    private void updateControls(boolean visible) {
        if (visible && surfaceReady && image != null) {
            ivMain.setImageBitmap(image);
            applyFilter();
        }

        int tintStateId = visible ? whiteColorId : unselectedColorId;
        int tintStateColor = ContextCompat.getColor(getActivity(), tintStateId);
        ivCompare.setColorFilter(tintStateColor);
        ivReset.setColorFilter(tintStateColor);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (visible) {
                if (i == 0) {
                    // Selecting fires the listener registered in onViewCreated, which makes this
                    // tab's item current.
                    tab.select();
                    tintTabForSelection(true, tab);
                } else {
                    tintTabForSelection(false, tab);
                }
            } else {
                tintTab(tab, tintStateColor);
            }
        }

        // The first child of the TabLayout is cast to LinearLayout, and its children are taken as
        // the tab views to enable or disable.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setEnabled(visible);
        }
    }

    /**
     * Shown only for a current item that has a config and is adjustable. Without an image, it
     * returns and leaves the visibility as it was.
     */
    private void updateSeekBarVisibility(boolean visible) {
        if (visible && !TextUtils.isEmpty(currentItem.getConfig()) && currentItem.adjustable) {
            if (image == null) return;
            seekBarsCont.setVisibility(View.VISIBLE);
        } else {
            seekBarsCont.setVisibility(View.GONE);
        }
    }

    // Scales src to fit inside maxSize, keeping its aspect ratio.
    public Point fitSize(Point src, Point maxSize) {
        float widthRatio = (float) src.x / (float) src.y;
        float width = (float) maxSize.x;
        float height = width / widthRatio;

        if (height > maxSize.y) {
            height = (float) maxSize.y;
            width = height * widthRatio;
        }

        return new Point((int) width, (int) height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Asks the host to show ads, by a call that depends on the activity type; other hosts get
        // no call.
        if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).updateAdVisibilityStrict(true);
        else if (getActivity() instanceof SubActivity) ((SubActivity) getActivity()).setAdVisible(true);

        // The layout is inflated without attaching it; ButterKnife then fills the @BindView fields
        // and the click handler.
        View view = inflater.inflate(
                R.layout.fragment_adjust, container,
                false /*attachToParent*/);
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvTitle.setText(R.string.details);

        // Loaded early, so setupTabs sees a non-null image; loadImage at the end recycles it and
        // decodes the path again.
        image = imageManager.loadBitmap(sourcePath, 2000, 2000);
        surfaceReady = false;

        // Pressing shows the unfiltered image through an empty config, and releasing reapplies the
        // filter. Returning true keeps the ACTION_UP events coming.
        ivCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ivCompare.setActivated(false);
                    applyFilter();
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivCompare.setActivated(true);
                    ivMain.setFilterWithConfig("");
                }
                return true;
            }
        });

        ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                surfaceReady = true;
                ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
                ivMain.setImageBitmap(image);
                applyFilter();
            }
        });

        // The thumb is tinted with the selected color.
        sbValue.setOnSeekBarChangeListener(seekBarListener);
        sbValue.setThumbColor(ContextCompat.getColor(getActivity(), selectedColorId));

        // Registered before setupTabs, so the selection made in updateControls already reaches
        // setSelectedItem.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setSelectedItem(tab.getTag());
                tintTabForSelection(true, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tintTabForSelection(false, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        setupTabs();

        // Index 8 is the first item that has a tab, so the seek bar gets set up even if no
        // selection callback has run.
        setSelectedItem(filterItems[8]);
        ContextCompat.getColor(getActivity(), whiteColorId);

        loadImage(sourcePath);

    }

    /**
     * Ignored while no image is loaded or while the progress indicator shows. bitmapSaveCallback
     * saves the result to destinationPath and returns it.
     */
    public void finishEditing() {
        if (image != null && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            ivMain.getResultBitmap(bitmapSaveCallback);
        }
    }

    /**
     * Recycles the previous bitmap unless it is already recycled and decodes path within
     * 2000x2000. It resizes flMain now, or after the first layout if no size is known yet. After
     * 500 ms on the handler from onCreate, it enables the controls. The filter is then applied by
     * that call if the surface is ready, and otherwise by surfaceCreated.
     */
    public void loadImage(String path) {

        if (image != null && !image.isRecycled()) image.recycle();
        image = imageManager.loadBitmap(path, 2000, 2000);

        if (viewSize == null) {
            waitForLayout(flMain);
        } else {
            resizeView(flMain);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateControls(true);
            }
        }, 500);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keys match createArguments.
        sourcePath = getArguments().getString("source");
        destinationPath = getArguments().getString("destination");

        imageManager = ImageManager.getInstance();
        adGate = AdGate.getInstance();
        handler = new Handler();
        filterItems = FilterItems.items;

    }

    /**
     * Back and Done both save and finish. Reset restores the current item, moves the thumb within
     * the unchanged range and renders again.
     */
    @OnClick({R.id.ivReset, R.id.fabBack, R.id.fabDone})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabBack:
            case R.id.fabDone:
                finishEditing();
                break;
            case R.id.ivReset:
                currentItem.reset();
                syncSeekBarProgress();
                applyFilter();
                break;
        }
    }

}
