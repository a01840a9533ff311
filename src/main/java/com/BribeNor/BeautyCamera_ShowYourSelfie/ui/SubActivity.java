/*
 * Hosts a fragment chosen by the launching intent's action, under a toolbar with an up button and
 * a banner ad. onCreate binds the views, loads the ad, and passes the intent's action and extras
 * to addFragment. setAdVisible lets hosted fragments such as PhotoGridFrag show or hide the
 * banner, always subject to AdGate.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.BeautyCamera_ShowYourSelfie.base.BaseActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdGate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.practical.truth.expression.R;

public class SubActivity extends BaseActivity {

    @BindView
    Toolbar toolbar;

    @BindView
    AdView adView;

    private String action;

    public void setAdVisible(boolean visible){
        // The banner is visible only when AdGate allows ads for this activity and the caller asks
        // for it.
        adView.setVisibility(AdGate.getInstance().shouldShowAds(this) && visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Binding has to follow setContentView, because toolbar and adView are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        action = getIntent().getAction();

        Bundle options = getIntent().getExtras();

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

        setAdVisible(true);

        // The fragment is added last, after the ad view is loading and set visible.
        addFragment(action, null, options);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Returning true keeps the options menu displayable.
        return true;
    }
}
