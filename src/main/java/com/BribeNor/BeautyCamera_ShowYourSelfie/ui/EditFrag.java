package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.BeautyCamera_ShowYourSelfie.base.BaseActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.adapter.FilterListAdapter;
import com.BribeNor.BeautyCamera_ShowYourSelfie.model.FilterItem;
import com.BribeNor.BeautyCamera_ShowYourSelfie.model.FilterItems;
import com.BribeNor.BeautyCamera_ShowYourSelfie.data.OverlayResources;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdCallback;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdGate;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.ImageManager;
import com.practical.truth.expression.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import org.wysaid.view.ImageGLSurfaceView;

public class EditFrag extends Fragment
{
    protected final int accentColor = R.drawable.abc_ratingbar_material;
    protected final int toolbarColor = R.drawable.abc_ic_search_api_material;
    protected ImageManager imageStorage; // Interface for storing/retrieving images
    protected AdGate adGate;

    // UI
    @BindView(R.id.fabBack)
    ImageView fabBack; // Toolbar back button
    @BindView(R.id.fabDone)
    ImageView fabDone; // Done/Save button in the toolbar
    @BindView(R.id.tvTitle)
    TextView tvTitle; // Title label in the toolbar
    @BindView(R.id.seekBarsCont)
    View seekBarsCont; // Wrapper around the seek bar used for level adjustment of properties
    @BindView(R.id.sbValue)
    StartPointSeekBar sbValue; // Seek bar used for level adjustment of properties
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar; // Indeterminate progress indicator
    @BindView(R.id.bottomTools)
    HorizontalScrollView bottomTools; // Container for the tool buttons at the bottom of the layout (Details, Adjust, Primers, Crop)
    @BindView(R.id.rvFilters)
    RecyclerView rvFilters; // RecyclerView for the list of available filters
    @BindView(R.id.flMain)
    View flMain; // Wrapper around the ImageView in the main section
    @BindView(R.id.ivMain)
    ImageGLSurfaceView ivMain; // ImageView of the image being edited in the main section
    @BindView(R.id.ivTextureOver)
    ImageView ivTextureOver; // ImageView showing a texture overlay
    @BindView(R.id.ivLightsOver)
    ImageView ivLightsOver; // ImageView showing a light overlay
    @BindView(R.id.ivCompare)
    ImageView ivCompare; // ImageView to compare the edit to the original
    @BindView(R.id.flSub)
    View flSub; // Layer that is captured and drawn over the filtered image when saving
    @BindView(R.id.ivOverlay)
    ImageView ivOverlay; // The ImageView showing a selected overlay which may have a different aspect ratio than the base image

    private FilterListAdapter filterAdapter;
    private String imagePath; // The path of the image to be edited
    private Bitmap sourceBitmap; // The image currently being edited
    private FilterItem[] filters; // Filters used for editing images
    private FilterItem currentFilter; // The filter currently being applied to the image
    private Point viewSize; // Current size of the main view e.g. layout size (will differ from image size)
    private boolean surfaceReady;
    private Handler handler;
    private int[] overlayIds; // Ids of overlay resources
    private int[] textureIds; // Ids of texture resources
    private int[] lightIds;
    /**
     * All three indexes start at 0.
     */
    private int overlayIndex, textureIndex, lightIndex; // The currently applied overlay/texture/light index
    private Bitmap overlayBitmap; // The current overlay being applied may be scaled to fit the image
    /**
     * Stringbuilder used to construct the filter configuration to pass to the image view.
     */
    private StringBuilder filterChain;
    /**
     * Toast used when the user clicks the back button twice both times on the main edit screen so as to leave the page.
     */
    private Toast backToast;
    /**
     * Flag indicating whether the back button was pressed shortly before
     */
    private boolean backPressed;
    /**
     * Toast used when the user selects a filter.
     */
    private Toast filterToast;
    /**
     * Path to store the image in. Will be null if the image is to be stored in the default directory.
     */
    private String destinationPath;
    /**
     * Only set between a save request and surfaceListener, which recycles it.
     */
    private Bitmap snapshot;

