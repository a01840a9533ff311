/*
 * Shows a finished image with share buttons, a three-level rating row and a horizontal list of
 * other apps. onCreate reads the image path and a dialog flag from the arguments and gets the
 * shared helpers. onCreateView inflates and binds the views. onViewCreated then loads the bitmap,
 * sizes the image container once layout has run, builds the saved-path dialog and fills the app
 * list. Clicks are routed by view id to a share action, a rating choice or the feedback action. A
 * stored "RateCheck" flag decides whether the feedback panel or the app list is shown, and the
 * rating, bitmap and imageSize fields carry state between these steps.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.BeautyCamera_ShowYourSelfie.base.BaseActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.adapter.AppListAdapter;
import com.BribeNor.BeautyCamera_ShowYourSelfie.constants.ShowSelfieConstants;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdCallback;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdGate;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AnimationHelper;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.ImageManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.practical.truth.expression.R;

public class DoneFrag extends Fragment {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.parent)
    View parent;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.moreAppsLayout)
    LinearLayout moreAppsLayout;
    @BindView(R.id.feedbackLayout)
    LinearLayout feedbackLayout;
    @BindView(R.id.appList)
    RecyclerView appList;
    @BindView(R.id.badImage)
    ImageView badImage;
    @BindView(R.id.goodImage)
    ImageView goodImage;
    @BindView(R.id.excellentImage)
    ImageView excellentImage;
    @BindView(R.id.badText)
    TextView badText;
    @BindView(R.id.goodText)
    TextView goodText;
    @BindView(R.id.excellentText)
    TextView excellentText;
    @BindView(R.id.information1)
    TextView information1;
    @BindView(R.id.information2)
    TextView information2;
    @BindView(R.id.rateText)
    TextView rateText;
    @BindView(R.id.rateimage)
    ImageView rateImage;
    @BindView(R.id.rateClick)
    LinearLayout rateclick;
    /**
     * Created on the first onViewCreated and reused on later calls, which only call
     * notifyDataSetChanged.
     */
    AppListAdapter adapter;
    /**
     * A third of this width becomes the item width passed to AppListAdapter; for example, 1080 px
     * gives 360.
     */
    int screenWidth;
    /**
     * 0, 1 or 2 for the bad, good or excellent choice, used as an index into the
     * ShowSelfieConstants arrays. It starts at 0, but the rate button stays hidden until a choice
     * is clicked.
     */
    int rating = 0;
    private AlertDialog dialog;
    /**
     * AdGate singleton that handles sharing, opening app links, email, rating and dp-to-pixel
     * conversion.
     */
    private AdGate shareUtils;
    private AnimationHelper animationHelper;
    /**
     * Space left for the image: the parent's measured width, and its height minus 56 dp. Only set
     * inside the layout callback.
     */
    private Point imageSize;
    private String imagePath;
    /**
     * Holds the "RateCheck" flag. The editor is created once in onCreate and reused for every
     * write.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * Builds the arguments that onCreate reads back. The keys "frameLayout" and "isOpen" must
     * match the keys read there.
     */
    public static Bundle createArguments(String imagePath, boolean openDialog) {

        Bundle args = new Bundle();
        args.putString("frameLayout", imagePath);
        args.putBoolean("isOpen", openDialog);
        return args;
    }

    /**
     * Loaded from "isOpen". The dialog's done button resets it to false, so a later onViewCreated on
     * the same instance does not show the dialog again.
     */
    boolean showDialog = false;
    /**
     * Loaded in onViewCreated. Only its width and height are used, to fit the container; Glide
     * also loads the same path into imageView.
     */
    private Bitmap bitmap;

    /**
     * While "RateCheck" is false (the default when unset), the feedback panel shows. Once any rate
     * action saves true, the app list replaces it.
     */
    private void updateFeedbackVisibility() {
        if (prefs.getBoolean("RateCheck", false)) {
            moreAppsLayout.setVisibility(View.VISIBLE);
            feedbackLayout.setVisibility(View.GONE);
        } else {
            moreAppsLayout.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * First resets all three faces to their inactive image and text color, then highlights the one
     * matching rating. A rating outside 0..2 leaves all three inactive.
     */
    private void updateRatingViews() {
        badImage.setImageResource(R.drawable.badsmile);
        goodImage.setImageResource(R.drawable.good);
        excellentImage.setImageResource(R.drawable.excellent);
        badText.setTextColor(ContextCompat.getColor(getActivity(), R.drawable.abc_ic_search_api_material));
        goodText.setTextColor(ContextCompat.getColor(getActivity(), R.drawable.abc_ic_search_api_material));
        excellentText.setTextColor(ContextCompat.getColor(getActivity(), R.drawable.abc_ic_search_api_material));

        // Update any that are now active
        switch (rating) {
            case 0:
                badImage.setImageResource(R.drawable.badsmile1);
                badText.setTextColor(ContextCompat.getColor(getActivity(), R.drawable.abc_ic_star_half_black_36dp));
                break;
            case 1:
                goodImage.setImageResource(R.drawable.good1);
                goodText.setTextColor(ContextCompat.getColor(getActivity(), R.drawable.abc_ic_star_half_black_48dp));
                break;
            case 2:
                excellentImage.setImageResource(R.drawable.excellent1);
                excellentText.setTextColor(ContextCompat.getColor(getActivity(), R.drawable.abc_ic_voice_search_api_material));
                break;
        }
    }

    /**
     * Sizing has to wait until the parent has been measured, because getWidth and getHeight return
     * 0 before the first layout pass.
     */
    private void waitForLayout(final View view) {
        if (view == null) {
            return;
        }
        ViewTreeObserver vto = view.getViewTreeObserver();
        if (vto.isAlive()) {
            // The listener removes itself on its first call, so each waitForLayout call sizes the
            // view only once, not on every later layout.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // API 16 added removeOnGlobalLayoutListener; older releases only have the
                    // removeGlobalOnLayoutListener spelling.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    // Load the size
                    int navigationbar = shareUtils.dpToPx(getActivity(), 56.0F);

                    // For example, a 1080x1920 parent with 168 px taken off gives bounds of
                    // 1080x1752.
                    imageSize = new Point(view.getWidth(), view.getHeight() - navigationbar);

                    // Find the size to make it fit
                    applyImageSize(view);
                }
            });
        }
    }

    /**
     * Needs bitmap to be non-null and imageSize to be set. Both hold only after onViewCreated
     * has loaded the bitmap and the layout callback has run.
     */
    private void applyImageSize(View view) {
        // Fits the bitmap's aspect ratio inside imageSize.
        Point size = calculateFitSize(new Point(bitmap.getWidth(), bitmap.getHeight()), imageSize);

        // The view passed in (the parent) is resized itself, not imageView.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = size.x;
        layoutParams.height = size.y;
        view.setLayoutParams(layoutParams);
    }

    /**
     * The two information texts and the rate button are always shown or hidden together.
     */
    private void setInformationVisible(boolean isVisible) {
        int status = (isVisible ? View.VISIBLE : View.GONE);
        information1.setVisibility(status);
        information2.setVisibility(status);
        rateclick.setVisibility(status);
    }

    /**
     * Fills the full bounds width first. If the height that results overflows, it fills the bounds
     * height instead, so the aspect ratio is kept and both sides fit. Example with 1080x1752
     * bounds: a 1000x2000 picture (ratio 0.5) gives height 2160, which is too tall, so the result
     * is 876x1752. A 2000x1000 picture (ratio 2) gives 1080x540, which fits. The int casts
     * truncate toward zero.
     */
    public Point calculateFitSize(Point picture, Point bounds) {
        // Get ratio
        float pictureRatio = picture.x / (float) picture.y;

        float width = bounds.x;
        float height = bounds.x / pictureRatio;

        // If too tall, make height smaller
        if (height > bounds.y) {
            height = bounds.y;
            width = height * pictureRatio;
        }

        return new Point((int) width, (int) height);
    }


    /**
     * Casts the host to BaseActivity to show its action bar, so any host must extend it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().show();
        // The two host types expose different methods for showing the ad area. Any other host gets
        // neither call.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateAdVisibilityStrict(true);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setAdVisible(true);
        }
        View v = inflater.inflate(R.layout.fragment_done, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Relies on imagePath, shareUtils, animationHelper, prefs and screenWidth. Only onCreate
     * assigns these, so they must be set before this runs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabDone.setImageResource(R.mipmap.home);
        tvTitle.setText(R.string.share);

        // The bitmap must be assigned before waitForLayout, because the layout callback reads its
        // size.
        bitmap = ImageManager.getInstance().loadBitmap(imagePath);
        imageView.setImageBitmap(bitmap);

        waitForLayout(parent);
        Glide.with(getActivity()).load(imagePath).apply(new RequestOptions()).into(imageView);


        appList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // Rebuilt on every view creation so the dialog belongs to the current activity. It is
        // shown only while showDialog is still true.
        buildShareDialog();

        if (showDialog)
            dialog.show();

        updateFeedbackVisibility();

        if (adapter == null) {
            // The callback receives the clicked position as an Integer and opens APP_LINKS at that
            // index. APP_LINKS must therefore line up with APP_ICONS and APP_NAMES.
            adapter =
                    new AppListAdapter(getActivity(),
                            ShowSelfieConstants.APP_ICONS, ShowSelfieConstants.APP_NAMES,
                            screenWidth / 3, new AdCallback() {
                        @Override
                        public void onResult(Object data) {
                            int position = (Integer) data;
                            shareUtils.openAppLink(getActivity(), ShowSelfieConstants.APP_LINKS[position]);
                        }
                    });
            appList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The information texts and rate button stay hidden until a rating face is clicked.
        setInformationVisible(false);
        // After a 90 ms delay, the three faces are animated in one after another on the UI thread.
        badImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationHelper.animateIn(badImage, null);
                animationHelper.animateIn(goodImage, null);
                animationHelper.animateIn(excellentImage, null);
            }
        }, 90);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP means that if a MainActivity is already in the task, the activities
     * above it are finished instead of a new one being stacked.
     */
    public void goToMain() {
        Intent main = new Intent(getActivity(), MainActivity.class);
        main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(main);
    }

    /**
     * The dialog can't be dismissed by the back button or an outside touch, so only the done
     * button closes it. That button also clears showDialog.
     */
    public void buildShareDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        View dialogLayout = View.inflate(getActivity(), R.layout.dialog_saved, null);
        builder.setView(dialogLayout);


        TextView pathdisplay = dialogLayout.findViewById(R.id.textPath);
        String path = "Image saved at:- " + imagePath;
        pathdisplay.setText(path);

        Button doneclick = dialogLayout.findViewById(R.id.doneClick);
        doneclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog = false;
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });

        // The done listener reads the dialog field when clicked, so assigning the field here,
        // after the listener is set, still works.
        dialog = builder.create();
        dialog.setCancelable(false);
    }

    /**
     * Reads the arguments written by createArguments; a missing "isOpen" defaults to false.
     * screenWidth is in pixels, taken from the default display.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null if the fragment was not given arguments, which would throw
        // here. The fragment therefore needs arguments such as those from createArguments.
        imagePath = getArguments().getString("frameLayout");

        showDialog = getArguments().getBoolean("isOpen", false);
        shareUtils = AdGate.getInstance();
        animationHelper = AnimationHelper.getInstance();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        editor = prefs.edit();
        screenWidth = metrics.widthPixels;
    }

    /**
     * The three rating ids set rating and refresh the faces and texts from the constants arrays.
     * The share ids pass the image path to AdGate. rateClick saves "RateCheck" and then acts on
     * the current rating.
     */
    @OnClick(value = {R.id.shareTwitter, R.id.shareFacebook, R.id.sharewhatsapp, R.id.shareInsta, R.id.share, R.id.good, R.id.excellent, R.id.rateClick, R.id.bad})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                // Generic share with null in place of the image view that the targeted shares
                // pass.
                shareUtils.shareImage(getActivity(), imagePath, null);
                break;
            case R.id.shareInsta:
                shareUtils.shareToInstagram(getActivity(), imagePath, imageView);
                break;
            case R.id.sharewhatsapp:
                shareUtils.shareToWhatsApp(getActivity(), imagePath, imageView);
                break;
            case R.id.shareFacebook:
                shareUtils.shareToFacebook(getActivity(), imagePath, imageView);
                break;
            case R.id.shareTwitter:
                shareUtils.shareToTwitter(getActivity(), imagePath, imageView);
                break;
            // The bad, good and excellent cases differ only in the index they store. Every
            // constants array needs at least three entries.
            case R.id.bad:
                rating = 0;
                updateRatingViews();

                setInformationVisible(true);
                information1.setText(ShowSelfieConstants.INFORMATION1_TEXTS[rating]);
                information2.setText(ShowSelfieConstants.INFORMATION2_TEXTS[rating]);
                rateImage.setImageResource(ShowSelfieConstants.RATE_IMAGES[rating]);
                rateText.setText(ShowSelfieConstants.RATE_TEXTS[rating]);
                rateclick.setBackgroundResource(ShowSelfieConstants.RATE_BACKGROUNDS[rating]);
                break;
            case R.id.good:
                rating = 1;
                updateRatingViews();

                setInformationVisible(true);
                information1.setText(ShowSelfieConstants.INFORMATION1_TEXTS[rating]);
                information2.setText(ShowSelfieConstants.INFORMATION2_TEXTS[rating]);
                rateImage.setImageResource(ShowSelfieConstants.RATE_IMAGES[rating]);
                rateText.setText(ShowSelfieConstants.RATE_TEXTS[rating]);
                rateclick.setBackgroundResource(ShowSelfieConstants.RATE_BACKGROUNDS[rating]);
                break;
            case R.id.excellent:
                rating = 2;
                updateRatingViews();
                setInformationVisible(true);
                information1.setText(ShowSelfieConstants.INFORMATION1_TEXTS[rating]);
                information2.setText(ShowSelfieConstants.INFORMATION2_TEXTS[rating]);
                rateImage.setImageResource(ShowSelfieConstants.RATE_IMAGES[rating]);
                rateText.setText(ShowSelfieConstants.RATE_TEXTS[rating]);
                rateclick.setBackgroundResource(ShowSelfieConstants.RATE_BACKGROUNDS[rating]);
                break;
            // Each branch saves "RateCheck" before acting, so updateFeedbackVisibility then swaps
            // the feedback panel for the app list.
            case R.id.rateClick:
                switch (rating) {
                    case 0:
                        editor.putBoolean("RateCheck", true);
                        editor.apply();
                        // The bad and good branches differ only in the message text and the final
                        // label passed to sendEmail.
                        shareUtils.sendEmail(getActivity(), getString(R.string.app_name) + " 1.8", "Please give your suggestions, how can we improve the app..", getString(R.string.emailSupport), "Help");
                        break;
                    case 1:
                        editor.putBoolean("RateCheck", true);
                        editor.apply();
                        shareUtils.sendEmail(getActivity(), getString(R.string.app_name) + " 1.8", "Please give your feedback here..", getString(R.string.emailSupport), "Suggestion");
                        break;
                    case 2:
                        editor.putBoolean("RateCheck", true);
                        editor.apply();
                        shareUtils.rateApp(getActivity());
                        break;
                    // Reached only if rating is outside 0..2. It returns without saving the flag
                    // or refreshing the panels.
                    default:
                        return;
                }
                updateFeedbackVisibility();
                break;
        }
    }

    /**
     * Back defers to the activity's own back handling. Done clears the stack back to MainActivity.
     */
    @OnClick({R.id.fabBack, R.id.fabDone})
    void onClickAction(View view) {
        switch (view.getId()) {
            case R.id.fabBack:
                getActivity().onBackPressed();
                break;
            case R.id.fabDone:
                goToMain();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
