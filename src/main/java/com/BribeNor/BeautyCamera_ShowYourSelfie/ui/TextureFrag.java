/*
 * Shows a picked image on a GL surface, lets the user choose a filter from a horizontal list and
 * set its strength with a seek bar, then returns the source path to the host activity. onCreate
 * reads the paths from the arguments and points selectedFilter at an entry of the shared
 * FilterItems.ALL_FILTERS array. onViewCreated loads the bitmap, waits for the GL surface before
 * drawing it, and wires up the list, the seek bar and the compare button. Each change to
 * selectedFilter, whether from the list or the seek bar, ends in applyFilterConfig, which rebuilds
 * one config string from all filters and hands it to ivMain.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.BeautyCamera_ShowYourSelfie.adapter.FilterListAdapter;
import com.BribeNor.BeautyCamera_ShowYourSelfie.model.FilterItem;
import com.BribeNor.BeautyCamera_ShowYourSelfie.model.FilterItems;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdCallback;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdGate;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.ImageManager;
import com.practical.truth.expression.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import org.wysaid.view.ImageGLSurfaceView;

public class TextureFrag extends Fragment {

    /**
     * Stays 0 when no FILTER_LIST entry matches the selected filter's config; when several match,
     * the last one wins.
     */
    private int selectedIndex;   // position of the selected filter in the filter list
    /**
     * Holds the same array object as the static FilterItems.ALL_FILTERS, so value and config
     * changes made here stay on those items after this fragment is gone.
     */
    private FilterItem[] filters;   // filters applied
    /**
     * Points at filters[1]; a pick from the list rewrites this item's config, tag and value in
     * place rather than replacing the reference.
     */
    private FilterItem selectedFilter;   // current selected filter
    private FilterListAdapter filterAdapter;  // RecyclerView adapter
    /**
     * Cleared and reused on each call to applyFilterConfig instead of allocating a new builder.
     */
    private StringBuilder filterConfigBuilder;  // internal processing
    /**
     * Built with a custom TextView on the first pick and reused for later picks.
     */
    private Toast toast;    // show current filter name

    private ImageManager imageLoader;
    private AdGate adGate;

    /**
     * Set by the one-shot layout listener, so it holds flMain's size before the view is resized.
     */
    private Point viewSize;  // view size to calculate display bitmap/view size ratio
    private String sourcePath, destinationPath;    // image paths from the arguments
    private boolean imageReady;   // set once the GL surface is created
    @BindView(R.id.flMain)
    View flMain;
    @BindView(R.id.ivMain)
    ImageGLSurfaceView ivMain;   // displays the filtered image
    @BindView(R.id.ivOverlay)
    ImageView ivOverlay;
    @BindView(R.id.bottomToolbar)
    View bottomToolbar;

    @BindView(R.id.rvOverlay)
    RecyclerView rvFilters; // filter selection list
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.ivCompare)
    ImageView ivCompare;    // hold to compare original

    private Bitmap originalBitmap;// original bitmap: to display original and update output
    @BindView(R.id.sbOpacity)
    StartPointSeekBar sbValue;   // control the filter strength

    protected final int thumbColorId = R.drawable.abc_ratingbar_material;    // color for seekbar


    // init seekbar config and progress according to filter
    private void initSeekBar() {
        // Runs on each pick and from onViewCreated: the bar's range is rebuilt from the selected
        // item's min, max and default, then its current value is restored.
        sbValue.setAbsoluteMinMaxValue(selectedFilter.minValue, selectedFilter.maxValue, selectedFilter.defaultValue);
        updateSeekBarProgress();
    }

    private void updateSeekBarProgress() {
        sbValue.setProgress(selectedFilter.value);
    }

    /**
     * Builds the argument bundle. The keys "source" and "destination" must match the getString
     * calls in onCreate.
     */
    public static Bundle createArguments(String sourcePath, String destinationPath) {
        Bundle b = new Bundle();
        b.putString("source", sourcePath);
        b.putString("destination", destinationPath);
        return b;
    }

    // apply seekbar changes to the selected filter
    private StartPointSeekBar.OnSeekBarChangeListener seekBarListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar seekBar, float progress) {
            // The identity check ignores other seek bars, and the equality check skips rebuilding
            // the filter string when the value has not changed.
            if (seekBar == sbValue && selectedFilter.value != progress) {
                selectedFilter.value = progress;
                applyFilterConfig();
            }
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float progress) {
        }
    };


    /**
     * Joins every non-empty config with single spaces: configs "A", "" and "B" give "A B", and
     * configs that are all empty give an empty string. The GL surface callback also calls this
     * once the bitmap is set, so the current filter shows on the first draw.
     */
    private void applyFilterConfig() {
        if (filterConfigBuilder == null)
            filterConfigBuilder = new StringBuilder();
        else
            filterConfigBuilder.delete(0, filterConfigBuilder.length());

        for (FilterItem filterItem : filters) {
            String config = filterItem.getConfig();
            if (!TextUtils.isEmpty(config))
                filterConfigBuilder.append(config).append(" ");
        }

        // remove last space
        if (filterConfigBuilder.length() > 0)
            filterConfigBuilder.deleteCharAt(filterConfigBuilder.length() - 1);

        ivMain.setFilterWithConfig(String.valueOf(filterConfigBuilder));

        // apply the first filter's intensity when it differs from its default
        FilterItem filter = filters[0];
        // The intensity call is made only for a replaceable item that has a config and whose value
        // has moved off its default; otherwise only the config string is applied.
        if (filter.replaceable && !TextUtils.isEmpty(filter.getConfig()) && filter.value != filter.defaultValue)
            ivMain.setFilterIntensity(filter.value);
    }

    // after layout, resize the view to the image's aspect ratio
    private void fitViewToImageRatio(final View view) {
        if (view == null) return;
        final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            // The listener runs after the next layout pass, by which time onViewCreated has loaded
            // originalBitmap.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so that the resize below, which causes another layout, does
                    // not run this listener again; the call for releases before Jelly Bean is the
                    // older name of the same method.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    else
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    viewSize = new Point(view.getWidth(), view.getHeight());

                    Point imageSize = new Point(originalBitmap.getWidth(),
                            originalBitmap.getHeight());
                    // flMain is shrunk to the fitted size so that its aspect ratio matches the
                    // image.
                    Point newViewSize = computeFittedSize(imageSize, viewSize);
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = newViewSize.x;
                    params.height = newViewSize.y;
                    view.setLayoutParams(params);
                }
            });
        }
    }

    private void updateSeekBarVisibility(boolean show) {
        // The seek bar appears only for a filter with a non-empty config once the bitmap is
        // loaded; with show true but no bitmap, the visibility is left unchanged.
        if (show && !TextUtils.isEmpty(selectedFilter.getConfig())) {
            if (originalBitmap == null)
                return;
            sbValue.setVisibility(View.VISIBLE);
        } else {
            sbValue.setVisibility(View.GONE);
        }
    }

    // find out coordinate to display an image on the screen without crop
    public Point computeFittedSize(Point imageSize, Point viewSize) {
        // scaled to fit screen view by width
        float ratio = (float) imageSize.x / imageSize.y;
        // Example: a 4000x3000 image in a 1080x1920 view gives a ratio of 1.333 and a size of
        // 1080x810, which fits by width.
        float boxedWidth = viewSize.x;
        float boxedHeight = boxedWidth / ratio;

        // scale to fit screen view by height
        if (boxedHeight > viewSize.y) {
            // Example: a 1000x2000 image in a 1080x1920 view gives 1080x2160 by width, which is
            // too tall, so the height becomes 1920 and the width 960. The int casts truncate the
            // result.
            boxedHeight = viewSize.y;
            boxedWidth = boxedHeight * ratio;
        }

        return new Point((int) boxedWidth, (int) boxedHeight);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is told to show its ads while this screen is open; any other host is
        // left as is.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateAdVisibilityStrict(true);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setAdVisible(true);
        }

        View view = inflater.inflate(R.layout.fragment_texture,
                container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle.setText(R.string.primers);


        // Reset because the view, and so the GL surface, is new; it turns true only in the surface
        // callback below.
        imageReady = false;

        // Hidden again by updateSeekBarVisibility(false) at the end of this method, until a filter
        // is picked.
        sbValue.setVisibility(View.VISIBLE);
        sbValue.setOnSeekBarChangeListener(seekBarListener);
        sbValue.setThumbColor(ContextCompat.getColor(getActivity(), thumbColorId));

        fitViewToImageRatio(flMain);


        // Loaded with 2000 by 2000 bounds passed to ImageManager; returnResult and
        // updateSeekBarVisibility both do nothing while this is null.
        originalBitmap = imageLoader.loadBitmap(sourcePath, 2000, 2000);

        // set the image once the GL surface exists
        ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                // The bitmap is handed to the GL view only after its surface exists, so drawing
                // and the first filter pass wait for this callback.
                imageReady = true;
                ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
                ivMain.setImageBitmap(originalBitmap);
                applyFilterConfig();
            }
        });

        // display no filter when hold ivCompare
        ivCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Release restores the overlay and reapplies the full config; press clears the
                // filter string so the unfiltered image shows. Returning true keeps the touch
                // stream, so the release reaches this listener.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ivOverlay.setVisibility(View.VISIBLE);
                    ivCompare.setActivated(false);
                    applyFilterConfig();
                }
                else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivOverlay.setVisibility(View.GONE);
                    ivCompare.setActivated(true);
                    ivMain.setFilterWithConfig("");
                }
                return true;
            }
        });

        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // The adapter outlives view recreation, so its colours and selected position are set only
        // when it is first built.
        if (filterAdapter == null) {
            filterAdapter = new FilterListAdapter(getActivity(), progressBar,
                    FilterItems.FILTER_LIST, new AdCallback() {
                @Override
                public void onResult(Object item) {
                    FilterItem filter = (FilterItem) item;

                    // The picked entry's config and tag are copied into selectedFilter rather than
                    // replacing it, so applyFilterConfig sees the change through the filters
                    // array; reset runs before initSeekBar reads the item's value.
                    selectedFilter.setConfig(filter.getConfig());
                    selectedFilter.tag = filter.tag;
                    selectedFilter.reset();

                    initSeekBar();
                    applyFilterConfig();
                    updateSeekBarVisibility(true);

                    if (toast == null) {
                        toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        TextView v = new TextView(getActivity());
                        v.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        // setTextAppearance(int) exists only from API 23; older releases need the
                        // overload that takes a Context.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            v.setTextAppearance(R.style.textWhite30DPMonospace);
                        else
                            v.setTextAppearance(getActivity(), R.style.textWhite30DPMonospace);
                        toast.setView(v);

                    }
                    // The toast's view is the TextView built above, so this cast holds.
                    TextView v = (TextView) toast.getView();
                    v.setText(filter.name);
                    toast.show();
                }
            });
            filterAdapter.darkText = false;
            filterAdapter.selectedPosition = selectedIndex;
        }
        rvFilters.setAdapter(filterAdapter);

        OverScrollDecoratorHelper.setUpOverScroll(rvFilters, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        // Scrolls the list so the initially selected filter is in view.
        rvFilters.scrollToPosition(selectedIndex);

        // Starts hidden; only a pick from the list shows it.
        updateSeekBarVisibility(false);
        initSeekBar();
    }

    public void returnResult() {
        // Ignored while the bitmap is missing or while the progress bar passed to the filter
        // adapter is showing.
        if (originalBitmap == null || progressBar.getVisibility() == View.VISIBLE)
            return;

        Intent intent = new Intent();
        // The result carries the source path under the key PATH.
        intent.putExtra("PATH", sourcePath);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().supportFinishAfterTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys match createArguments.
        sourcePath = getArguments().getString("source");
        destinationPath = getArguments().getString("destination");

        // filters config
        filters = FilterItems.ALL_FILTERS;
        // This second item of the shared array is the one that the list and the seek bar edit.
        selectedFilter = filters[1];
        // Every entry is compared, so the last match sets selectedIndex.
        for (int i = 0; i < FilterItems.FILTER_LIST.length; ++i) {
            if (FilterItems.FILTER_LIST[i].getConfig().equals(selectedFilter.getConfig()))
                selectedIndex = i;
        }

        imageLoader = ImageManager.getInstance();
        adGate = AdGate.getInstance();
    }

    @OnClick({R.id.fabBack, R.id.fabDone})
    void onClick(View view) {
        // Back and done return the same result.
        switch (view.getId()) {
            case R.id.fabBack:
            case R.id.fabDone:
                this.returnResult();
                break;
        }
    }
}
