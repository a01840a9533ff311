/*
 * Robolectric tests of the primers screen, TextureFrag, hosted in SubActivity and opened either
 * from the editor in MainActivity for a result or directly with
 * TextureFrag.createArguments(source, output). FilterItems.ALL_FILTERS is static and shared by
 * every test and screen, so setUp runs both before and after each test and clears each item's
 * config and state. The tests read the filter string and intensity off ImageGLSurfaceView to see
 * how a picked primer's blend step is added after the editor's preset, kept when the screen is
 * opened again, and removed by the first list item.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.BribeNor.BeautyCamera_ShowYourSelfie.model.FilterItem;
import com.BribeNor.BeautyCamera_ShowYourSelfie.model.FilterItems;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.MainActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.SubActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.TextureFrag;
import com.practical.truth.expression.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.wysaid.view.ImageGLSurfaceView;

/** The primers screen (TextureFrag). */
@RunWith(RobolectricTestRunner.class)
public class TextureTest {
    /**
     * Holds the source JPEGs and is deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    @After
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The chain is static: the editor's preset slot and the primer slot start (and end) empty.
        for (FilterItem item : FilterItems.ALL_FILTERS) {
            item.setConfig("");
            item.reset();
        }
    }

    @Test
    public void primerPickCompareAndDoneReturnPathToEditor() throws Exception {
        String src = TestSupport.writeJpeg(tmp.getRoot(), "src.jpg", 300, 200, 0xff3366cc);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openEditor(src);
        // The editor loads the image through looper tasks, so the test waits until ivMain exists
        // and has a drawable.
        assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.ivMain) != null
                && ((ImageView) main.findViewById(R.id.ivMain)).getDrawable() != null, 5000));
        ImageView editorImage = main.findViewById(R.id.ivMain);
        // The overlay button starts the primers screen for a result; the action names TextureFrag.
        main.findViewById(R.id.textureOverlay).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(103, started.requestCode);
        assertEquals(TextureFrag.class.getName(), started.intent.getAction());

        // Robolectric only records the started intent, so the test builds the SubActivity from it.
        SubActivity sub = open(started.intent);
        assertEquals("Primers", ((TextView) sub.findViewById(R.id.tvTitle)).getText().toString());
        ViewGroup list = list(sub);
        assertEquals(FilterItems.FILTER_LIST.length, list.getChildCount());
        // Item 1 sets a single blend step with primer1.png and toasts its name through a custom
        // TextView.
        list.getChildAt(1).performClick();
        ImageGLSurfaceView iv = sub.findViewById(R.id.ivMain);
        assertEquals("@blend ol primer1.png", iv.filterConfig);
        assertEquals("Dust", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        View compare = sub.findViewById(R.id.ivCompare);
        // While the compare view is pressed, the filter string is empty and the overlay hidden; on
        // release both come back.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("", iv.filterConfig);
        assertEquals(View.GONE, sub.findViewById(R.id.ivOverlay).getVisibility());
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("@blend ol primer1.png", iv.filterConfig);
        assertEquals(View.VISIBLE, sub.findViewById(R.id.ivOverlay).getVisibility());

        // Done finishes with RESULT_OK and a PATH extra equal to the source path.
        sub.findViewById(R.id.fabDone).performClick();
        assertTrue(sub.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        Intent result = shadowOf(sub).getResultIntent();
        assertEquals(src, result.getStringExtra("PATH"));

        Drawable before = editorImage.getDrawable();
        // Feeding that result back to MainActivity replaces the editor's drawable.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertTrue(TestSupport.waitFor(() -> editorImage.getDrawable() != before, 5000));
    }

    @Test
    public void chainKeepsPresetIntensityAndReopensOnThePickedPrimer() throws Exception {
        // The editor's preset, moved off full strength.
        FilterItems.ALL_FILTERS[0].setConfig("@adjust saturation 0");
        // Half intensity, which the primers screen must carry over and keep.
        FilterItems.ALL_FILTERS[0].value = 0.5f;
        // Opened directly, with the source path and an output path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .setAction(TextureFrag.class.getName()).putExtras(TextureFrag.createArguments(
                        TestSupport.writeJpeg(tmp.getRoot(), "src.jpg", 200, 300, 0xff808080), "/tmp/out.jpg"));

        SubActivity sub = open(intent);
        ImageGLSurfaceView iv = sub.findViewById(R.id.ivMain);
        assertEquals("@adjust saturation 0", iv.filterConfig);
        assertEquals(0.5f, iv.filterIntensity, 0);
        // Item 3 appends a second blend step after the preset, and the intensity stays at 0.5.
        list(sub).getChildAt(3).performClick();
        assertEquals("@adjust saturation 0 @blend mp primer3.png", iv.filterConfig);
        assertEquals(0.5f, iv.filterIntensity, 0);

        // Opened again, the list marks the primer in the chain; "None" takes it out.
        sub = open(intent);
        // ALL_FILTERS still holds the primer from the first open, so the chain comes back with
        // primer3 in it.
        iv = sub.findViewById(R.id.ivMain);
        ViewGroup list = list(sub);
        // Only the picked item gets a background on its selected marker; item 0's stays null.
        assertNotNull(list.getChildAt(3).findViewById(R.id.filter_thumb_selected).getBackground());
        assertEquals(null, list.getChildAt(0).findViewById(R.id.filter_thumb_selected).getBackground());
        assertEquals("@adjust saturation 0 @blend mp primer3.png", iv.filterConfig);
        // Item 0 removes the primer step and leaves the preset.
        list.getChildAt(0).performClick();
        assertEquals("@adjust saturation 0", iv.filterConfig);
    }

    private static SubActivity open(Intent intent) {
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        ImageView iv = sub.findViewById(R.id.ivMain);
        // The image is set through looper tasks, so the helper waits for ivMain's drawable.
        assertTrue(TestSupport.waitFor(() -> iv.getDrawable() != null, 5000));
        return sub;
    }

    private static ViewGroup list(Activity a) {
        ViewGroup rv = a.findViewById(R.id.rvOverlay);
        // The item views sit two levels below rvOverlay; this unwraps that nesting and depends on
        // the list's layout.
        return (ViewGroup) ((ViewGroup) rv.getChildAt(0)).getChildAt(0);
    }
}
