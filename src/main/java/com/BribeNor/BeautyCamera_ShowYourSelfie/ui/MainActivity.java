/*
 * Hosts the app's fragment screens, the ad banner and the callback the native filter library uses
 * to read images from the assets. onCreate binds the views, starts the banner, shows HomeFrag and
 * clears the image manager's working directory, which is cleared again when the activity finishes.
 * openMode checks permissions before opening the editor flow or the camera, and it stores the mode
 * so a later permission grant can replay it. onActivityResult sends picked, captured, cropped or
 * chosen images to the editor. It finds the editor by its class-name tag.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.BeautyCamera_ShowYourSelfie.base.BaseActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdGate;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.ImageManager;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.PermissionManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.practical.truth.expression.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.wysaid.nativePort.CGENativeLibrary;

public class MainActivity extends BaseActivity {
    /**
     * Decodes the named asset into a bitmap for the native library. If the asset can't be opened,
     * it logs the error and returns null rather than throwing.
     */
    public CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {
            Log.i("libCGE_java", "Loading file: " + name);
            AssetManager am = getAssets();
            InputStream is;
            try {
                is = am.open(name);
            } catch (IOException e) {
                Log.e("libCGE_java", "Can not open file " + name);
                return null;
            }

            // decodeStream returns null for data it can't decode, and that null is passed straight
            // back to the library.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            // The stream is closed only after decoding. A failed close is logged, and the decoded
            // bitmap is still returned.
            try {
                is.close();
            } catch (IOException e) {
                Log.e("libCGE_java", "Can not close file " + name);
            }
            return bitmap;
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            Log.i("libCGE_java", "Loading bitmap over, you can choose to recycle or cache");

            // The bitmap is recycled as soon as the library reports it has finished, so nothing
            // may keep or draw it after this call.
            bmp.recycle();
        }
    };

    /**
     * Filled by MainActivity_ViewBinding during ButterKnife.bind in onCreate. These fields are
     * null before that call.
     */
    @BindView
    Toolbar toolbar;
    @BindView
    AdView adView;
    @BindView
    View parentView;


    private AdGate adManager;
    private ImageManager fileManager;
    /**
     * Read and then reset to null by the result handler for request 202.
     */
    private Uri capturedUri;
    /**
     * Remembered by openMode so onRequestPermissionsResult can retry the same mode once access is
     * granted.
     */
    private String selectedMode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run after setContentView so the layout's views exist, and before toolbar and adView
        // are used below.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().show();


        adManager = AdGate.getInstance();
        fileManager = ImageManager.getInstance();

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner becomes visible only if AdGate also allows ads for this activity.
        updateAdVisibility(true);


        replaceFragment(HomeFrag.class.getName(), null, null);
        // A rotation recreates the activity with its saved state; the working files stay for it.
        if (savedInstanceState == null)
            clearTempFiles();

        // Set up the callback the native filter library uses to load images from the assets
        CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing is true only when the activity is going away for good. Pausing for another
        // screen or a camera app keeps the working files.
        if (isFinishing()) {
            clearTempFiles();
        }
    }

    /**
     * Does nothing without storage permission. Files inside the directory are deleted first
     * because File.delete removes only an empty directory. Any exception, including listFiles
     * returning null, is caught and printed so onCreate and onPause carry on.
     */
    private void clearTempFiles() {
        // Delete the image manager's working directory and the files in it
        if (PermissionManager.getInstance().checkStoragePermission(this)) {
            try {
                File f = fileManager.getTempDirectory();
                if (f.exists()) {
                    if (f.isDirectory()) {
                        File[] files = f.listFiles();
                        for (File file : files) {
                            file.delete();
                        }
                    }
                    f.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 101 to 103 share one path: if the first permission was granted, the saved mode is
        // opened again. A denial or an empty result does nothing.
        switch (requestCode) {
            case 101:
            case 102:
            case 103:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openMode(selectedMode);
                }
                break;
        }
    }

    /**
     * A null event is ignored. The event is stored before any check, so a failed check can be
     * retried from the permission callback. EDIT needs storage access, while CAMERA needs camera
     * access and then storage access before CameraFrag is added.
     */
    public void openMode(String event) {
        if (event == null) {
            return;
        }
        selectedMode = event;
        if (event.equals("EDIT")) {
            if (PermissionManager.getInstance().checkStoragePermission(this)) {
                adManager.handleEditRequest(this);
            }
        }
        // The mode strings are distinct, so at most one branch acts even though the EDIT test is
        // not chained with else.
        if (event.equals("CAMERA")) {
            if (PermissionManager.getInstance().checkCameraPermission(this)) {
                if (PermissionManager.getInstance().checkStoragePermission(this)) {
                    addFragment(CameraFrag.class.getName(), null, null);
                }
            }
        } else if (event.equals("ACTION_GALLERY_CREATIONS")) {
            if (PermissionManager.getInstance().checkStoragePermission(this)) {
            }
        }
    }


    /**
     * Packs the image paths and id into fragment arguments and replaces the current screen with
     * MainFrag. A null id throws when it is unboxed for putInt.
     */
    public void showSelectedImages(ArrayList<String> selectedImages, Integer id) {

        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putStringArrayList("SELECTED_IMAGES", selectedImages);

        replaceFragment(MainFrag.class.getName(), CameraFrag.class.getName(), args);
    }

    /**
     * A null path is ignored, so callers may pass the result of a failed save.
     */
    public void openEditor(String path) {
        if (path != null) {
            Bundle arg = EditFrag.createArguments(path, null);
            replaceFragment(EditFrag.class.getName(), HomeFrag.class.getName(), arg);
        }
    }

    public void updateAdVisibility(boolean visible) {
        // This gives the same result as updateAdVisibilityStrict, which calls AdGate only when
        // visible is true.
        adView.setVisibility(AdGate.getInstance().shouldShowAds(this) && visible ? View.VISIBLE : View.GONE);
    }

    public void updateAdVisibilityStrict(boolean visible) {
        adView.setVisibility(visible && AdGate.getInstance().shouldShowAds(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 202 resolves capturedUri to a file path. If that fails, it falls back to the
        // second entry of the captured-path list extra. Missing extras or a short list are caught
        // and leave path null. capturedUri is cleared so a later result can't reuse it.
        if (requestCode == 202)
            if (resultCode == RESULT_OK) {
                if (capturedUri != null) {
                    String path = fileManager.getRealPath(this, capturedUri, ".jpg");
                    if (path == null) {
                        try {
                            ArrayList<String> list = data.getExtras().getStringArrayList("key_captured_image_path");
                            path = list.get(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (path != null) {
                        openEditor(path);
                        showInterstitialIfReady();
                    }
                    capturedUri = null;
                    return;
                }
            }
        if (requestCode == 201)
            if (resultCode == RESULT_OK) {
                // For request 201, an OK result returns here whether or not a path could be read
                // from the picked content.
                String filepath = fileManager.getGalleryPath(this, data);
                if (filepath != null) {
                    openEditor(filepath);
                    showInterstitialIfReady();
                }
                return;
            }
        // The crop result is loaded into the editor only when both the output Uri and the editor
        // fragment exist. Otherwise it is dropped.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri == null) {
                return;
            }
            EditFrag editFrag = (EditFrag) getSupportFragmentManager().findFragmentByTag(EditFrag.class.getName());
            if (editFrag == null) {
                return;
            }
            editFrag.loadImage(resultUri.getPath());
            return;
        }
        // Requests 104 and 103 carry a file path in the PATH extra. It is loaded only when the
        // editor reports it is ready, and otherwise it is lost.
        if (resultCode == RESULT_OK && (requestCode == 104 || requestCode == 103)) {
            if (data == null) return;
            String filepath = data.getStringExtra("PATH");
            if (filepath == null) {
                return;
            }
            EditFrag editFrag = (EditFrag) getSupportFragmentManager().findFragmentByTag(EditFrag.class.getName());
            if (editFrag == null) {
                return;
            }
            if (editFrag.isReady())
                editFrag.loadImage(filepath);
            return;
        }
        if (resultCode == RESULT_OK && (requestCode == 105 || requestCode == 102)) {
            if (data == null) return;
            // Here the PATH extra holds an int index, which defaults to 0. Request 105 selects
            // that overlay, while 102 applies it as a lights overlay with the alpha extra, which
            // defaults to 0.5.
            int index = data.getIntExtra("PATH", 0);
            EditFrag editFrag = (EditFrag) getSupportFragmentManager().findFragmentByTag(EditFrag.class.getName());
            if (editFrag == null) {
                return;
            }
            if (editFrag.isReady()) {
                if (requestCode == 105)
                    editFrag.selectOverlay(index);
                else if (requestCode == 102)
                    editFrag.setLightsOverlay(index, data.getFloatExtra("alpha", .5f));
            }
            return;
        }
    }
}
