/*
 * Robolectric tests of the share screen, DoneFrag, hosted in SubActivity and opened by the open
 * helper the same way the editor opens it after a save. Each test writes a solid-colour JPEG into
 * a TemporaryFolder and passes its path, and a flag that decides whether the saved-at dialog
 * shows. The tests check the fitted preview size, the share and per-app share intents (which
 * depend on which packages are installed), and the rating faces. The rating flag is kept in
 * default SharedPreferences under "RateCheck" and outlives an activity, which is why the rating
 * test clears the preferences before each round.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.BribeNor.BeautyCamera_ShowYourSelfie.constants.ShowSelfieConstants;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.DoneFrag;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.MainActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.SubActivity;
import com.practical.truth.expression.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The share screen (DoneFrag). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The folder and the JPEGs in it are deleted after each test, so every test writes its own
     * file.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void savedImageShownSharedAndHomeReturnsToMain() throws Exception {
        // 300x100 gives a 3:1 image, which the size checks below rely on.
        String path = TestSupport.writeJpeg(tmp.getRoot(), "saved.jpg", 300, 100, 0xff3366cc);
        SubActivity sub = open(path, true);

        View preview = sub.findViewById(R.id.parent);
        // The preview is sized after layout, from looper tasks, so the test waits up to 5 s for a
        // positive width.
        assertTrue(TestSupport.waitFor(() -> preview.getLayoutParams().width > 0, 5000));
        ViewGroup.LayoutParams lp = preview.getLayoutParams();
        View box = (View) preview.getParent();
        // Fitted, 3:1, into the box less the 56 dp bar.
        int bh = box.getHeight() - Math.round(56 * sub.getResources().getDisplayMetrics().density);
        assertEquals(Math.min(box.getWidth(), bh * 3), lp.width);
        assertEquals(Math.min(box.getWidth() / 3, bh), lp.height);

        // Opened with the dialog flag set, the dialog shows the full saved path, and its done
        // button dismisses it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Image saved at:- " + path,
                ((TextView) dialog.findViewById(R.id.textPath)).getText().toString());
        dialog.findViewById(R.id.doneClick).performClick();
        assertFalse(dialog.isShowing());

        sub.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(sub).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("file://" + path), send.getParcelableExtra(Intent.EXTRA_STREAM));

        sub.findViewById(R.id.fabDone).performClick();
        Intent home = shadowOf(sub).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masking checks that CLEAR_TOP is set whatever other flags the home intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        sub.findViewById(R.id.fabBack).performClick();
        assertTrue(sub.isFinishing());
    }

    @Test
    public void appShareGoesToTheAppOnlyWhenInstalled() throws Exception {
        String path = TestSupport.writeJpeg(tmp.getRoot(), "saved.jpg", 100, 100, 0xff3366cc);
        // Opened with the flag false, so no saved-at dialog shows.
        SubActivity sub = open(path, false);
        assertNull(ShadowDialog.getLatestDialog());
        // Parallel arrays: index i pairs a share button with the package it targets and the app
        // name used in its toast.
        int[] ids = {R.id.shareInsta, R.id.sharewhatsapp, R.id.shareFacebook, R.id.shareTwitter};
        String[] pkgs = {"com.instagram.android", "com.whatsapp", "com.facebook.katana", "com.twitter.android"};
        String[] names = {"Instagram", "WhatsApp", "Facebook", "Twitter"};
        // For each app, a tap with the package missing starts nothing and toasts "<name> is not
        // installed"; once the package is installed and the looper idled, the same tap sends
        // ACTION_SEND restricted to that package, with the file URI.
        for (int i = 0; i < ids.length; i++) {
            sub.findViewById(ids[i]).performClick();
            assertNull(shadowOf(sub).getNextStartedActivity());
            assertEquals(names[i] + " is not installed", ShadowToast.getTextOfLatestToast());

            PackageInfo info = new PackageInfo();
            info.packageName = pkgs[i];
            shadowOf(sub.getPackageManager()).installPackage(info);
            shadowOf(Looper.getMainLooper()).idle();
            sub.findViewById(ids[i]).performClick();
            Intent sent = shadowOf(sub).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(pkgs[i], sent.getPackage());
            assertEquals(Uri.parse("file://" + path), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void ratingFacesRateClickAndMoreApps() throws Exception {
        String path = TestSupport.writeJpeg(tmp.getRoot(), "saved.jpg", 100, 100, 0xff3366cc);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Parallel arrays: each face button, its image view, and the drawable that marks it as the
        // chosen one.
        int[] faces = {R.id.bad, R.id.good, R.id.excellent};
        int[] images = {R.id.badImage, R.id.goodImage, R.id.excellentImage};
        int[] active = {R.drawable.badsmile1, R.drawable.good1, R.drawable.excellent1};
        // r runs over the three faces in order; clearing the preferences each round makes the
        // feedback layout show in place of the more-apps list.
        for (int r = 0; r < 3; r++) {
            prefs.edit().clear().commit();
            SubActivity sub = open(path, false);
            assertEquals(View.VISIBLE, sub.findViewById(R.id.feedbackLayout).getVisibility());
            assertEquals(View.GONE, sub.findViewById(R.id.moreAppsLayout).getVisibility());
            assertEquals(View.GONE, sub.findViewById(R.id.rateClick).getVisibility());
            // Another face first: only the last one tapped stays highlighted.
            sub.findViewById(faces[(r + 1) % 3]).performClick();
            sub.findViewById(faces[r]).performClick();
            // Only the image of face r may show its highlighted drawable, identified by the
            // resource it was created from.
            for (int f = 0; f < 3; f++)
                assertEquals(f == r, shadowOf(((ImageView) sub.findViewById(images[f])).getDrawable())
                        .getCreatedFromResId() == active[f]);
            // Both info texts and the rate text come from constant arrays indexed by the chosen
            // face.
            assertEquals(ShowSelfieConstants.INFORMATION1_TEXTS[r], text(sub.getWindow().getDecorView(), R.id.information1));
            assertEquals(ShowSelfieConstants.INFORMATION2_TEXTS[r], text(sub.getWindow().getDecorView(), R.id.information2));
            assertEquals(ShowSelfieConstants.RATE_TEXTS[r], text(sub.getWindow().getDecorView(), R.id.rateText));
            assertEquals(View.VISIBLE, sub.findViewById(R.id.rateClick).getVisibility());

            sub.findViewById(R.id.rateClick).performClick();
            Intent sent = shadowOf(sub).getNextStartedActivity();
            // The first two faces give an intent whose EXTRA_INTENT is a mailto with a subject
            // line; the best face opens the store page for this package.
            if (r < 2) {
                Intent mail = sent.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Uri.parse("mailto:support@example.com"), mail.getData());
                assertEquals("Photo Studio 1.8", mail.getStringExtra(Intent.EXTRA_SUBJECT));
            } else {
                assertEquals(Uri.parse("market://details?id=" + sub.getPackageName()), sent.getData());
            }
            // Any rate tap sets RateCheck and swaps the feedback layout for the more-apps list.
            assertTrue(prefs.getBoolean("RateCheck", false));
            assertEquals(View.GONE, sub.findViewById(R.id.feedbackLayout).getVisibility());
            assertEquals(View.VISIBLE, sub.findViewById(R.id.moreAppsLayout).getVisibility());
        }

        // Rated before: the more-apps list from the start; an item opens its link.
        SubActivity sub = open(path, false);
        // RateCheck was left true by the last round, so a fresh screen shows the more-apps list at
        // once.
        assertEquals(View.VISIBLE, sub.findViewById(R.id.moreAppsLayout).getVisibility());
        ViewGroup rv = sub.findViewById(R.id.appList);
        // The items sit two levels below the appList view; this unwraps that nesting and depends
        // on the list's layout.
        ViewGroup items = (ViewGroup) ((ViewGroup) rv.getChildAt(0)).getChildAt(0);
        // One item per APP_NAMES entry; tapping item 1's cover opens APP_LINKS[1] with
        // ACTION_VIEW.
        assertEquals(ShowSelfieConstants.APP_NAMES.length, items.getChildCount());
        assertEquals(ShowSelfieConstants.APP_NAMES[1], text(items.getChildAt(1), R.id.text));
        items.getChildAt(1).findViewById(R.id.iv_frame_cover).performClick();
        Intent link = shadowOf(sub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse(ShowSelfieConstants.APP_LINKS[1]), link.getData());
    }

    /** Opened as the editor opens it after a save. */
    private static SubActivity open(String path, boolean dialog) {
        // The action names DoneFrag as the fragment to host, and its arguments carry the path and
        // the dialog flag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .setAction(DoneFrag.class.getName()).putExtras(DoneFrag.createArguments(path, dialog));
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        // The fragment's views appear after looper work, so the helper waits for the rate button
        // before handing the activity back.
        assertTrue(TestSupport.waitFor(() -> sub.findViewById(R.id.rateClick) != null, 5000));
        return sub;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