    /**
     * Creates the arguments for this fragment.
     * @param path Path of the image to edit
     * @param destination Path to store the result in, or null for the default directory
     */
    public static Bundle createArguments(String path, String destination)
    {
        // These keys must match the ones read back when the fragment is created.
        Bundle bundle = new Bundle();
        bundle.putString("SELECTED_IMAGES", path);
        bundle.putString("destination", destination);
        return bundle;
    }

    @OnClick void onClick(View view)
    {
        EditAction action;
        switch(view.getId())
        {
            // Every editor action below is passed the current imagePath.
            case R.id.effects:
                switchPanel(rvFilters); // Toggle filter panel
                break;
            case R.id.crop:
                // Open the crop view
                action = EditAction.CROP;
                launchEditor(getActivity(), imagePath, action); // Detect the type of edit to be conducted and start the view
                break;
            case R.id.details:
                action = EditAction.DETAILS;
                launchEditor(getActivity(), imagePath, action); // Detect the type of edit to be conducted and start the view
                break;
            case R.id.textureOverlay:
                action = EditAction.PRIMERS;
                launchEditor(getActivity(), imagePath, action); // Detect the type of edit to be conducted and start the view
                break;
            case R.id.adjust:
                action = EditAction.ADJUST;
                launchEditor(getActivity(), imagePath, action); // Detect the type of edit to be conducted and start the view
                break;
            case R.id.fabDone:
                confirmOrSave(); // Save the image
                break;
            case R.id.fabBack:
                handleBack(); // Leave the edit page
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // filters is the FilterItems.filters array itself, not a copy. Resetting it here changes
        // the shared items.
        super.onCreate(savedInstanceState);
        imagePath = getArguments().getString("SELECTED_IMAGES");
        handler = new Handler(); // Handler used to execute actions on the UI thread
        filters = FilterItems.filters; // The list of filters
        // currentFilter is filters[0]. A selected preset is copied into that first item, which is
        // why applyFilterChain only sets intensity for filters[0].
        currentFilter = filters[0]; // Select the first filter
        resetFilters(); // Reset all filters to their defaults
        overlayIds = OverlayResources.overlays; // Array of overlay resource drawables
        textureIds = OverlayResources.textures; // Array of texture overlay resource drawables
        lightIds = OverlayResources.lights;
        // A non-null destination marks an edit requested by another activity. That changes how
        // back and save behave.
        destinationPath = getArguments().getString("destination"); // Resolve whether an output path has been provided
        imageStorage = ImageManager.getInstance(); // Interface for storing/retrieving images
        adGate = AdGate.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if(getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).updateAdVisibilityStrict(false); // Hide the ad to provide more working space
        else if(getActivity() instanceof SubActivity)
            ((SubActivity) getActivity()).setAdVisible(false);
        View view = inflater.inflate(R.layout.fragment_edit, container, false);
        ButterKnife.bind(this, view); // Bind all annotated views
        return view;
    }

    public void handleBack() {
        // The first press only returns from a sub panel, without counting towards leaving.
        if(bottomTools.getVisibility() != View.VISIBLE) { // Is any of the sub views showing
            switchPanel(bottomTools); // Return to the edit menu
            return;
        }
        if(this.destinationPath != null) { // Is this an external edit page
            getActivity().supportFinishAfterTransition(); // Return back to the previous activity
            return;
        }
        if(backToast == null) backToast = Toast.makeText(getActivity(), R.string.pressBackAgainToLeaveThisPage, Toast.LENGTH_SHORT);
        backToast.show();
        // The toast is shown on both presses. Only a press made while the flag is still set leaves
        // the page.
        if(backPressed) getActivity().getSupportFragmentManager().popBackStack(); // Second back press, leave the page
        else backPressed = true;
        // Each press schedules its own reset, and earlier resets are not cancelled. The flag
        // therefore clears 2 seconds after the first of two presses.
        handler.postDelayed(resetBackRunnable, 2000); // After 2 seconds reset the back pressed flag
    }
    private Runnable resetBackRunnable = new Runnable() {
        @Override
        public void run() {
            backPressed = false;
        }
    };

    @Override
    public void onViewCreated(View view, Bundle b)
    {
        super.onViewCreated(view, b);
        updateToolbar(true, R.string.app_name); // Update the default title and back navigation button
        // Until the surface-created callback sets this, loadImage leaves displaying the bitmap to
        // that callback.
        surfaceReady = false; // Flag indicating whether the image view is ready to accept new images
        ivTextureOver.setAlpha(0.5f); // Set a default alpha for the texture overlay
        // textureIndex and lightIndex start at 0, so the first texture and light resources are
        // shown by default.
        ivTextureOver.setImageResource(textureIds[textureIndex]); // Apply the default overlay
        ivLightsOver.setAlpha(0.5f); // Set a default alpha for the lights overlay
        ivLightsOver.setImageResource(lightIds[lightIndex]); // Apply the default overlay

        // Setup button to toggle the displayed image with the original e.g. compare the filtered image with the original
        ivCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override @SuppressWarnings("all")
            public boolean onTouch(View v, MotionEvent ev) {
                // Returning true for every event keeps the touch stream, so ACTION_UP or
                // ACTION_CANCEL reaches this listener. Other actions change nothing.
                if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) // Compare button has been released show the edit
                {
                    ivOverlay.setVisibility(View.VISIBLE); // Show the overlay again
                    ivTextureOver.setVisibility(View.VISIBLE); // Show the texture overlay again
                    ivLightsOver.setVisibility(View.VISIBLE); // Show the lights overlay again
                    ivCompare.setActivated(false);
                    applyFilterChain(); // Reapply the filters
                } else if(ev.getAction() == MotionEvent.ACTION_DOWN) { // User is holding down the compare button
                    ivOverlay.setVisibility(View.GONE); // Hide the overlay for comparison
                    ivTextureOver.setVisibility(View.GONE); // Hide the texture overlay for comparison
                    ivLightsOver.setVisibility(View.GONE); // Hide the lights overlay for comparison
                    ivCompare.setActivated(true);
                    ivMain.setFilterWithConfig(""); // Remove any filters set so we can display the original
                }
                return true; // The touch has been handled
            }
        });

        // Callback method executed when the image view is completely prepared for image data
        ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                // A recreated view gets the bitmap and the filter chain already chosen.
                surfaceReady = true; // Notify image loading that it can now load the image directly
                ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
                ivMain.setImageBitmap(sourceBitmap); // Load the image if not already loaded before surface was ready
                applyFilterChain(); // Reapply the filters
            }
        });

        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)); // Horizontal layout
        // The adapter is kept across view recreation and attached to each new RecyclerView below.
        if(filterAdapter == null) { // Create the adapter holding all filters
            filterAdapter = new FilterListAdapter(getActivity(), progressBar, FilterItems.presets, new AdCallback() {
                // Called when a new item has been selected
                @Override
                public void onResult(Object data) {
                    FilterItem filter = (FilterItem) data;
                    // The preset's configuration is copied into currentFilter instead of replacing
                    // it. This way it stays inside the filters array that applyFilterChain reads.
                    currentFilter.setConfig(filter.getConfig()); // Copy the filter configuration of the passed filter
                    currentFilter.tag = filter.tag;
                    currentFilter.reset(); // Reset individual values
                    applySeekBarValues(); // Apply the new filter values to the seek bar
                    applyFilterChain(); // Apply the selected filter
                    updateSeekBarVisibility(true); // Make the seek bar visible again after a filter has been selected
                    // One toast is created and reused, so quick selections update its text instead
                    // of stacking toasts.
                    if(filterToast == null) // Create the toast when a filter is first clicked
                    {
                        filterToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
                        filterToast.setGravity(Gravity.CENTER, 0, 0);
                        TextView tvToast = new TextView(getActivity());
                        tvToast.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)); // Wrap the text size
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) // Support all API levels above and below Api level 23
                            tvToast.setTextAppearance(R.style.textWhite30DPMonospace);
                        else tvToast.setTextAppearance(getActivity(), R.style.textWhite30DPMonospace);
                        filterToast.setView(tvToast);
                    }
                    ((TextView) filterToast.getView()).setText(filter.name); // Set the text to the new filter name
                    filterToast.show(); // Show the toast displaying the name of the applied filter
                }
            });
            filterAdapter.darkText = false;
        }
        rvFilters.setAdapter(filterAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvFilters, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        OverScrollDecoratorHelper.setUpOverScroll(bottomTools);
        sbValue.setOnSeekBarChangeListener(seekBarListener); // Seek bar change listener
        sbValue.setThumbColor(ContextCompat.getColor(getActivity(), accentColor));
        loadImage(imagePath); // Display the image originally passed to this fragment
    }

    /**
     * Open the image details view.
     * @param activity Activity used to open the view
     * @param path Path to the image to adjust
     */
    private void openDetails(Activity activity, String path, String destination)
    {
        ((BaseActivity) activity).openSubActivityForResult(DetailsFrag.class.getName(), DetailsFrag.createArguments(path, destination), 104);
    }

    /**
     * Invoked when the user presses the tick in the top toolbar.
     * Returns to the edit menu, or saves the image when the edit menu is showing.
     */
    private void confirmOrSave()
    {
        // The progress bar also works as a busy flag. A second tap while a save is running does
        // nothing.
        if(bottomTools.getVisibility() != View.VISIBLE) {
            switchPanel(bottomTools); // Return back to the edit menu
        } else if (sourceBitmap != null && progressBar.getVisibility() != View.VISIBLE) {
            // The snapshot must be taken before surfaceListener runs, because that listener draws
            // it over the rendered bitmap.
            snapshot = imageStorage.captureView(flSub);
            ivMain.getResultBitmap(surfaceListener);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both layers are merged and saved here. The bitmap is given to Canvas, so it must be mutable.
     * The UI is only touched inside runOnUiThread, since this callback is not assumed to run on
     * the UI thread.
     */
    private ImageGLSurfaceView.QueryResultBitmapCallback surfaceListener = new ImageGLSurfaceView.QueryResultBitmapCallback() {
        @Override
        public void get(final Bitmap bitmap)
        {
            // The fragment may have been detached by the time the result arrives. In that case
            // nothing is saved.
            if(getActivity() == null) return;
            String savedPath;
            if(snapshot != null) { // Merge the two layers
                Canvas canvas = new Canvas(bitmap);
                // The whole snapshot is stretched over the whole bitmap. For example, a 1080x810
                // capture of flSub on a 2000x1500 result is scaled by about 1.85 on each axis.
                Rect src = new Rect(0, 0, snapshot.getWidth(), snapshot.getHeight());
                Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.drawBitmap(snapshot, src, dst, null);
                snapshot.recycle();
            }
            if(destinationPath != null) // If an external save location has been provided
                savedPath = imageStorage.saveBitmap(bitmap, destinationPath);
            else savedPath = imageStorage.saveBitmap(bitmap, imageStorage.createImageFile(getActivity(), ".jpg").getPath());
            bitmap.recycle();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    if (destinationPath != null) { // Request came from an external source
                        // A null path means saving failed. The caller then gets no PATH extra, but
                        // the activity still finishes.
                        if (savedPath != null) // Only notify the calling activity on a successful edit
                        {
                            Intent data = new Intent();
                            data.putExtra("PATH", savedPath);
                            getActivity().setResult(Activity.RESULT_OK, data);
                        }
                        getActivity().supportFinishAfterTransition(); // Return to the calling activity
                    } else if (savedPath != null) {
                        imageStorage.addToGallery(getActivity(), savedPath); // Add the image to the gallery
                        ((BaseActivity) getActivity()).openSubActivity(DoneFrag.class.getName(), DoneFrag.createArguments(savedPath, true)); // Show the saved image
                        ((BaseActivity) getActivity()).showInterstitialIfReady();
                    }
                }
            });
        }
    };

    /**
     * Toggles the display panels e.g. bottomTools / rvFilters
     * This will also update the navigation buttons between the two views.
     * @param panel Panel to display, all others will be hidden
     */
    private void switchPanel(View panel) {
        // Only rvFilters and bottomTools are handled. Any other view changes nothing.
        if(panel == rvFilters) {
            bottomTools.setVisibility(View.GONE);
            updateSeekBarVisibility(true); // Shows the seek bar only if a filter has been selected
            rvFilters.setVisibility(View.VISIBLE);
            updateToolbar(false, R.string.effects);
        } else if(panel == bottomTools) {
            updateToolbar(true, R.string.app_name); // Reset title and show back button
            bottomTools.setVisibility(View.VISIBLE);
            // The seek bar is always hidden on the edit menu.
            updateSeekBarVisibility(false);
            rvFilters.setVisibility(View.GONE);
        } // To prevent conflicts all sub panels have to be included in both clauses
    }

    /**
     * Waits for the layout of the view, stores its size and then fits the view to the aspect ratio of the image.
     * @param fitTo View to resize
     */
    private void fitOnLayout(final View fitTo) {
        if(fitTo == null) return;
        ViewTreeObserver observer = fitTo.getViewTreeObserver();
        // If the observer is no longer alive, nothing is registered and viewSize stays null.
        if(observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @SuppressWarnings("all")
                public void onGlobalLayout() {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        fitTo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    else fitTo.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // The size is only known once the layout has been done
                    viewSize = new Point(fitTo.getWidth(), fitTo.getHeight());
                    fitViewToImage(fitTo);
                }
            });
        }
    }

    /**
     * Resizes the view so that it has the aspect ratio of the image while fitting inside the stored view size.
     * @param view The view holding the image to scale
     */
    private void fitViewToImage(View view)
    {
        // Requires sourceBitmap and viewSize to be set.
        Point newViewSize = fitSize(new Point(sourceBitmap.getWidth(), sourceBitmap.getHeight()), viewSize);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = newViewSize.x;
        params.height = newViewSize.y;
        view.setLayoutParams(params);
    }

    /**
     * Invoked when an overlay type has been selected. Stores the index and applies the overlay,
     * scaling it to match the aspect ratio of the main image if needed.
     * @param index Index of selected overlay
     */
    public void selectOverlay(int index) {
        overlayIndex = index;
        updateOverlay(index);
    }

    /**
     * Only an image wider than the overlay is handled here. Example: a 1000x1000 overlay on a
     * 2000x1000 image gives shiftPix 500. The result is 1000x500: the overlay's top 250 rows stay
     * on top and its bottom 250 rows go below them, so its edges are kept and the middle is
     * dropped. When the image is not wider than the overlay, the overlay is used unchanged.
     */
    private void updateOverlay(int index) {
        // A resource id of 0 clears the overlay and leaves the previous overlayBitmap in place.
        // The index must be in range, and sourceBitmap must already be decoded.
        if(overlayIds[index] == 0)
            ivOverlay.setImageBitmap(null); // Remove any previous overlays
        else { // Apply the selected resource
            if(overlayBitmap != null && !overlayBitmap.isRecycled())
                overlayBitmap.recycle(); // Recycle the previously rendered bitmap
            overlayBitmap = imageStorage.decodeResource(getContext(), overlayIds[index]); // Otherwise create the new bitmap
            float imageRatio = (float) sourceBitmap.getWidth()/sourceBitmap.getHeight();
            if(imageRatio > (float) overlayBitmap.getWidth()/overlayBitmap.getHeight()) { // Only fix the aspect ratio if the images aspect ratios doesn't match
                float shiftPix = overlayBitmap.getWidth()/imageRatio; // Height of the overlay matching the image's aspect ratio
                float cropHeight = overlayBitmap.getHeight()-shiftPix/2;
                // The cast applies before the division, so (int) shiftPix/2 is an integer half of
                // the truncated height. For example, 500 gives 250.
                Bitmap ovrLayTop = Bitmap.createBitmap(overlayBitmap.getWidth(), (int) shiftPix/2, Bitmap.Config.ARGB_8888);
                // ovrLayTop is shifted up by cropHeight so that it holds the overlay's bottom
                // strip. It is drawn into the lower half below.
                new Canvas(ovrLayTop).drawBitmap(overlayBitmap, 0, -(cropHeight), null);
                Bitmap ovrLayBottom = Bitmap.createBitmap(overlayBitmap.getWidth(), (int) shiftPix/2, Bitmap.Config.ARGB_8888);
                // ovrLayBottom holds the overlay's top strip and is drawn into the upper half
                // below.
                new Canvas(ovrLayBottom).drawBitmap(overlayBitmap, 0, 0, null);
                Bitmap newBitmap = Bitmap.createBitmap(overlayBitmap.getWidth(), (int) shiftPix, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(newBitmap);
                canvas.drawBitmap(ovrLayBottom, 0, 0, null);
                canvas.drawBitmap(ovrLayTop, 0, newBitmap.getHeight()/2, null);
                ovrLayBottom.recycle();
                ovrLayTop.recycle();
                overlayBitmap.recycle();
                overlayBitmap = newBitmap;
            }
            ivOverlay.setImageBitmap(overlayBitmap); // After the aspect ratio has been resolved set the overlay
        }
    }

    /**
     * Updates the toolbar title and switches the done button between a save and a done symbol.
     * @param back Flag indicating whether the edit menu is showing
     * @param resId Resource id of the string to use as the new title
     */
    private void updateToolbar(boolean back, int resId) {
        updateToolbar(back, getString(resId));
    }

    private void updateToolbar(boolean back, String title) {
        tvTitle.setText(title); // Update the current title
        // With back false, the back icon keeps whatever it showed before.
        if(back) { // Edit menu: show the back and save icons
            fabBack.setImageResource(R.mipmap.back);
            fabDone.setImageResource(R.mipmap.save);
        } else { // Sub panel: show the done icon
            fabDone.setImageResource(R.mipmap.done);
        }
        // Show the compare button on the edit menu or on the Effects selection page
        ivCompare.setVisibility(back || title.equals(getString(R.string.effects)) ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads a new {@link Bitmap} into the {@link ImageGLSurfaceView}.
     * @param path The image to load decoded into a {@link Bitmap}
     */
    public void loadImage(String path) {
        // The editor actions read imagePath, so later edits start from this newly loaded
        // file.
        this.imagePath = path; // The new path must be set first before loading the bitmap
        if(sourceBitmap != null && !sourceBitmap.isRecycled())
            sourceBitmap.recycle(); // Recycle the current image before overriding it
        // The crop result is limited to the same 2000 x 2000 bound.
        sourceBitmap = imageStorage.loadBitmap(path, 2000, 2000); // Decode the image limited to 2000 x 2000
        if(viewSize == null) fitOnLayout(flMain);
        else fitViewToImage(flMain); // Once again fit the image's size to the ImageView
        // Before the surface exists, the surface-created callback shows sourceBitmap instead. The
        // runnable reads the field when it runs, so it shows whichever bitmap is current then.
        if(surfaceReady) { // Otherwise the image is loaded once the surface has been created
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivMain.setImageBitmap(sourceBitmap); // Display the new bitmap
                    applyFilterChain(); // Reapply the filters
                    // The overlay crop depends on the image's aspect ratio, so it is rebuilt for
                    // the new image.
                    updateOverlay(overlayIndex); // As the image dimensions may change add the overlay again
                }
            }, 500);
        }
    }

    /**
     * True once the views are bound.
     */
    public boolean isReady() {
        return ivMain != null;
    }

    /**
     * The index must be within lightIds. The alpha is applied as given.
     */
    public void setLightsOverlay(int overlayIndex, float alpha)
    {
        this.lightIndex = overlayIndex;
        this.ivLightsOver.setImageResource(lightIds[lightIndex]); // Apply the selected overlay
        this.ivLightsOver.setAlpha(alpha);
    }

    /**
     * Opens the screen for the selected edit action on the given image.
     * The result is written to a temporary file in the external cache directory.
     */
    public void launchEditor(final Activity activity, final String path, final EditAction action)
    {
        // A new temporary file is created for every launch. If this throws, no editor opens.
        try {
            // If the external cache directory is null, File.createTempFile falls back to the
            // system temporary directory.
            final File destination = File.createTempFile("temp", ".jpg", activity.getExternalCacheDir());
            // TILT_SHIFT and SQUARE_FIT match no case, so only the temporary file is created.
            switch (action) {
                case CROP:
                    startCrop(activity, imageStorage.getUri(path), Uri.fromFile(destination)); // Start the crop screen and handle the result in onActivityResult
                    break;
                case ADJUST:
                    // Adjust and details results share request code 104, and textures use 103.
                    openAdjust(activity, path, destination.getPath());
                    break;
                case PRIMERS:
                    openTexture(getActivity(), path, destination.getPath(), textureIndex);
                    break;
                case DETAILS:
                    openDetails(activity, path, destination.getPath());
                    break;
            }
        } catch (IOException e) { e.printStackTrace(); }
    }

    private void openAdjust(Activity context, String path, String destination)
    {
        ((BaseActivity) context).openSubActivityForResult(AdjustFrag.class.getName(), AdjustFrag.createArguments(path, destination), 104);
    }

    private void openTexture(Activity context, String path, String destination, int overlayIndex)
    {
        ((BaseActivity) context).openSubActivityForResult(TextureFrag.class.getName(), TextureFrag.createArguments(path, destination), 103);
    }

    /**
     * Resets all {@link FilterItem} values; the configuration of replaceable filters is cleared.
     */
    private void resetFilters() {
        // Replaceable filters lose their configuration. The others keep it and only have their
        // values reset.
        for(FilterItem currFilter : filters)
        {
            if(currFilter.replaceable) currFilter.setConfig(""); // Remove the filter config
            currFilter.reset(); // Reset all filter values to default
        }
    }

    /**
     * Joins the configurations of all filters and applies them to the edit image view.
     */
    private void applyFilterChain() {
        // The builder is reused between calls to avoid creating a new one on every seek bar
        // change.
        if(filterChain == null) filterChain = new StringBuilder(); // Creates a new string builder if necessary
        else filterChain.delete(0, filterChain.length()); // Clears the builder for the new filter chain
        // Non-empty configurations are joined by single spaces in array order. For example,
        // configurations "A", "", "B" give "A B", with the trailing space removed below.
        for(FilterItem filter : filters) {
            String config = filter.getConfig();
            if(!TextUtils.isEmpty(config)) {
                filterChain.append(config); // Add the filters config to stringbuilder to chain it up
                filterChain.append(" ");
            }
        }
        if(filterChain.length() > 0) // Only execute if a filter has been applied
            filterChain.deleteCharAt(filterChain.length()-1);
        ivMain.setFilterWithConfig(String.valueOf(filterChain)); // Apply the filters to the surface view
        // Set the intensity of the first filter if it differs from its default
        FilterItem firstFilter = filters[0]; // The intensity is only set for the first filter
        // Intensity is only set when the first filter is replaceable, has a configuration and has
        // been moved off its default. The float comparison is exact.
        if(firstFilter.replaceable && !TextUtils.isEmpty(firstFilter.getConfig()) && firstFilter.value != firstFilter.defaultValue)
            ivMain.setFilterIntensity(firstFilter.value);
    }

    /**
     * Updates the values of the seek bars with the values from the selected filter.
     */
    private void applySeekBarValues() {
        sbValue.setAbsoluteMinMaxValue(currentFilter.minValue, currentFilter.maxValue, currentFilter.defaultValue); // Set the seek bars min, max and default value
        syncSeekBarProgress(); // Sets the seek bars progress to the currently selected filters value
    }

    /**
     * Displays the {@link FilterItem#value} value as the seek bars current value.
     */
    private void syncSeekBarProgress() {
        sbValue.setProgress(currentFilter.value);
    }

    /**
     * @param visible Flag indicating whether to show or hide the seek bar view.
     * The seek bar is only shown when a filter has been selected and the image has been loaded.
     */
    private void updateSeekBarVisibility(boolean visible)
    {
        // Hiding always works. Showing also needs a configuration on the current filter.
        if(!visible || TextUtils.isEmpty(currentFilter.getConfig()))
        {
            sbValue.setVisibility(View.GONE);
            return;
        }
        // With no image loaded, the visibility is left as it was rather than hidden.
        if(sourceBitmap == null) return; // Ensure that the original image has been loaded before showing the SeekBar
        sbValue.setVisibility(View.VISIBLE);
    }

    /**
     * Seek bar change listener, updates the currently selected filters values when the seek bar value changes.
     */
    private StartPointSeekBar.OnSeekBarChangeListener seekBarListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar seekBar, float value) {

        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float newProgress)
        {
            if(seekBar == sbValue)
            {
                // The chain is only rebuilt when the value actually changes.
                if(currentFilter.value != newProgress) {
                    currentFilter.value = newProgress;
                    applyFilterChain();
                }
            }
        }
    };

    /**
     * Starts the {@link UCrop} library to crop the image.
     * @param activity The calling {@link Activity}
     * @param sourceUri The Uri of the original image to crop as provided from {@link ImageManager#getUri(String)}
     * @param destinationUri The Uri of the target file for the cropped e.g. edited image
     */
    private void startCrop(Activity activity, Uri sourceUri, Uri destinationUri) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(activity, toolbarColor)); // Primary
        options.setStatusBarColor(ContextCompat.getColor(activity, toolbarColor)); // Primary
        options.setActiveWidgetColor(ContextCompat.getColor(activity, accentColor)); // Accent
        options.setToolbarTitle(getString(R.string.crop));
        UCrop.of(sourceUri, destinationUri)
                .withMaxResultSize(2000, 2000)
                .withOptions(options)
                .start(activity);
        // The transition is applied to getActivity(), not to the activity argument.
        getActivity().overridePendingTransition(R.anim.alpha, R.anim.alpha_dim);
    }

    /**
     * Scales a {@link Point} to fit inside the specified maximum point.
     * @param point The point representing the size of the box to scale
     * @param maxPoint The point representing the upper-bounds of the larger box along each axis
     * @return The new {@link Point} which fits within the specified point keeping its aspect ratio
     */
    public Point fitSize(Point point, Point maxPoint)
    {
        float ratio = (float) point.x / point.y;
        float newWidth = maxPoint.x;
        float newHeight = maxPoint.x / ratio;
        if(newHeight > maxPoint.y)
        {
            newHeight = maxPoint.y;
            newWidth = maxPoint.y * ratio;
        } // Ensure that the new size fits along the y-axis
        return new Point((int) newWidth, (int) newHeight);
    }

    @Override
    public void onDestroyView()
    {
        ivMain.release();
        super.onDestroyView();
    }

    /**
     * launchEditor opens nothing for TILT_SHIFT or SQUARE_FIT.
     */
    private enum EditAction {
        CROP, TILT_SHIFT, SQUARE_FIT, ADJUST, DETAILS, PRIMERS
    }
}
