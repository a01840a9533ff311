/*
 * Hosts a photo adjustment screen. It loads the source image into a GL surface view, shows one tab
 * for each of filters 2 through 7 of the shared filter list, and lets a seek bar change the
 * selected filter's value. Each change joins every filter's config into one string, applies it
 * again and updates the tab badges. Android calls onCreate first, which reads the arguments and
 * singletons, then onCreateView, which binds the views, then onViewCreated, which wires the
 * listeners and loads the image; a delayed updateUiState enables the controls. Back or done
 * renders the filtered bitmap, saves it to the destination path and finishes the activity with
 * that path as its result.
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

public class AdjustFrag extends Fragment {

    @BindView
    View flMain;
    @BindView
    ImageGLSurfaceView ivMain;
    @BindView
    View bottomToolbar;
    @BindView
    StartPointSeekBar sbValue;
    @BindView
    TabLayout tabLayout;
    @BindView
    ImageView ivReset;
    @BindView
    View seekBarsCont;
    @BindView
    AVLoadingIndicatorView progressBar;
    @BindView
    ImageView ivCompare;
    @BindView
    ImageView fabBack;
    @BindView
    ImageView fabDone;
    @BindView
    TextView tvTitle;

    /**
     * Shared singletons and the handler are set in onCreate, so they exist before any view
     * callback uses them.
     */
    private ImageManager imageManager;
    private Handler handler;
    /**
     * Holds the same array as FilterItems.items, so setting currentFilter.value changes the shared
     * filter objects themselves.
     */
    private FilterItem[] filters;
    private AdGate adGate;

    private String sourcePath;
    private String destinationPath;
    /**
     * Measured size of flMain. It stays null until the first layout pass, then stays cached so
     * later images resize without waiting for layout again.
     */
    private Point viewSize;
    /**
     * Set only by the surface-created callback. updateUiState checks it, so the image is pushed to
     * ivMain by whichever of the two runs last.
     */
    private boolean surfaceReady;
    private Bitmap bitmap;
    private FilterItem currentFilter;
    /**
     * Reused on every applyFilters call and cleared each time, so no new builder is made per seek
     * bar change.
     */
    private StringBuilder filterBuilder;

    private final int activeColorRes = R.drawable.abc_ratingbar_material;
    private final int inactiveColorRes = R.color.white;
    private final int disabledColorRes = R.drawable.com_facebook_button_icon_blue;

    /**
     * The keys written here are the same ones onCreate reads back, so the two must change
     * together.
     */
    public static Bundle createArguments(
            String srcPath,
            String destPath) {

        Bundle bundle = new Bundle();
        bundle.putString("source", srcPath);
        bundle.putString("destination", destPath);
        return bundle;
    }

    @OnClick
    void onClick(final View view) {
        // Back and done both save, so leaving the screen always returns the edited image once a
        // bitmap is loaded. Reset puts the current filter back to its default, moves the seek bar
        // to match and renders again.
        switch (view.getId()) {
            case R.id.fabBack:
            case R.id.fabDone:
                saveAndFinish();
                break;
            case R.id.ivReset:
                currentFilter.reset();
                syncSeekBarProgress();
                applyFilters();
                break;
        }
    }

    /**
     * Tints the tab's icon and label. The badge keeps the tint that addTab gave it.
     */
    private void setTabColor(TabLayout.Tab tab, int color) {
        ImageView tabImage = tab.getCustomView().findViewById(R.id.ivTab);
        TextView tabText = tab.getCustomView().findViewById(R.id.tvTab);
        ImageView flag = tab.getCustomView().findViewById(R.id.ivFlag);
        tabImage.setColorFilter(color);
        tabText.setTextColor(color);
    }

    private void setCurrentFilter(Object item) {
        // Tags that are not FilterItem are ignored, so selecting such a tab leaves the previous
        // filter and seek bar in place.
        if (item instanceof FilterItem) {
            currentFilter = (FilterItem) item;
            updateSeekBar();
            updateSeekBarVisibility(true);
        }
    }

    private void addTab(String title, int icon, Object obj) {
        final TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(R.layout.item_tab);
        View customView = tab.getCustomView();

        ImageView tabImg = customView.findViewById(R.id.ivTab);
        TextView tabText = customView.findViewById(R.id.tvTab);
        ImageView tabFlag = customView.findViewById(R.id.ivFlag);

        // Badges always use the inactive colour. updateTabBadges only toggles whether they are
        // visible.
        tabFlag.setColorFilter(ContextCompat.getColor(getActivity(), inactiveColorRes));

        tabText.setText(title);
        tabImg.setImageResource(icon);

        // The tag carries the FilterItem, which onTabSelected reads back through setCurrentFilter.
        tab.setTag(obj);
        tabLayout.addTab(tab);
    }

    private void updateTabTint(final boolean active, final TabLayout.Tab tab) {
        int color;
        if (active) {
            color = ContextCompat.getColor(getActivity(), activeColorRes);
        } else {
            color = ContextCompat.getColor(getActivity(), inactiveColorRes);
        }
        setTabColor(tab, color);
    }

    private void populateTabs() {
        tabLayout.removeAllTabs();

        // Skip the 2 first filters
        for (int i = 2; i < 8; i++) {
            FilterItem filter = filters[i];
            addTab(filter.title, filter.iconResId, filter);
        }
        updateTabBadges();
        // Passes whether a bitmap is loaded, so the tabs come up enabled or disabled to match.
        updateUiState(bitmap != null);
    }

    private void updateTabBadges() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            ImageView flag = tab.getCustomView().findViewById(R.id.ivFlag);
            if (!(tab.getTag() instanceof FilterItem)) {
                flag.setVisibility(View.INVISIBLE);
                continue;
            }

            FilterItem filter = (FilterItem) tab.getTag();
            // A replaceable filter counts as changed when it has any config. Other filters count
            // as changed when their value differs from their default.
            if (filter.replaceable) {
                if (!TextUtils.isEmpty(filter.getConfig())) {
                    flag.setVisibility(View.VISIBLE);
                } else {
                    flag.setVisibility(View.INVISIBLE);
                }
            } else {
                if (filter.value != filter.defaultValue) {
                    flag.setVisibility(View.VISIBLE);
                } else {
                    flag.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void applyFilters() {
        if (filterBuilder == null) {
            filterBuilder = new StringBuilder();
        } else {
            filterBuilder.delete(0, filterBuilder.length());
        }

        // Example: if only two filters return configs "A" and "B", the builder holds "A B " and
        // the trailing space is then removed, giving "A B".
        for (FilterItem filter : filters) {

            String config = filter.getConfig();
            if (!TextUtils.isEmpty(config)) {
                filterBuilder.append(config);
                filterBuilder.append(" ");
            }
        }
        filterBuilder.deleteCharAt(filterBuilder.length() - 1);
        ivMain.setFilterWithConfig(String.valueOf(filterBuilder));

        FilterItem originalFilter = filters[0];

        // The filters[0] intensity is pushed only when that filter is replaceable, has a config
        // and is off its default. Whether the current tab's filter is adjustable decides between
        // setting the intensity for index 0 and setting one overall intensity.
        if (originalFilter.replaceable &&
                !TextUtils.isEmpty(originalFilter.getConfig()) &&
                originalFilter.value != originalFilter.defaultValue) {

            if (currentFilter.adjustable) {
                ivMain.setFilterIntensityForIndex(originalFilter.value, 0);
            } else {
                ivMain.setFilterIntensity(originalFilter.value);
            }
        }

        updateTabBadges();
    }

    private void updateSeekBar() {
        // Sets the seek bar's range and start point from the filter, then moves the thumb to the
        // filter's current value.
        sbValue.setAbsoluteMinMaxValue(currentFilter.minValue, currentFilter.maxValue, currentFilter.defaultValue);
        syncSeekBarProgress();
    }

    private void syncSeekBarProgress() {
        sbValue.setProgress(currentFilter.value);
    }

    private StartPointSeekBar.OnSeekBarChangeListener seekBarListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        // Dragging does nothing, so the image is rendered again only once, when the user lets go.
        @Override
        public void onOnSeekBarValueChange(final StartPointSeekBar seekBar, final float valueFrom) {

        }

        @Override
        public void onStopTrackingTouch(final StartPointSeekBar seekBar, final float value) {
            // Skips the render when the released value equals the stored one, for example after a
            // tap that did not move the thumb.
            if (seekBar == sbValue && currentFilter.value != value) {
                currentFilter.value = value;
                applyFilters();
            }
        }
    };

    private void waitForLayout(final View view) {
        if (view == null) {
            return;
        }

        final ViewTreeObserver vto = view.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // Make sure we remove the listener before doing anything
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
     * Needs both bitmap and viewSize to be set. It fits the image's aspect ratio inside the
     * measured area and sizes the view to match.
     */
    private void resizeView(final View view) {
        Point outSize = fitSize(
                new Point(bitmap.getWidth(), bitmap.getHeight()),
                viewSize);

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = outSize.x;
        lp.height = outSize.y;
        view.setLayoutParams(lp);
    }

    private ImageGLSurfaceView.QueryResultBitmapCallback bitmapCallback =
            new ImageGLSurfaceView.QueryResultBitmapCallback() {

                @Override
                public void get(final Bitmap bitmap) {
                    // Returns early if the fragment has been detached, since there is no activity
                    // to save for or finish.
                    if (getActivity() == null) {
                        return;
                    }

                    final String saved = imageManager.saveBitmap(bitmap, destinationPath);
                    // The rendered bitmap is recycled once saved. UI changes are posted to the UI
                    // thread through runOnUiThread.
                    bitmap.recycle();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            // If the save returns null, no result is set, but the activity still
                            // finishes.
                            if (saved != null) {
                                final Intent intent = new Intent();
                                intent.putExtra("PATH", saved);
                                getActivity()
                                        .setResult(Activity.RESULT_OK, intent);
                            }
                            getActivity().supportFinishAfterTransition();
                        }
                    });
                }
            };

    private void updateUiState(boolean enabled) {
        // Renders now only if the surface already exists. Otherwise surfaceCreated does it when
        // the surface appears.
        if (enabled && surfaceReady && bitmap != null) {
            ivMain.setImageBitmap(bitmap);
            applyFilters();
        }

        int color;
        if (enabled) {
            color = ContextCompat.getColor(getActivity(), inactiveColorRes);
        } else {
            color = ContextCompat.getColor(getActivity(), disabledColorRes);
        }

        ivCompare.setColorFilter(color);
        ivReset.setColorFilter(color);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (enabled) {
                // When enabled, the first tab is selected and tinted active, and the rest
                // inactive. When disabled, every tab takes the disabled colour.
                if (i == 0) {
                    tab.select();
                    updateTabTint(true, tab);
                } else {
                    updateTabTint(false, tab);
                }
            } else {
                setTabColor(tab, color);
            }
        }

        // Child 0 of the TabLayout holds the tab views. Enabling or disabling each one controls
        // whether taps reach the tabs.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setEnabled(enabled);
        }
    }

    private void updateSeekBarVisibility(boolean visible) {
        if (visible &&
                !TextUtils.isEmpty(currentFilter.getConfig()) &&
                currentFilter.adjustable) {

            // With no bitmap, this returns without changing visibility, so the container keeps
            // whatever state it had.
            if (bitmap == null) {
                return;
            }
            seekBarsCont.setVisibility(View.VISIBLE);
        } else {
            seekBarsCont.setVisibility(View.GONE);
        }
    }

    // Scales inSize's aspect ratio to fit inside outSize
    public Point fitSize(final Point inSize, final Point outSize) {
        float w = inSize.x;
        float h = inSize.y;

        float aspect_ratio = w / h;
        h = outSize.x / aspect_ratio;
        w = outSize.x;

        if (h > outSize.y) {
            h = outSize.y;
            w = h * aspect_ratio;
        }
        return new Point((int) w, (int) h);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Asks the host activity to hide its ad while this screen is shown.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateAdVisibilityStrict(false);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setAdVisible(false);
        }

        final View view = inflater.inflate(
                R.layout.fragment_adjust,
                container,
                false);

        // Binding must happen here, before onViewCreated touches any bound field.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvTitle.setText(R.string.adjust);
        // Loads a first bitmap so the surface callback and tab setup have an image. setImagePath
        // below recycles it and loads again.
        bitmap = imageManager.loadBitmap(sourcePath, 2000, 2000);
        surfaceReady = false;
        ivCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While pressed, an empty config shows the unfiltered image. Releasing applies the
                // full filter chain again. Returning true keeps the gesture, so the up event
                // arrives.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ivCompare.setActivated(false);
                    applyFilters();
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
                // Sets the flag that updateUiState checks, then shows the current bitmap with the
                // filters applied.
                surfaceReady = true;
                ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
                ivMain.setImageBitmap(bitmap);
                applyFilters();
            }
        });

        sbValue.setOnSeekBarChangeListener(seekBarListener);

        sbValue.setThumbColor(
                ContextCompat.getColor(getActivity(), activeColorRes));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab makes its filter current, loads its range into the seek bar and
                // shows or hides the seek bar.
                setCurrentFilter(tab.getTag());
                updateTabTint(true, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTint(false, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        populateTabs();
        // Makes filters[2], the first tab's filter, current, so currentFilter is set before any
        // render or reset uses it.
        setCurrentFilter(filters[2]);

        ContextCompat.getColor(
                getActivity(), inactiveColorRes);

        setImagePath(sourcePath);
    }

    public void saveAndFinish() {
        // Ignored until a bitmap is loaded and while the progress indicator is showing. Back and
        // done both end here; bitmapCallback saves the result and returns it.
        if (bitmap == null || progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        // The visible progress indicator also works as the "save in progress" flag. bitmapCallback
        // sets it back to GONE.
        progressBar.setVisibility(View.VISIBLE);
        ivMain.getResultBitmap(bitmapCallback);
    }

    public void setImagePath(String imagePath) {
        // Recycles the old bitmap before loading the new one. The isRecycled check stops a second
        // recycle.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        bitmap = imageManager.loadBitmap(imagePath, 2000, 2000);

        if (viewSize == null) {
            waitForLayout(flMain);
        } else {
            // The viewSize was already retrieved
            resizeView(flMain);
        }

        // Enables the UI after a 500 ms delay. If the surface is ready by then, this also renders
        // the image.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateUiState(true);
            }
        }, 500);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments made by createArguments. Without them getArguments() returns null
        // and this line throws.
        sourcePath = getArguments().getString("source");
        destinationPath = getArguments().getString("destination");
        imageManager = ImageManager.getInstance();
        adGate = AdGate.getInstance();
        handler = new Handler();
        filters = FilterItems.items;
    }
}
