/*
 * Robolectric tests of back handling in MainActivity and SubActivity, of temp-file cleanup, of the
 * image callback given to the filter library, and of the splash and house-ad paths when no ad
 * server answers, since this class starts none. Tests share static app state (SelfieApp.ads and
 * SelfieApp.adCheck), so a test that depends on the ad list sets it to null first. HomeTest
 * helpers start MainActivity and report the showing fragment's name, and TestSupport writes the
 * JPEG inputs and pumps the main looper.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.EditFrag;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.HomeFrag;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.InterstitialActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.MainActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.SplashActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.SubActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.WebviewFrag;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.ImageManager;
import com.practical.truth.expression.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Back handling, housekeeping, and the ad paths with no ad server. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /** Back and toolbar up go to the showing screen's own back, else the default. */
    @Test
    public void backGoesToShowingScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        MainActivity main = HomeTest.startMain();
        // Opens the editor on a 40x30 solid blue JPEG in the cache dir, so the showing fragment
        // becomes EditFrag.
        main.openEditor(TestSupport.writeJpeg(main.getCacheDir(), "a.jpg", 40, 30, Color.BLUE));
        assertEquals(EditFrag.class.getName(), HomeTest.showing(main));
        // In the editor, up does not leave at once: it only shows the press-back-again toast and
        // opens no dialog, and the following back press is what returns to HomeFrag.
        shadowOf(main).clickMenuItem(android.R.id.home);
        assertEquals(main.getString(R.string.pressBackAgainToLeaveThisPage), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        main.onBackPressed();
        assertEquals(HomeFrag.class.getName(), HomeTest.showing(main));
        // On HomeFrag, back opens a dialog and leaves the activity running instead of finishing
        // it.
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());

        // The intent action names the fragment to host, and about:blank keeps the web view off the
        // network; here up falls through to the default and finishes the activity.
        Activity sub = Robolectric.buildActivity(SubActivity.class, new Intent(WebviewFrag.class.getName())
                .putExtras(WebviewFrag.createArguments("about:blank"))).setup().get();
        shadowOf(sub).clickMenuItem(android.R.id.home);
        assertTrue(sub.isFinishing());
    }

    /** The temp files outlive a pause and a rotation and are cleared when MainActivity finishes. */
    @Test
    public void finishingClearsTempFiles() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // setup() drives create, start and resume, so the activity is resumed before the temp file
        // is made.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        File temp = ImageManager.getInstance().createTempFile(c.get(), "t", ".jpg");
        // The file is filled through its own parent dir and name, so it really exists on disk
        // before the lifecycle steps.
        TestSupport.writeJpeg(temp.getParentFile(), temp.getName(), 4, 4, Color.BLACK);
        c.pause().resume();
        assertTrue(temp.exists());
        // Neither a pause/resume nor a recreate may delete it; only finish() followed by pause
        // removes the whole temp directory, not just the file.
        c.recreate();
        assertTrue(temp.exists());
        c.get().finish();
        c.pause();
        assertFalse(temp.getParentFile().exists());
    }

    /** The filter library's image callback loads assets by name, null for a missing one. */
    @Test
    public void imageCallbackLoadsAssets() {
        MainActivity main = HomeTest.startMain();
        // The name is looked up in the app's assets; the test's primer1.png is 32 pixels wide.
        Bitmap bmp = main.loadImageCallback.loadImage("primer1.png", null);
        assertEquals(32, bmp.getWidth());
        assertNull(main.loadImageCallback.loadImage("none.png", null));
        // loadImageOK recycles the bitmap it is given, so the caller must not use it afterwards.
        main.loadImageCallback.loadImageOK(bmp, null);
        assertTrue(bmp.isRecycled());
    }

    /** With the ad server down the check fails and home opens without the house ad. */
    @Test
    public void startWithServerDownOpensHomeOnly() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time covers the splash delay; with no server the check stays
        // failed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(SelfieApp.adCheck.isPassed());
        assertTrue(splash.isFinishing());
        // Exactly one activity is started, MainActivity, and the following null shows no
        // interstitial was queued behind it.
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** The house ad with no list and no server: no image, a tap does nothing, the cross closes; offline it closes at once. */
    @Test
    public void houseAdWithoutList() {
        // A null list makes loadHomeAds fetch; the one-slot array lets the lambda store the
        // callback's Boolean, which stays null until it is called.
        SelfieApp.ads = null;
        Boolean[] answer = {null};
        ((SelfieApp) RuntimeEnvironment.getApplication()).loadHomeAds(r -> answer[0] = (Boolean) r);
        Activity ad = Robolectric.buildActivity(InterstitialActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> answer[0] != null, 3000));
        assertFalse(answer[0]);
        // With no list there is no image, the progress bar keeps spinning and a tap on the image
        // starts nothing.
        ImageView image = ad.findViewById(R.id.imageView);
        assertNull(image.getDrawable());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.progressBar).getVisibility());
        image.performClick();
        assertFalse(ad.isFinishing());
        assertNull(shadowOf(ad).getNextStartedActivity());
        ad.findViewById(R.id.cross).performClick();
        assertTrue(ad.isFinishing());

        // Offline, a new interstitial finishes during setup without showing.
        HomeTest.goOffline();
        assertTrue(Robolectric.buildActivity(InterstitialActivity.class).setup().get().isFinishing());
    }
}
