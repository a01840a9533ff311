/*
 * Robolectric tests of the Adjust and Details editing screens, which SubActivity hosts, chosen by
 * the fragment class name passed as the intent action. editRoundTrip starts from MainActivity's
 * editor and follows the request with code 104 to the edit screen. It drags the bar, saves with
 * done, and hands the result back so that the editor's next launch uses the saved file. rules
 * builds the screen directly and checks the tab labels, tab switching, change flags, compare,
 * reset and a save that fails. The setUp hook, the open helper and the drag helper are shared by
 * both paths.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BribeNor.BeautyCamera_ShowYourSelfie.model.FilterItem;
import com.BribeNor.BeautyCamera_ShowYourSelfie.model.FilterItems;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.AdjustFrag;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.DetailsFrag;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.MainActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.SubActivity;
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
import org.wysaid.view.ImageGLSurfaceView;

/** Adjust (AdjustFrag) and details (DetailsFrag). */
@RunWith(RobolectricTestRunner.class)
public class AdjustTest {
    /**
     * Gives each test a fresh directory for its source JPEG, removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Also grants the storage permissions on the application shadow, so the screens do not stop to
     * request them.
     */
    @Before
    @After
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The items are static and shared by every screen: reset before and after.
        for (FilterItem item : FilterItems.items) item.reset();
    }

    @Test
    public void adjustDoneReturnsTheEditToTheEditor() throws Exception {
        // Tab 0 of Adjust is brightness, which moves from 0.0 to 1.0 when the bar is dragged to
        // its end.
        editRoundTrip(R.id.adjust, AdjustFrag.class, "@adjust brightness 0.0", "@adjust brightness 1.0");
    }

    @Test
    public void detailsDoneReturnsTheEditToTheEditor() throws Exception {
        // Tab 0 of Details is sharpen, whose range ends at 10.0 rather than 1.0.
        editRoundTrip(R.id.details, DetailsFrag.class, "@adjust sharpen 0.0", "@adjust sharpen 10.0");
    }

    @Test
    public void adjustTabsBarResetCompareAndFailedSave() throws Exception {
        // The destination lies in a directory that does not exist, so the save at the end of rules
        // fails.
        rules(AdjustFrag.class.getName(), AdjustFrag.createArguments(src(), "/missing/dir/out.jpg"),
                "Adjust", new String[]{"Brightness", "Contrast", "Saturation", "Exposure", "Highlights", "Hue"},
                "@adjust contrast 1.0", "@adjust contrast 3.0");
    }

    @Test
    public void detailsTabsBarResetCompareAndFailedSave() throws Exception {
        // Details has two tabs; the second one, Blur, moves lerp from 0.0 to 1.0.
        rules(DetailsFrag.class.getName(), DetailsFrag.createArguments(src(), "/missing/dir/out.jpg"),
                "Details", new String[]{"Sharpen", "Blur"}, "@blur lerp 0.0", "@blur lerp 1.0");
    }

    private String src() throws Exception {
        // A 300 x 200 single-colour JPEG; the round trip checks that the saved picture keeps these
        // dimensions.
        return TestSupport.writeJpeg(tmp.getRoot(), "src.jpg", 300, 200, 0xff3366cc);
    }

    /** The editor opens the screen for 104; the bar moves tab 0's item, done saves and the editor loads it. */
    private void editRoundTrip(int button, Class<?> frag, String before, String after) throws Exception {
        // The editor is opened on the source file; its tool buttons can be clicked only after
        // waitFor sees them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openEditor(src());
        assertTrue(TestSupport.waitFor(() -> main.findViewById(button) != null, 5000));
        main.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(104, started.requestCode);
        assertEquals(frag.getName(), started.intent.getAction());

        SubActivity sub = open(started.intent);
        ImageGLSurfaceView iv = sub.findViewById(R.id.ivMain);
        assertTrue(iv.filterConfig.contains(before));
        // x = 10000 lies far past the bar's width, so the touch puts the bar at its maximum.
        drag(sub.findViewById(R.id.sbValue), 10000);
        assertTrue(iv.filterConfig, iv.filterConfig.contains(after));
        // Tab 0's flag turns VISIBLE once its value differs from the start value.
        assertEquals(View.VISIBLE, flag(sub, 0));

        sub.findViewById(R.id.fabDone).performClick();
        assertTrue(TestSupport.waitFor(sub::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        Intent result = shadowOf(sub).getResultIntent();
        String saved = result.getStringExtra("PATH");
        // The screen saves to the path the editor passed as destination and returns that path as
        // PATH.
        assertEquals(started.intent.getStringExtra("destination"), saved);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved, o);
        assertEquals(300, o.outWidth);
        assertEquals(200, o.outHeight);

        // Once the result is delivered back, the editor treats the saved file as its new source,
        // as the next launch's source extra shows.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        main.findViewById(button).performClick();
        assertEquals(saved, shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("source"));
    }

    private void rules(String action, android.os.Bundle args, String title, String[] tabs,
                       String before, String after) {
        SubActivity sub = open(new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .setAction(action).putExtras(args));
        ImageGLSurfaceView iv = sub.findViewById(R.id.ivMain);
        assertEquals(title, ((TextView) sub.findViewById(R.id.tvTitle)).getText().toString());
        // The tab layout's first child is the strip that holds one view per tab, each with a tvTab
        // label and an ivFlag.
        ViewGroup strip = (ViewGroup) ((ViewGroup) sub.findViewById(R.id.tlBottomLayout)).getChildAt(0);
        assertEquals(tabs.length, strip.getChildCount());
        for (int i = 0; i < tabs.length; i++)
            assertEquals(tabs[i], ((TextView) strip.getChildAt(i).findViewById(R.id.tvTab)).getText().toString());

        // The second tab's item takes the bar, with its own range.
        strip.getChildAt(1).performClick();
        // The bar now belongs to the second tab, so the drag sets that tab's value, for example
        // contrast 3.0 for Adjust.
        drag(sub.findViewById(R.id.sbValue), 10000);
        assertTrue(iv.filterConfig, iv.filterConfig.contains(after));
        // Tab 0 was not changed, so its flag stays INVISIBLE while tab 1's flag shows.
        assertEquals(View.INVISIBLE, flag(sub, 0));
        assertEquals(View.VISIBLE, flag(sub, 1));

        View compare = sub.findViewById(R.id.ivCompare);
        // While compare is held down the preview has an empty config, that is, the unfiltered
        // picture; lifting the finger restores the edit.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("", iv.filterConfig);
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(iv.filterConfig.contains(after));

        // Reset puts the current tab's item back to its start value and hides that tab's flag.
        sub.findViewById(R.id.ivReset).performClick();
        assertTrue(iv.filterConfig.contains(before));
        assertEquals(View.INVISIBLE, flag(sub, 1));

        // A save that fails still closes the screen, without a result.
        sub.findViewById(R.id.fabDone).performClick();
        // The screen finishes even though the write failed, with RESULT_CANCELED instead of a PATH
        // result.
        assertTrue(TestSupport.waitFor(sub::isFinishing, 5000));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sub).getResultCode());
    }

    /** Starts the screen and waits until its controls are enabled, tab 0 tinted as selected. */
    private static SubActivity open(Intent intent) {
        // The setup is complete once the first tab label exists and has this active colour, which
        // marks tab 0 as selected.
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        int active = sub.getColor(R.drawable.abc_ratingbar_material);
        assertTrue(TestSupport.waitFor(() -> sub.findViewById(R.id.tvTab) != null
                && ((TextView) sub.findViewById(R.id.tvTab)).getCurrentTextColor() == active, 5000));
        return sub;
    }

    /**
     * Returns the visibility of the change flag on tab number tab.
     */
    private static int flag(Activity a, int tab) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tlBottomLayout)).getChildAt(0);
        return strip.getChildAt(tab).findViewById(R.id.ivFlag).getVisibility();
    }

    /** A touch on the bar at x, let go there. */
    static void drag(View bar, float x) {
        // DOWN and UP at the same x, 10 ms apart; with x beyond the bar, the bar jumps to its
        // maximum.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 1, 0));
    }
}
