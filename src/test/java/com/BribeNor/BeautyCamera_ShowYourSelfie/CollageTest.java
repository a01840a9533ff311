/*
 * Robolectric tests that drive MainActivity through the collage screen, from the photos the camera
 * hands over to Save, Share, Edit and Back. Each test writes red JPEGs of the given sizes into the
 * cache dir and passes their paths and a template id to showSelectedImages. It then waits until
 * every cell shows a bitmap and reads each cell's position and size, or clicks a toolbar button.
 * Saves are observed through the paths ShadowMediaScannerConnection recorded and through the
 * intents the activity started. Every helper reads views and fragments from `act`, so reassigning
 * it moves them all to another activity.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.BribeNor.BeautyCamera_ShowYourSelfie.base.BaseActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.DoneFrag;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.EditFrag;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.MainActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.MainFrag;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.SubActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AnimationHelper;
import com.practical.truth.expression.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/** The collage (MainFrag on PhotoGridFrag) as the camera opens it. */
@RunWith(RobolectricTestRunner.class)
public class CollageTest {
    /**
     * Rebuilt before each test; collageInSubActivitySharesItsFile replaces it with a SubActivity,
     * and from then on every helper reads that activity.
     */
    private BaseActivity act;

    @Before
    public void start() {
        // Granted before the activity is built, so WRITE_EXTERNAL_STORAGE is already held from the
        // activity's first lifecycle call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns null while the view is not in the hierarchy; the wait in openCollage depends on that
     * null check before it casts.
     */
    private View v(int id) {
        return act.findViewById(id);
    }

    private Fragment frag(Class<?> c) {
        // Fragments are looked up by a tag equal to the class's full name, so null means no
        // fragment of that class is attached under that tag.
        return act.getSupportFragmentManager().findFragmentByTag(c.getName());
    }

    /** Photos of the given sizes (w, h pairs), handed over as the camera hands over its shots. */
    private void openCollage(int id, int... sizes) throws Exception {
        // sizes is read in (w, h) pairs and must have an even length, or sizes[i + 1] throws;
        // names use the pair's start index, so (400, 200, 300, 300) writes p0.jpg and p2.jpg.
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < sizes.length; i += 2)
            paths.add(TestSupport.writeJpeg(act.getCacheDir(), "p" + i + ".jpg", sizes[i], sizes[i + 1], Color.RED));
        ((MainActivity) act).showSelectedImages(paths, id);
        // Polls until the collage frame exists, has a child and every cell holds a BitmapDrawable,
        // and fails the test after 3000 ms.
        assertTrue(TestSupport.waitFor(() -> v(R.id.frameLayoutCollage) != null
                && ((ViewGroup) v(R.id.frameLayoutCollage)).getChildCount() > 0 && loaded(), 3000));
    }

    private ViewGroup cells() {
        // The cells are the children of the collage frame's first child; null when the frame has
        // no children yet.
        return (ViewGroup) ((ViewGroup) v(R.id.frameLayoutCollage)).getChildAt(0);
    }

