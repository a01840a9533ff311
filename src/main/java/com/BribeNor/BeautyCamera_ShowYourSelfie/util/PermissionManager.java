package com.BribeNor.BeautyCamera_ShowYourSelfie.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Each check returns true when the permission is held. Otherwise it asks for it and returns false;
 * the answer reaches the activity's onRequestPermissionsResult with code 101 (storage) or 102
 * (camera).
 */
public class PermissionManager {
    private static PermissionManager instance;

    public static PermissionManager getInstance() {
        if (instance == null) instance = new PermissionManager();
        return instance;
    }

    public boolean checkStoragePermission(Activity activity) {
        return check(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 101);
    }

    public boolean checkCameraPermission(Activity activity) {
        return check(activity, Manifest.permission.CAMERA, 102);
    }

    private boolean check(Activity activity, String permission, int requestCode) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) return true;
        activity.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }
}
