/*
 * Robolectric tests of the camera screen inside MainActivity. The preview's filter config is built
 * from a beautify prefix, then the kept blur and vignette toggles, then the chosen filter's
 * config. The tests check that prefix and the panels, flash modes, frame layouts, touch capture,
 * flings, taps and the timer. Helpers advance the main looper in virtual time and build
 * MotionEvents on its clock. As a result, hold lengths, delays and countdowns run without real
 * waiting.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.BribeNor.BeautyCamera_ShowYourSelfie.model.FilterItem;
import com.BribeNor.BeautyCamera_ShowYourSelfie.model.FilterItems;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.MainActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.MainFrag;
import com.practical.truth.expression.R;

import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.wysaid.camera.CameraInstance;
import org.wysaid.view.CameraGLSurfaceViewWithTexture;

/** The camera screen and capture. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * The config with no filter at the default beauty level 1.0 and a 480 x 640 size; every
     * expected config starts with it.
     */
    private static final String BASE = "@beautify face 1.0 480 640 ";
    /**
     * Set by openCamera; each call builds a new MainActivity.
     */
    private MainActivity act;

    /** MainActivity, then its home screen's Camera button, with camera and storage granted. */
    private void openCamera() {
        // Granted before the activity is built, so the permission checks pass without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(R.id.btnCamera);
        // Waits for the camera view, a non-empty config and the progress bar to go; the extra 400
        // ms lets opening animations finish.
        assertTrue(TestSupport.waitFor(() -> cam() != null && !cam().filterConfig.isEmpty()
                && v(R.id.progressBar).getVisibility() == View.GONE, 3000));
        idle(400);
    }

    private View v(int id) {
        return act.findViewById(id);
    }

    private CameraGLSurfaceViewWithTexture cam() {
        return (CameraGLSurfaceViewWithTexture) v(R.id.mCameraView);
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due in that time.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(int id) {
        // The 300 ms idle lets the click's posted work and short animations run before the next
        // check.
        v(id).performClick();
        idle(300);
    }

    /** Item i of a list shown by the RecyclerView stand-in (scroller, then the row). */
    private View item(int listId, int i) {
        // Goes from the list to its scroller (child 0), then to the row (child 0), then to entry
        // i.
        return ((ViewGroup) ((ViewGroup) ((ViewGroup) v(listId)).getChildAt(0)).getChildAt(0)).getChildAt(i);
    }

    /** Down at xs[0], a move to each further x every 10 ms, held holdMs, then up. */
    private void gesture(View view, long holdMs, float... xs) {
        // Every event uses y = 100 and an uptime taken after the idles, so the screen sees real
        // move speeds and hold lengths.
        touch(view, MotionEvent.ACTION_DOWN, xs[0]);
        for (int i = 1; i < xs.length; i++) {
            idle(10);
            touch(view, MotionEvent.ACTION_MOVE, xs[i]);
        }
        idle(holdMs);
        touch(view, MotionEvent.ACTION_UP, xs[xs.length - 1]);
    }

    private void touch(View view, int action, float x) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 100, 0));
    }

    private void tapCapture() {
        // One point held 10 ms: a tap on the shutter.
        gesture(v(R.id.ivCapture), 10, 10);
        idle(100);
    }

    private Fragment collage() {
        // The collage screen is looked up by tag; it stays null until the capture has finished.
        return act.getSupportFragmentManager().findFragmentByTag(MainFrag.class.getName());
    }

    private int icon(int id) {
        // The resource id that the view's current drawable was made from.
        return shadowOf(((ImageView) v(id)).getDrawable()).getCreatedFromResId();
    }

    private String config(int item) {
        // The expected preview config for filter item i at the default beauty level with no
        // toggles.
        return BASE + FilterItems.items[item].getConfig();
    }

    @Test
    public void controlsDriveThePreview() throws Exception {
        // The newest picture in the device's media store: a 30 x 20 JPEG.
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        // Adds a 30 x 20 JPEG to the media store; the gallery thumbnail is expected to show this
        // newest picture.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "newest.jpg");
        Uri uri = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (OutputStream out = media.openOutputStream(uri)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        openCamera();
        assertTrue(TestSupport.waitFor(() -> ((ImageView) v(R.id.gallery)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) v(R.id.gallery)).getDrawable()).getBitmap().getWidth() == 30, 3000));
        // No filter is chosen yet, so the config is only the beauty prefix.
        assertEquals(BASE, cam().filterConfig);

        // Filter panel: a tapped filter goes into the preview, the bar sets its intensity.
        click(R.id.ivFilter);
        // The filter panel opens and the random button hides.
        assertEquals(View.VISIBLE, v(R.id.contFilter).getVisibility());
        assertEquals(View.GONE, v(R.id.ivRandom).getVisibility());
        item(R.id.rvFilters, 3).performClick();
        assertEquals(config(3), cam().filterConfig);
        assertEquals(View.VISIBLE, v(R.id.sbValue).getVisibility());
        ((SeekBar) v(R.id.sbValue)).setProgress(40);
        // Progress 40 gives filter intensity 0.4.
        assertEquals(0.4f, cam().filterIntensity, 1e-6);

        // The beauty panel takes the filter panel's place; a level goes into the preview config.
        click(R.id.ivBeauty);
        // Opening the beauty panel hides the filter panel.
        assertEquals(View.GONE, v(R.id.contFilter).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.contBeauty).getVisibility());
        v(R.id.rbBeauty3).performClick();
        // Level 3 makes the beauty value 1.5; the rest of the config, including filter 3, stays.
        assertEquals(config(3).replace("face 1.0", "face 1.5"), cam().filterConfig);

        // Flash only on the back camera; rejected modes (red-eye) are skipped.
        assertEquals(View.GONE, v(R.id.ivFlash).getVisibility());
        // The screen starts on the front camera, where the flash is hidden; after the switch it
        // shows.
        click(R.id.ivSwitchCamera);
        assertEquals(View.VISIBLE, v(R.id.ivFlash).getVisibility());
        for (String mode : new String[]{"auto", "on", "torch", "off", "auto"}) {
            // Each tap moves to the next accepted mode and shows its name as a toast; five taps
            // from off end on auto again, with the matching icon.
            click(R.id.ivFlash);
            assertEquals(mode, CameraInstance.getInstance().flashMode);
            assertEquals(mode, ShadowToast.getTextOfLatestToast());
        }
        assertEquals(R.mipmap.camera_flash_auto, icon(R.id.ivFlash));

        // Gallery thumbnail -> Edit: the gallery pick that MainActivity handles as 201.
        click(R.id.ivGallery);
        // The gallery button starts a pick; MainActivity handles the picked picture under request
        // code 201.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(201, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
    }

    @Test
    public void shotsFillTheLayoutThenTheCollageOpensWithThem() {
        openCamera();
        click(R.id.ivFrames);
        item(R.id.rvFrames, 2).findViewById(R.id.frame).performClick(); // two columns: 2 shots, template 3
        tapCapture();
        // After the first of two shots no collage opens yet, and the counter icon shows 2 for the
        // next shot.
        assertNull(collage());
        assertEquals(R.drawable.number_2, icon(R.id.ivFrameNumber));
        tapCapture();
        assertTrue(TestSupport.waitFor(() -> collage() != null, 2000));
        ArrayList<String> shots = collage().getArguments().getStringArrayList("SELECTED_IMAGES");
        // The collage receives template id 3 and exactly the two shot paths.
        assertEquals(3, collage().getArguments().getInt("id"));
        assertEquals(2, shots.size());
        for (String shot : shots) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(shot, o);
            // Each shot is saved as a 2048 x 2048 picture.
            assertEquals(2048, o.outWidth);
            assertEquals(2048, o.outHeight);
        }
    }

    @Test
    public void longPressCapturesOnlyWithTouchCaptureAndALongHoldOnTheShutterDoesNot() {
        openCamera();
        // A 1100 ms hold on the shutter and an 800 ms press on the preview both take no picture
        // while touch capture is off.
        gesture(v(R.id.ivCapture), 1100, 10);
        gesture(cam(), 800, 50);
        idle(500);
        assertNull(collage());
        click(R.id.ivTouchCapture);
        // Tapping the toggle stores true under touchCapture; after that an 800 ms press on the
        // preview captures.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(act).getBoolean("touchCapture", false));
        gesture(cam(), 800, 50);
        assertTrue(TestSupport.waitFor(() -> collage() != null, 2000));
    }

    @Test
    public void flingsStepThroughTheFilterStripWithWrapAroundAndTapsTogglePanelAndCamera() {
        openCamera();
        FilterItem[] items = FilterItems.items;
        // x rises from 50 to 200 in 10 ms steps; from the first filter, going back wraps around to
        // the last.
        gesture(cam(), 10, 50, 100, 150, 200); // fling right: previous, from the first to the last
        idle(400);
        assertEquals(config(items.length - 1), cam().filterConfig);
        gesture(cam(), 10, 200, 150, 100, 50); // fling left: next, from the last to the first
        idle(400);
        assertEquals(config(0), cam().filterConfig);
        gesture(cam(), 10, 200, 150, 100, 50);
        idle(400);
        assertEquals(config(1), cam().filterConfig);
        // A single tap on the preview shows the filter panel, and a second tap hides it.
        gesture(cam(), 10, 50);
        idle(400);
        assertEquals(View.VISIBLE, v(R.id.contFilter).getVisibility());
        gesture(cam(), 10, 50);
        idle(400);
        assertEquals(View.GONE, v(R.id.contFilter).getVisibility());
        // Two taps about 60 ms apart count as a double tap and switch to the back camera.
        gesture(cam(), 10, 50);
        idle(50);
        gesture(cam(), 10, 50);
        idle(400);
        assertEquals(View.VISIBLE, v(R.id.ivFlash).getVisibility()); // the back camera now
        // Random picks one of the filter items; the test accepts any of them.
        click(R.id.ivRandom);
        assertTrue(Arrays.stream(items).anyMatch(item -> cam().filterConfig.equals(BASE + item.getConfig())));
    }

    @Test
    public void beautyLevelAndKeptTogglesMakeThePrefixInOrder() {
        openCamera();
        click(R.id.ivBeauty);
        v(R.id.rbBeauty5).performClick();
        // Vignette is toggled before blur, yet blur comes first in the config.
        click(R.id.ivVignette);
        click(R.id.ivBlur);
        // Blur adds #unpack with lerp 0.12 ahead of vignette 0.4 1, whatever order the toggles
        // were set in.
        assertEquals("@beautify face 2.0 480 640 #unpack @blur lerp 0.12 @vignette 0.4 1 ", cam().filterConfig);
        click(R.id.ivBlur);
        assertEquals("@beautify face 2.0 480 640 @vignette 0.4 1 ", cam().filterConfig);
        // The default given here is true, so only a stored false can pass.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(act).getBoolean("blur", true));
        // A new camera screen starts from the kept toggles.
        openCamera();
        // The new screen keeps vignette but starts again from beauty level 1.0; a toggle that is
        // on carries a colour filter on its icon.
        assertEquals(BASE + "@vignette 0.4 1 ", cam().filterConfig);
        assertNotNull(((ImageView) v(R.id.ivVignette)).getColorFilter());
        assertNull(((ImageView) v(R.id.ivBlur)).getColorFilter());
    }

    @Test
    public void timerCyclesOffOneThreeSecondsAndDelaysTheShots() {
        openCamera();
        click(R.id.ivTimer);
        // The timer cycles none, 1 s, 3 s and back to none.
        assertEquals(R.mipmap.timer_1, icon(R.id.ivTimer));
        click(R.id.ivTimer);
        assertEquals(R.mipmap.timer_3, icon(R.id.ivTimer));
        long start = SystemClock.uptimeMillis();
        gesture(v(R.id.ivCapture), 10, 10);
        // The countdown bar shows, and taps on other controls are ignored until it ends.
        assertEquals(View.VISIBLE, v(R.id.progressBarForTimer).getVisibility());
        v(R.id.ivFilter).performClick(); // ignored while counting down
        assertEquals(View.GONE, v(R.id.contFilter).getVisibility());
        assertNull(collage());
        assertTrue(TestSupport.waitFor(() -> collage() != null, 3000));
        // At least 3000 ms of looper time passes before the collage opens.
        assertTrue(SystemClock.uptimeMillis() - start >= 3000);

        // Off, then 1 s: a multi-shot layout takes all its shots from one tap.
        act.onBackPressed();
        // Back returns to the camera with the timer still at 3 s; one tap sets none, another sets
        // 1 s.
        assertTrue(TestSupport.waitFor(() -> cam() != null, 2000));
        click(R.id.ivTimer);
        assertEquals(R.mipmap.timer_none, icon(R.id.ivTimer));
        click(R.id.ivTimer);
        click(R.id.ivFrames);
        item(R.id.rvFrames, 2).findViewById(R.id.frame).performClick();
        start = SystemClock.uptimeMillis();
        gesture(v(R.id.ivCapture), 10, 10);
        assertTrue(TestSupport.waitFor(() -> collage() != null, 4000));
        // With a two-shot layout and a 1 s timer before each shot, one tap takes both shots in at
        // least 2000 ms.
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
        assertEquals(2, collage().getArguments().getStringArrayList("SELECTED_IMAGES").size());
    }
}
