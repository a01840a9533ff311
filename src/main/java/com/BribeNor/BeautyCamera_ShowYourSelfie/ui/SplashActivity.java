/*
 * Shows the splash layout for 3000 ms, then opens MainActivity and finishes itself. When AdGate
 * allows ads, an ad check is started through SelfieApp, and a false result marks SelfieApp.adCheck
 * as not passed. The delayed step reads that flag to choose between maybeShowInterstitial and
 * showInterstitialIfReady, so the check only affects that choice if it answers before the delay
 * ends.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.BribeNor.BeautyCamera_ShowYourSelfie.SelfieApp;
import com.BribeNor.BeautyCamera_ShowYourSelfie.base.BaseActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdCallback;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdGate;
import com.practical.truth.expression.R;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        if (AdGate.getInstance().shouldShowAds(this)) {
            ((SelfieApp) getApplication()).loadAdCheck(new AdCallback() {
                @Override
                public void onResult(Object result) {

                    if(SplashActivity.this == null)
                        return;

                    // The result is unboxed as a boolean, so a null or non-Boolean result throws.
                    boolean ok = (boolean) result;
                    if(!ok)
                        SelfieApp.adCheck.setPassed(false);
                }
            });
        }

        // The Handler uses the main thread's looper, since onCreate runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // isDestroyed exists only from API 17, so older devices go ahead without that
                // check.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed()) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);

                    supportFinishAfterTransition();

                    if (SelfieApp.adCheck.isPassed())
                        maybeShowInterstitial();
                    else
                        showInterstitialIfReady();
                }

            }
        },3000);
    }
}
