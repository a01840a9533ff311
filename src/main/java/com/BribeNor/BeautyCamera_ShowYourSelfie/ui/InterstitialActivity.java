/*
 * Full-screen house ad: on creation it shows a spinner, asks AdGate whether ads may appear, and
 * either closes at once or shows a randomly chosen AdItem from the app-wide SelfieApp.ads list,
 * calling loadHomeAds first when that list is null or empty. Tapping the image opens the item's
 * link and then closes; tapping the cross just closes.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.BeautyCamera_ShowYourSelfie.SelfieApp;
import com.BribeNor.BeautyCamera_ShowYourSelfie.base.BaseActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.model.AdItem;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdCallback;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdGate;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.practical.truth.expression.R;

public class InterstitialActivity extends BaseActivity {
    @BindView(R.id.imageView)
    ImageView imageView;


    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Null until an item is picked; onClick ignores image taps while it is null, so an early tap
     * neither opens a link nor closes the screen.
     */
    AdItem currentImage;

    AdGate adPolicy;


    private void loadInterstitial() {

        // When AdGate says no ads, the activity closes itself through onBackPressed before
        // anything loads.
        if (adPolicy.shouldShowAds(this)) {

            if (SelfieApp.ads != null && SelfieApp.ads.size() > 0) {
                ((SelfieApp) getApplication()).pickRandomIndex();
                currentImage = SelfieApp.ads.get(((SelfieApp) getApplication()).getRandomIndex());
                Glide
                        .with(InterstitialActivity.this)
                        .load(Uri.parse(currentImage.getImageUrl()))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .into(imageView);
                // The spinner is hidden once the Glide request is issued, not when the image
                // finishes loading.
                progressBar.setVisibility(View.GONE);
            } else {
                ((SelfieApp) getApplication()).loadHomeAds(new AdCallback() {
                    @Override
                    public void onResult(Object result) {
                        // When the callback reports false nothing is picked, currentImage stays
                        // null and the spinner stays visible.
                        if ((Boolean) result) {
                            ((SelfieApp) getApplication()).pickRandomIndex();
                            currentImage = SelfieApp.ads.get(((SelfieApp) getApplication()).getRandomIndex());
                            Glide
                                    .with(InterstitialActivity.this)
                                    .load(Uri.parse(currentImage.getImageUrl()))
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                                    .into(imageView);
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else onBackPressed();

    }


    @OnClick
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView:
                if (currentImage == null) return;
                // trim drops surrounding whitespace from the stored link before AdGate opens it;
                // the switch then falls into the cross case and closes.
                adPolicy.openLink(this, currentImage.getLink().trim());
                // fall through: close after opening the link
            case R.id.cross:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same slide animations are applied on entry and, in onPause, when finishing, so the
        // activity enters and leaves the same way.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        setContentView(R.layout.activity_interstitial);
        ButterKnife.bind(this);
        adPolicy = AdGate.getInstance();
        progressBar.setVisibility(View.VISIBLE);
        loadInterstitial();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing separates closing from merely being covered, so the exit animation applies
        // only when the activity is going away.
        if (isFinishing())
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