    /** Every cell shows its decoded photo. */
    private boolean loaded() {
        // Each cell must nest ViewGroup > ViewGroup > ImageView, or the casts throw; a frame with
        // zero cells counts as loaded.
        for (int i = 0; i < cells().getChildCount(); i++) {
            ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) cells().getChildAt(i)).getChildAt(0)).getChildAt(0);
            if (!(image.getDrawable() instanceof BitmapDrawable))
                return false;
        }
        return true;
    }

    /** The cells as "x,y wxh" joined by "; ". */
    private String layout() {
        // Example: two cells at (0,0) and (160,0), each 160 wide and 320 high, give "0,0 160x320;
        // 160,0 160x320"; positions are truncated to int.
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < cells().getChildCount(); i++) {
            View c = cells().getChildAt(i);
            s.append(i == 0 ? "" : "; ").append((int) c.getX()).append(',').append((int) c.getY())
                    .append(' ').append(c.getWidth()).append('x').append(c.getHeight());
        }
        return s.toString();
    }

    /** Clicks and waits out the click animation the action runs after. */
    private void click(int id) {
        v(id).performClick();
        // Fails if AnimationHelper still reports busy after 2 s.
        assertTrue(TestSupport.waitFor(() -> !AnimationHelper.getInstance().isBusy, 2000));
        // The condition never holds, so this always waits the full 200 ms and lets work posted
        // after the animation run; the false result is ignored.
        TestSupport.waitFor(() -> false, 200);
    }

    private List<String> scanned() {
        // A copy, so the list a test holds does not change with later scans.
        return new ArrayList<>(ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void templateFilledWithThePhotosAndSaveWritesAGalleryJpeg() throws Exception {
        // Template 3 with two photos splits the 320 px wide frame into two 160 × 320 halves,
        // whatever the photos' shapes.
        openCollage(3, 400, 200, 300, 300);
        assertEquals(320, v(R.id.frameLayoutCollage).getWidth());
        assertEquals("0,0 160x320; 160,0 160x320", layout());
        click(R.id.ivSave);
        assertNull(frag(MainFrag.class));
        assertEquals(1, scanned().size());
        File saved = new File(scanned().get(0));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Edits"),
                saved.getParentFile());
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        // The first two bytes read as a big-endian pair must be 0xFFD8, the JPEG start-of-image
        // marker.
        assertEquals(0xffd8, (jpeg[0] & 0xff) << 8 | jpeg[1] & 0xff);
        Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The saved image has the collage frame's size, 320 × 320, not the size of any source
        // photo.
        assertEquals(320, image.getWidth());
        assertEquals(320, image.getHeight());
    }

    @Test
    public void templateForThePhotoCountAndShapeIsFittedToTheView() throws Exception {
        // Template 0 takes the photo's shape: 400 x 200 fills the width; the panel below takes
        // the spare height up to a third of the 350 px area.
        openCollage(0, 400, 200);
        assertEquals("0,0 320x160", layout());
        assertEquals(116, v(R.id.bottomLayout).getHeight());
        // A square photo asked for with 0 gets template 2: itself inset on its blurred copy.
        openCollage(0, 300, 300);
        assertEquals("0,0 320x320; 32,32 256x256", layout());
        assertEquals(94, v(R.id.bottomLayout).getHeight());
        // Template 5 with four photos gives a 2 × 2 grid of 160 px squares.
        openCollage(5, 100, 100, 100, 100, 100, 100, 100, 100);
        assertEquals("0,0 160x160; 160,0 160x160; 0,160 160x160; 160,160 160x160", layout());
        // An unknown id keeps the first template for the count.
        openCollage(99, 100, 100, 100, 100);
        // The same layout template 3 gave for two photos in the first test.
        assertEquals("0,0 160x320; 160,0 160x320", layout());
    }

    @Test
    public void backEditAndShareLeaveTheCollage() throws Exception {
        openCollage(3, 100, 100, 100, 100);
        // Back removes the collage and shows the home screen with its camera button, without
        // finishing the activity.
        click(R.id.ivBack);
        assertNull(frag(MainFrag.class));
        assertNotNull(v(R.id.btnCamera));
        assertFalse(act.isFinishing());

        openCollage(3, 100, 100, 100, 100);
        // Share saves first: the started intent's action is DoneFrag's class name and its
        // "frameLayout" extra holds the saved path.
        click(R.id.ivGoToShare);
        assertNull(frag(MainFrag.class));
        Intent share = shadowOf(act).getNextStartedActivity();
        assertEquals(DoneFrag.class.getName(), share.getAction());
        String shared = share.getStringExtra("frameLayout");
        // Equality with a one-item list also proves that Back above scanned nothing.
        assertEquals(Arrays.asList(shared), scanned());

        openCollage(3, 100, 100, 100, 100);
        // Edit saves again and opens EditFrag on the new file, whose path arrives in the
        // SELECTED_IMAGES argument.
        click(R.id.ivGoToMain);
        assertTrue(TestSupport.waitFor(() -> frag(EditFrag.class) != null, 2000));
        String edited = frag(EditFrag.class).getArguments().getString("SELECTED_IMAGES");
        assertNotEquals(shared, edited);
        assertTrue(scanned().contains(edited));
    }

    /** SubActivity hosts the collage too: it shows the photos and Share opens the share screen. */
    @Test
    public void collageInSubActivitySharesItsFile() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 2; i++)
            paths.add(TestSupport.writeJpeg(act.getCacheDir(), "s" + i + ".jpg", 100, 100, Color.RED));
        Bundle args = new Bundle();
        args.putInt("id", 3);
        args.putStringArrayList("SELECTED_IMAGES", paths);
        // Same extras MainActivity would send: the intent's action names MainFrag, with the
        // template id in "id" and the paths in SELECTED_IMAGES.
        act = Robolectric.buildActivity(SubActivity.class, new Intent(MainFrag.class.getName()).putExtras(args)).setup().get();
        // cells() is checked for null first because loaded() would throw before the frame has its
        // first child.
        assertTrue(TestSupport.waitFor(() -> v(R.id.frameLayoutCollage) != null && cells() != null && loaded(), 3000));
        assertEquals("0,0 160x320; 160,0 160x320", layout());
        click(R.id.ivGoToShare);
        assertEquals(Arrays.asList(shadowOf(act).getNextStartedActivity().getStringExtra("frameLayout")), scanned());
    }

    @Test
    public void aFailedSaveAddsNothingAndEditOpensNothing() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file named Edits blocks creating the Edits directory, so any save into it fails.
        assertTrue(new File(pictures, "Edits").createNewFile()); // no folder can be made there
        openCollage(3, 100, 100, 100, 100);
        click(R.id.ivGoToMain);
        // The failed save scans nothing, closes the collage, opens no editor and leaves the home
        // screen showing.
        assertTrue(scanned().isEmpty());
        assertNull(frag(MainFrag.class));
        assertNull(frag(EditFrag.class));
        assertNotNull(v(R.id.btnCamera));
    }
}
