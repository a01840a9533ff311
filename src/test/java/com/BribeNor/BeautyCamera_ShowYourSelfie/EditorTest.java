/*
 * Robolectric tests of the photo editor: filter presets, intensity bar, compare, panels, back
 * handling, save, crop and the results other screens send back. openEditor opens EditFrag inside
 * MainActivity as a gallery pick does, and editForResult opens it in SubActivity through
 * openSubActivityForResult with a source and destination. Both wait until ivMain shows a bitmap
 * before a test acts. Tests then click tools or dispatch touch events and read the renderer's
 * filterConfig and filterIntensity fields, toasts, started intents, activity results and scanned
 * paths. Source JPEGs go into the app's files dir, and each test uses its own file names.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.BribeNor.BeautyCamera_ShowYourSelfie.model.FilterItems;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.AdjustFrag;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.DoneFrag;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.EditFrag;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.HomeFrag;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.MainActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.SubActivity;
import com.practical.truth.expression.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.wysaid.view.ImageGLSurfaceView;

/** The editor (EditFrag): filters, compare, panels and back, save, crop and the results it gets. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Shared by all tests in the class; a fresh test instance is made per test, but the directory
     * is the same, hence distinct file names.
     */
    private final File dir = RuntimeEnvironment.getApplication().getFilesDir();

    private static EditFrag editor(MainActivity a) {
        // Null once the editor fragment has been removed; the back-handling test waits for that.
        return (EditFrag) a.getSupportFragmentManager().findFragmentByTag(EditFrag.class.getName());
    }

    /** MainActivity with the editor opened on path the way a gallery pick opens it. */
    private MainActivity openEditor(String path) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.openEditor(path);
        // openEditor returns before the picture is decoded, so the test waits up to 5 s for a
        // bitmap in ivMain.
        assertTrue(TestSupport.waitFor(() -> shown(a) != null, 5000));
        return a;
    }

    /**
     * Null until ivMain exists and has a drawable; the cast assumes that drawable is a
     * BitmapDrawable.
     */
    private static Bitmap shown(Activity a) {
        View v = a.findViewById(R.id.ivMain);
        return v == null || ((ImageView) v).getDrawable() == null ? null
                : ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
    }

    /**
     * The same ivMain view, read as the renderer whose public filterConfig and filterIntensity
     * fields the tests assert on.
     */
    private static ImageGLSurfaceView renderer(Activity a) {
        return a.findViewById(R.id.ivMain);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.waitFor(() -> true, 0);
    }

    /**
     * Down time and event time are equal, y is the view's vertical centre and meta state is 0;
     * only x varies between calls.
     */
    private static void touch(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, v.getHeight() / 2f, 0));
    }

    private static void pickPreset(Activity a, int index) {
        // The preset items sit two ViewGroups deep in rvFilters; child index i matches
        // FilterItems.presets[i], as the asserts on presets[1] and presets[2] rely on.
        ViewGroup items = (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.rvFilters)).getChildAt(0)).getChildAt(0);
        items.getChildAt(index).performClick();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void filterPanelPutsThePresetIntoTheChain() throws Exception {
        MainActivity a = openEditor(TestSupport.writeJpeg(dir, "f.jpg", 400, 300, Color.GRAY));
        click(a, R.id.effects);
        // Effects swaps the bottom tool row for the filter list and titles the screen "Effects".
        assertEquals(View.VISIBLE, a.findViewById(R.id.rvFilters).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.bottomTools).getVisibility());
        assertEquals("Effects", title(a));
        pickPreset(a, 1);
        // Picking a preset puts its config string straight into the renderer, toasts its name in a
        // custom view and shows the intensity bar.
        assertEquals(FilterItems.presets[1].getConfig(), renderer(a).filterConfig);
        assertEquals(FilterItems.presets[1].name, ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.sbValue).getVisibility());
    }

    @Test
    public void barSetsTheIntensityAndCompareShowsTheOriginalWhileHeld() throws Exception {
        MainActivity a = openEditor(TestSupport.writeJpeg(dir, "i.jpg", 400, 300, Color.GRAY));
        click(a, R.id.effects);
        pickPreset(a, 2);
        View bar = a.findViewById(R.id.sbValue);
        assertTrue(TestSupport.waitFor(() -> bar.getWidth() > 0, 2000));
        // A press and release at half the bar's width sets the intensity to 0.5; the wait above
        // ensures the bar has been laid out, so the width is not 0.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
        assertEquals(0.5f, renderer(a).filterIntensity, 0.001f);
        View compare = a.findViewById(R.id.ivCompare);
        int[] layers = {R.id.ivOverlay, R.id.ivTextureOver, R.id.ivLightsOver};
        // While compare is held the renderer's config is emptied and the overlay, texture and
        // light layers are hidden, so only the original shows.
        touch(compare, MotionEvent.ACTION_DOWN, 1);
        assertEquals("", renderer(a).filterConfig);
        for (int id : layers) assertEquals(View.GONE, a.findViewById(id).getVisibility());
        touch(compare, MotionEvent.ACTION_UP, 1);
        // Releasing restores preset 2's config and keeps the 0.5 intensity set before the press.
        assertEquals(FilterItems.presets[2].getConfig(), renderer(a).filterConfig);
        assertEquals(0.5f, renderer(a).filterIntensity, 0.001f);
        for (int id : layers) assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        pickPreset(a, 0); // "Original": an empty chain and no bar
        assertEquals("", renderer(a).filterConfig);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void doneAndBackLeaveThePanelAndBackTwiceLeavesTheEditor() throws Exception {
        String path = TestSupport.writeJpeg(dir, "b.jpg", 400, 300, Color.GRAY);
        MainActivity a = openEditor(path);
        click(a, R.id.effects);
        // Done inside a panel only closes the panel: the tool row returns and the title goes back
        // to the app name.
        click(a, R.id.fabDone);
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottomTools).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rvFilters).getVisibility());
        assertEquals(a.getString(R.string.app_name), title(a));
        click(a, R.id.effects);
        pickPreset(a, 1);
        // The first Back with the filter panel open closes the panel instead of leaving the
        // editor.
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottomTools).getVisibility());
        // Back on the editor itself only warns with a toast; a second press within the window is
        // needed to leave.
        a.onBackPressed();
        assertEquals(a.getString(R.string.pressBackAgainToLeaveThisPage), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // the first press has expired
        // Since the earlier press expired, this one counts as a first press again, so the editor
        // stays.
        a.onBackPressed();
        TestSupport.waitFor(() -> true, 0);
        assertNotNull(editor(a));
        // Second press inside the window: the editor is removed and HomeFrag is visible again.
        a.onBackPressed();
        assertTrue(TestSupport.waitFor(() -> editor(a) == null, 2000));
        assertTrue(a.getSupportFragmentManager().findFragmentByTag(HomeFrag.class.getName()).isVisible());
        // A new editor starts with the preset slot cleared.
        a.openEditor(path);
        assertTrue(TestSupport.waitFor(() -> shown(a) != null, 5000));
        // Releasing compare re-applies the stored preset; an empty config shows that preset 1,
        // picked earlier, did not carry over.
        touch(a.findViewById(R.id.ivCompare), MotionEvent.ACTION_UP, 1);
        assertEquals("", renderer(a).filterConfig);
    }

    @Test
    public void saveWritesTheFileAndOpensTheShareScreen() throws Exception {
        MainActivity a = openEditor(TestSupport.writeJpeg(dir, "s.jpg", 400, 300, Color.BLACK));
        // With no panel open, Done saves instead of closing a panel.
        click(a, R.id.fabDone);
        // Waits up to 5 s for the share screen's intent, whose action is DoneFrag's class name and
        // which targets SubActivity.
        assertTrue(TestSupport.waitFor(() -> DoneFrag.class.getName().equals(shadowOf(a).peekNextStartedActivity().getAction()), 5000));
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), done.getComponent().getClassName());
        String saved = done.getStringExtra("frameLayout");
        Bitmap out = BitmapFactory.decodeFile(saved);
        // The saved file keeps the source's full 400 × 300 size and is handed to the media
        // scanner.
        assertEquals(400, out.getWidth());
        assertEquals(300, out.getHeight());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved));
    }

    /** SubActivity opened on the editor the way BaseActivity.openSubActivityForResult opens it. */
    private static SubActivity editForResult(String src, String dest) {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Request code 7; the intent MainActivity records is then used to build the SubActivity,
        // as the system would launch it.
        m.openSubActivityForResult(EditFrag.class.getName(), EditFrag.createArguments(src, dest), 7);
        SubActivity s = Robolectric.buildActivity(SubActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        assertTrue(TestSupport.waitFor(() -> shown(s) != null, 5000));
        return s;
    }

    @Test
    public void saveWithADestinationReturnsItsPath() throws Exception {
        String dest = new File(dir, "dest.jpg").getPath();
        SubActivity s = editForResult(TestSupport.writeJpeg(dir, "d.jpg", 300, 200, Color.BLUE), dest);
        click(s, R.id.fabDone);
        // With a destination, save finishes the SubActivity with RESULT_OK and the destination in
        // PATH instead of opening the share screen.
        assertTrue(TestSupport.waitFor(s::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertEquals(dest, shadowOf(s).getResultIntent().getStringExtra("PATH"));
        assertEquals(300, BitmapFactory.decodeFile(dest).getWidth());
        // Drains every started intent to check that none of them opens the share screen.
        for (Intent i; (i = shadowOf(s).getNextStartedActivity()) != null; )
            assertFalse(DoneFrag.class.getName().equals(i.getAction()));
    }

    @Test
    public void aFailedSaveReturnsNoPathAndBackLeavesAtOnce() throws Exception {
        String src = TestSupport.writeJpeg(dir, "e.jpg", 300, 200, Color.BLUE);
        // The "missing" folder is never created, so writing to this destination fails.
        String dest = new File(dir, "missing/dest.jpg").getPath();
        SubActivity s = editForResult(src, dest);
        click(s, R.id.fabDone);
        assertTrue(TestSupport.waitFor(s::isFinishing, 5000));
        // A failed save finishes with RESULT_CANCELED and no result intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
        assertNull(shadowOf(s).getResultIntent());
        s = editForResult(src, dest);
        click(s, R.id.effects);
        // The first Back only closes the Effects panel.
        s.onBackPressed();
        assertFalse(s.isFinishing());
        // With a destination set, Back on the editor finishes at once, without the double-press
        // warning.
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }

    @Test
    public void cropResultIsLoadedIntoTheEditor() throws Exception {
        MainActivity a = openEditor(TestSupport.writeJpeg(dir, "c.jpg", 2400, 600, Color.RED));
        // 2400 × 600 exceeds 2000 in width, so it is decoded at half size, 1200 × 300.
        assertEquals(1200, shown(a).getWidth()); // sampled down to fit 2000 x 2000
        click(a, R.id.crop);
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop activity is only created, and whatever result it has set is fed back to the
        // editor as the crop's result.
        Activity c = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        shadowOf(a).receiveResult(crop, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        // The cropped picture is loaded at 2000 × 500, the 4:1 shape kept at the 2000 px limit.
        assertTrue(TestSupport.waitFor(() -> shown(a).getWidth() == 2000, 3000));
        assertEquals(500, shown(a).getHeight());
        // A RESULT_OK with no output leaves the picture as it was.
        shadowOf(a).callOnActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent()); // no output
        assertEquals(2000, shown(a).getWidth());
    }

    @Test
    public void resultsMainActivityRoutesReachTheEditor() throws Exception {
        MainActivity a = openEditor(TestSupport.writeJpeg(dir, "r.jpg", 400, 200, Color.GRAY));
        ShadowActivity sa = shadowOf(a);
        ImageView overlay = a.findViewById(R.id.ivOverlay), lights = a.findViewById(R.id.ivLightsOver);
        // 105 with index 1 sets an overlay bitmap; 0 clears it to a drawable with a null bitmap.
        sa.callOnActivityResult(105, Activity.RESULT_OK, new Intent().putExtra("PATH", 1));
        Bitmap o = ((BitmapDrawable) overlay.getDrawable()).getBitmap();
        // Example: for the 400 × 200 picture the overlay's width is twice its height.
        assertEquals(o.getWidth() / 2, o.getHeight()); // cut to the picture's 2:1 shape
        sa.callOnActivityResult(105, Activity.RESULT_OK, new Intent().putExtra("PATH", 0));
        assertNull(((BitmapDrawable) overlay.getDrawable()).getBitmap());
        // 102 with index 1 loads light_2 at the given alpha; index 0 with no alpha resets the
        // alpha to 0.5.
        sa.callOnActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("PATH", 1).putExtra("alpha", .8f));
        assertEquals(R.drawable.light_2, shadowOf(lights.getDrawable()).getCreatedFromResId());
        assertEquals(.8f, lights.getAlpha(), 0);
        sa.callOnActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("PATH", 0));
        assertEquals(.5f, lights.getAlpha(), 0);
        // 104 (adjust, details) and 103 (primers) hand back a file in PATH.
        click(a, R.id.adjust);
        Intent adjust = sa.getNextStartedActivity();
        // The adjust tool starts an intent whose action is AdjustFrag's class name; its PATH
        // result replaces the picture, here 200 px wide.
        assertEquals(AdjustFrag.class.getName(), adjust.getAction());
        sa.receiveResult(adjust, Activity.RESULT_OK, new Intent().putExtra("PATH",
                TestSupport.writeJpeg(dir, "r2.jpg", 200, 150, Color.GRAY)));
        assertTrue(TestSupport.waitFor(() -> shown(a).getWidth() == 200, 3000));
        click(a, R.id.textureOverlay);
        // A RESULT_OK without PATH from the texture overlay screen leaves the 200 px picture
        // unchanged after 600 ms.
        sa.receiveResult(sa.getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(200, shown(a).getWidth());
    }
}
