/*
 * Home screen fragment that shows a banner ad, offers camera, edit and privacy-link entry points,
 * and owns an exit confirmation dialog that carries a native ad. createExitDialog builds the
 * dialog and starts loading a native ad into its adContainer; the load callback in loadNativeAd
 * swaps in each new ad, destroying the previous one, and populateAdView fills the ad layout. The
 * nativeAd field is the shared resource: the dialog's yes and cancel buttons, the load callback
 * and onDestroy each destroy it. onCreateView, onClick, onDestroyView and the yes handler cast
 * getActivity to MainActivity or BaseActivity, so the fragment needs that host.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.BeautyCamera_ShowYourSelfie.base.BaseActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdGate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.practical.truth.expression.R;

import java.util.List;

public class HomeFrag extends Fragment {

    private Handler handler;

    @BindView(R.id.adView)
    AdView adView;

    @BindView(R.id.btnCamera)
    View btnCamera;

    /**
     * The native ad currently placed in the exit dialog, or null; any code that replaces or
     * discards it calls destroy on it first.
     */
    UnifiedNativeAd nativeAd;
    /**
     * Built by createExitDialog from onViewCreated and then reused; showExitDialog rebuilds it
     * only while it is still null.
     */
    AlertDialog exitDialog = null;

    /**
     * Points at the exit dialog's container once createExitDialog has run; the native ad load
     * callback adds its view here.
     */
    RelativeLayout adContainer;

    /**
     * Fills a freshly inflated native ad layout: video ads use the media view and hide the static
     * image, other ads show the first image if there is one. Headline, body and call-to-action
     * text are always set; a missing icon is GONE, while missing price, store, rating or
     * advertiser become INVISIBLE and keep their space. setNativeAd runs last, after every asset
     * view is registered.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Show the media view for video ads, otherwise the first image.
        MediaView ad_media = adView.findViewById(R.id.ad_media);
        ImageView ad_image = adView.findViewById(R.id.ad_image);
        if (vc.hasVideoContent()) {
            adView.setMediaView(ad_media);
            ad_image.setVisibility(View.GONE);
        } else {
            adView.setImageView(ad_image);
            ad_media.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAd.getImages();
            // An image ad can carry no images; the image view then stays empty instead of get(0)
            // failing.
            if (images.size() > 0) {
                ad_image.setImageDrawable(images.get(0).getDrawable());
            }
        }

        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Populate the UI
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Requests one unified native ad with the ad unit id from the nativeadd string resource. The
     * result arrives later in the listener, which inflates a new ad view each time and replaces
     * whatever adContainer held.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.nativeadd));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

                // Ignore the ad when the fragment is no longer attached.
                if (getActivity() == null) {
                    return;
                }
                // Inflated with a null parent because it is added to adContainer by hand below.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.native_ad, null);

                // Release the previously shown ad, pausing it first while it plays.
                if (HomeFrag.this.nativeAd != null) {
                    if (HomeFrag.this.nativeAd.getVideoController().hasVideoContent() &&
                            HomeFrag.this.nativeAd.getVideoController().getPlaybackState() == VideoController.PLAYBACK_STATE_PLAYING) {
                        HomeFrag.this.nativeAd.getVideoController().pause();
                    }
                    HomeFrag.this.nativeAd.destroy();
                    HomeFrag.this.nativeAd = null;
                }

                // Kept in the field so the dialog buttons, the next load and onDestroy can destroy
                // this ad later.
                HomeFrag.this.nativeAd = nativeAd;

                populateAdView(HomeFrag.this.nativeAd, adView);

                // Clearing first leaves only one ad view in the container even when several loads
                // complete.
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("max_ad_content_rating", "G");
        // Video native ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        videoOptions.getStartMuted();
        videoOptions.getCustomControlsRequested();
        NativeAdOptions options = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(options);

        // A failed load is ignored: no retry, and the container is left as it was.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int adError) {

            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * getActivity() is cast to both BaseActivity and MainActivity, so this fragment works only
     * inside MainActivity. onDestroyView passes true to updateAdVisibilityStrict, the reverse of the
     * false passed here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().show();
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivity) getActivity()).updateAdVisibilityStrict(false);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // adView and btnCamera are set by this call, so they are usable from onViewCreated on.
        ButterKnife.bind(this, root);
        return root;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // AdGate decides per activity whether ads appear; when it says no, the banner is hidden
        // and no request is sent.
        if (!AdGate.getInstance().shouldShowAds(getActivity())) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        // Prepares the exit dialog, and with it the first native ad load, as soon as the view
        // exists, so showExitDialog usually finds both ready.
        createExitDialog();

    }


    /**
     * Three cases: the dialog exists but is hidden, so a fresh native ad is requested (yes and
     * cancel destroyed the last one) and the dialog is shown; the dialog is already showing, so
     * nothing happens; no dialog exists yet, so createExitDialog builds one, which starts its own
     * ad load, and it is shown.
     */
    public void showExitDialog() {
        if (exitDialog != null && !exitDialog.isShowing()) {
            loadNativeAd();
        } else if (exitDialog != null) {
            return;
        } else {
            createExitDialog();
        }
        exitDialog.show();
    }

    public void createExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so back presses and outside taps cannot close it; only yes and cancel
        // dismiss it, and both release the native ad.
        builder.setCancelable(false);

        View dialogView = View.inflate(getActivity(), R.layout.dialog_exit, null);
        builder.setView(dialogView);

        CardView yes = dialogView.findViewById(R.id.yes);
        CardView cancel = dialogView.findViewById(R.id.cancel);
        adContainer = dialogView.findViewById(R.id.adContainer);

        // adContainer was assigned above before this call because the load callback adds the ad
        // view to it.
        loadNativeAd();

        // Yes releases the ad, pausing a playing video first, clears the container, dismisses the
        // dialog and then finishes the host activity after a 200 ms delay posted on a new Handler.
        yes.setOnClickListener(view -> {


            if (HomeFrag.this.nativeAd != null) {
                if (HomeFrag.this.nativeAd.getVideoController().hasVideoContent() &&
                        HomeFrag.this.nativeAd.getVideoController().getPlaybackState() == VideoController.PLAYBACK_STATE_PLAYING) {
                    HomeFrag.this.nativeAd.getVideoController().pause();
                }
                HomeFrag.this.nativeAd.destroy();
                HomeFrag.this.nativeAd = null;
            }

            adContainer.removeAllViews();


            exitDialog.dismiss();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) getActivity()).supportFinishAfterTransition();
                }
            }, 200);

        });

        // Cancel performs the same release and dismissal but keeps the activity open; the next
        // showExitDialog requests a new ad.
        cancel.setOnClickListener(view -> {

            if (HomeFrag.this.nativeAd != null) {
                if (HomeFrag.this.nativeAd.getVideoController().hasVideoContent() &&
                        HomeFrag.this.nativeAd.getVideoController().getPlaybackState() == VideoController.PLAYBACK_STATE_PLAYING) {
                    HomeFrag.this.nativeAd.getVideoController().pause();
                }
                HomeFrag.this.nativeAd.destroy();
                HomeFrag.this.nativeAd = null;
            }
            adContainer.removeAllViews();
            exitDialog.dismiss();
        });

        // create builds the dialog without showing it; showExitDialog is what calls show.
        exitDialog = builder.create();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();

    }

    /**
     * One handler for three bound views, chosen by id: camera and edit ask MainActivity to open
     * the mode named CAMERA or EDIT, and the privacy link opens WebviewFrag as a sub-activity with
     * the privacyPolicyUrl string as its argument.
     */
    @OnClick
    void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnCamera:
                ((MainActivity) getActivity()).openMode("CAMERA");
                break;
            case R.id.btnEdit:
                ((MainActivity) getActivity()).openMode("EDIT");
                break;
            case R.id.txtPrivacyPolicy:
                ((BaseActivity) getActivity()).openSubActivity(WebviewFrag.class.getName(),
                        WebviewFrag.createArguments(getString(R.string.privacyPolicyUrl)));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The exit dialog's buttons release the ad; a fragment destroyed without them does it here.
        if (nativeAd != null)
            nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        ((MainActivity) getActivity()).updateAdVisibilityStrict(true);
        super.onDestroyView();
    }
}
