/*
 * Robolectric tests of MainActivity's home screen and what it opens: banner, exit dialog, privacy
 * policy page, permission requests and the gallery pick. Screens are found as the fragment in
 * R.id.content_main of the framework fragment manager, whose tag is the fragment's class name.
 * Permission requests and the gallery pick are both read as activities started for a result.
 * answer and galleryPick each take the next recorded one and check its action and request code, so
 * calls must follow the order the activity made its requests. answer then feeds back what the
 * system would return: a grant, a denial or a cancel.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.CameraFrag;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.EditFrag;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.HomeFrag;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.MainActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.SubActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.WebviewFrag;
import com.practical.truth.expression.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.time.Duration;

/** The home screen: banner, exit dialog, privacy policy, permissions and the gallery pick. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the activity posted to the main looper during setup before a test looks at
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The class name of the screen showing in MainActivity. */
    static String showing(Activity main) {
        // Idles first so pending fragment transactions are committed; the tag compared against
        // getName() is the fragment's class name.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getFragmentManager().findFragmentById(R.id.content_main).getTag();
    }

    /** A view of the screen showing in MainActivity. */
    static View view(Activity main, int id) {
        // Does not idle, so callers rely on an earlier startMain or showing; throws
        // NullPointerException if content_main holds no fragment.
        return main.getFragmentManager().findFragmentById(R.id.content_main).getView().findViewById(id);
    }

    static void click(Activity main, int id) {
        view(main, id).performClick();
    }

    static void goOffline() {
        // A null active network is how the tests go offline; it must be set before startMain so
        // the activity sees it on creation.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The banner shows online; back opens the exit dialog, Cancel closes it, Yes finishes. */
    @Test
    public void backOpensExitDialog() {
        MainActivity main = startMain();
        assertEquals(View.VISIBLE, view(main, R.id.adView).getVisibility());
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel).performClick();
        // Cancel's dismissal is only checked after a second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // The same dialog object shows again, so the activity reuses it rather than making a new
        // one.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        // Yes dismisses at once, but the activity is only finishing after a further 200 ms of
        // looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(main.isFinishing());
    }

    /** Privacy policy opens the web page on the policy's URL. */
    @Test
    public void privacyPolicyLoadsItsPage() {
        MainActivity main = startMain();
        click(main, R.id.txtPrivacyPolicy);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The policy opens in a SubActivity whose intent action names WebviewFrag, and that name
        // becomes the shown screen.
        assertEquals(WebviewFrag.class.getName(), intent.getAction());
        Activity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        assertEquals(WebviewFrag.class.getName(), showing(sub));
        assertEquals(main.getString(R.string.privacyPolicyUrl),
                shadowOf((WebView) sub.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.GONE, sub.findViewById(R.id.tvNoInternet).getVisibility());
    }

    /** Offline: no banner, and the policy page shows the no-internet text and loads nothing. */
    @Test
    public void offlineHidesBannerAndLoadsNoPage() {
        goOffline();
        MainActivity main = startMain();
        assertEquals(View.GONE, view(main, R.id.adView).getVisibility());
        click(main, R.id.txtPrivacyPolicy);
        Activity sub = Robolectric.buildActivity(SubActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Lets the policy screen's posted work run before its no-internet text is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, sub.findViewById(R.id.tvNoInternet).getVisibility());
        assertNull(shadowOf((WebView) sub.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** Edit and Camera ask for what is missing; a grant reopens the chosen mode. */
    @Test
    public void grantReopensChosenMode() {
        MainActivity main = startMain();
        // Startup itself asks for storage with code 101; denying it here makes Edit ask again.
        answer(main, false, WRITE_EXTERNAL_STORAGE, 101);
        click(main, R.id.btnEdit);
        // After the grant, Edit goes on to the gallery pick without a second click.
        answer(main, true, WRITE_EXTERNAL_STORAGE, 101);
        galleryPick(main);

        click(main, R.id.btnCamera);
        // While the camera request is pending, the home screen stays.
        assertEquals(HomeFrag.class.getName(), showing(main));
        answer(main, true, CAMERA, 102);
        assertEquals(CameraFrag.class.getName(), showing(main));
        // the camera screen's gallery query ends before the test does
        assertTrue(TestSupport.waitFor(() -> view(main, R.id.progressBar).getVisibility() == View.GONE, 3000));
    }

    /** A denial, or a dismissed request, opens nothing, not even a new request. */
    @Test
    public void denialOpensNothing() {
        MainActivity main = startMain();
        // A dismissed startup request is not retried by itself; only the Edit click below asks
        // again.
        answer(main, null, WRITE_EXTERNAL_STORAGE, 101);
        click(main, R.id.btnEdit);
        answer(main, false, WRITE_EXTERNAL_STORAGE, 101);
        click(main, R.id.btnCamera);
        answer(main, false, CAMERA, 102);
        // After each refusal nothing further is started for a result: no new request and no
        // gallery pick.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals(HomeFrag.class.getName(), showing(main));
    }

    /** Edit picks from the gallery (201) and the picked picture opens in the editor. */
    @Test
    public void galleryPickOpensInEditor() throws Exception {
        // Granted before start, so Edit starts the pick directly and galleryPick finds it as the
        // next intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain();
        click(main, R.id.btnEdit);
        ShadowActivity.IntentForResult pick = galleryPick(main);
        // A cancelled pick leaves the home screen showing.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(HomeFrag.class.getName(), showing(main));

        String path = TestSupport.writeJpeg(main.getCacheDir(), "pick.jpg", 120, 80, Color.RED);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver serves the file's bytes for this content URI, as a media
        // provider would.
        shadowOf(main.getContentResolver()).registerInputStream(uri, new FileInputStream(path));
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(EditFrag.class.getName(), showing(main));
        ImageView image = main.findViewById(R.id.ivMain);
        assertTrue(TestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable, 3000));
        // The 120 × 80 pick is well under any size limit, so it is shown at full size.
        assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(80, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
    }

    /** The next activity started for a result, checked to be the gallery pick (201). */
    private static ShadowActivity.IntentForResult galleryPick(Activity a) {
        // Takes the recorded intent off the queue, so it cannot be read twice; null, when nothing
        // was started, makes the next line throw.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, r.intent.getAction());
        assertEquals(201, r.requestCode);
        return r;
    }

    /** Answers the pending request for permission (code) as the system does: grant, deny, or null for dismissed. */
    private static void answer(Activity a, Boolean grant, String permission, int code) {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, r.intent.getAction());
        assertEquals(code, r.requestCode);
        String[] names = r.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(new String[]{permission}, names);
        // A dismissed request returns RESULT_CANCELED with no data, as when the system dialog is
        // closed.
        if (grant == null) {
            shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
            return;
        }
        // The grant is recorded in the shadow application first, so permission checks made while
        // handling the result already see it.
        if (grant) shadowOf(a.getApplication()).grantPermissions(names);
        // The result carries the names and one grant or denial code each, the extras the system's
        // permission activity returns.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
    }
}
