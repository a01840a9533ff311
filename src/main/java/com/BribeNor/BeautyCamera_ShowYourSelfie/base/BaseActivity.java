/*
 * Gives every screen shared navigation, ad and back-button handling. attachBaseContext wraps the
 * context for Calligraphy fonts, and onCreate builds and loads an interstitial ad. Helper methods
 * start SubActivity with an action and extras, or swap fragments in R.id.content_main. Each
 * swapped fragment is tagged with its own class name, and onBackPressed looks fragments up by that
 * tag to route back to the visible one. Subclasses may set menuItem, which setMenuItemVisible
 * ignores while it is null.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdGate;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.AdjustFrag;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.DetailsFrag;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.EditFrag;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.HomeFrag;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.InterstitialActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.SubActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.TextureFrag;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.practical.truth.expression.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {

    /**
     * Nothing here assigns this, so the call in onCreateOptionsMenu has no effect until a subclass
     * sets it.
     */
    protected MenuItem menuItem;
    protected InterstitialAd interstitialAd;

    /**
     * The ad object is built once per activity instance. Later calls keep it, and the listener's
     * onAdClosed() repeats the load call on the same object.
     */
    private void loadInterstitial() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitialAdUnitId));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Reloading on close makes isLoaded() true again later, so
                    // showInterstitialIfReady can show a fresh ad next time.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }
    }

    /**
     * With null extras the intent carries only the action; the slide animations apply to this
     * transition only.
     */
    public void openSubActivity(String action, Bundle extras) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * The result comes back to this activity's onActivityResult with requestCode; a fade is used
     * instead of the slide.
     */
    public void openSubActivityForResult(String action, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.alpha, R.anim.alpha_dim);
    }


    /**
     * Any existing fragment of the same class is removed in its own commit first. The new one is
     * always tagged with fragClassName; tag only names the back-stack entry. A non-null tag lets
     * back pop the change, while null replaces with no entry. commitAllowingStateLoss avoids an
     * exception after state is saved, but the change may be lost on restore.
     */
    public void replaceFragment(String fragClassName, String tag, Bundle args) {
        Fragment oldFrag = getSupportFragmentManager().findFragmentByTag(fragClassName);
        if (oldFrag != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(oldFrag)
                    .commit();
        }
        // Fragment.instantiate builds the class by reflection, so it needs a public no-argument
        // constructor; args become its arguments.
        Fragment newFrag = Fragment.instantiate(this, fragClassName, args);
        (tag != null ?
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                        .replace(R.id.content_main, newFrag, fragClassName)
                        .addToBackStack(tag) :
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                        .replace(R.id.content_main, newFrag, fragClassName)).commitAllowingStateLoss();
    }

    public void setMenuItemVisible(boolean visible) {
        if (this.menuItem != null) {
            this.menuItem.setVisible(visible);
        }
    }

    /**
     * Returns false when the ad object is missing or not loaded yet, so callers can go on without
     * an ad.
     */
    public boolean showInterstitialIfReady() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    /**
     * Same steps as replaceFragment but with no animations; it also replaces the container content
     * rather than stacking on it.
     */
    public void addFragment(String fragClassName, String tag, Bundle args) {
        Fragment oldFrag = getSupportFragmentManager().findFragmentByTag(fragClassName);
        if (oldFrag != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(oldFrag)
                    .commit();
        }
        Fragment newFrag = Fragment.instantiate(this, fragClassName, args);
        (tag != null ?
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_main, newFrag, fragClassName)
                        .addToBackStack(tag) :
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_main, newFrag, fragClassName)).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // These lookups find only fragments tagged with their class name by replaceFragment or
        // addFragment.
        HomeFrag homeFragment = ((HomeFrag) getSupportFragmentManager().findFragmentByTag(HomeFrag.class.getName()));
        EditFrag editFrag = ((EditFrag) getSupportFragmentManager().findFragmentByTag(EditFrag.class.getName()));
        AdjustFrag adjustFrag = ((AdjustFrag) getSupportFragmentManager().findFragmentByTag(AdjustFrag.class.getName()));
        DetailsFrag detailsFrag = ((DetailsFrag) getSupportFragmentManager().findFragmentByTag(DetailsFrag.class.getName()));
        TextureFrag textureFrag = ((TextureFrag) getSupportFragmentManager().findFragmentByTag(TextureFrag.class.getName()));
        // The order sets priority: only the first fragment found visible handles back. If
        // none match, the default back behaviour runs.
        if (homeFragment != null && homeFragment.isVisible()) {
            homeFragment.showExitDialog();
        } else if (editFrag != null && editFrag.isVisible()) {
            editFrag.handleBack();
        } else if (adjustFrag != null && adjustFrag.isVisible()) {
            adjustFrag.saveAndFinish();
        } else if (detailsFrag != null && detailsFrag.isVisible()) {
            detailsFrag.finishEditing();
        } else if (textureFrag != null && textureFrag.isVisible()) {
            textureFrag.returnResult();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadInterstitial();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Runs right after inflation; if no subclass has set menuItem, nothing changes.
        setMenuItemVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow goes through the same back routing, so on a visible HomeFrag it
            // shows the exit dialog.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping lets inflated views pick up the default font set in CalligraphyConfig by
        // SelfieApp.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Does not use the interstitialAd field; when AdGate allows ads, it opens InterstitialActivity
     * instead.
     */
    public void maybeShowInterstitial() {
        if (AdGate.getInstance().shouldShowAds(this)) {
            startActivity(new Intent(this, InterstitialActivity.class));
        }
    }
}
