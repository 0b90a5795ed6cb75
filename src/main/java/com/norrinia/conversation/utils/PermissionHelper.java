package com.norrinia.conversation.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * One runtime permission of one activity: check it, ask for it, read the answer.
 */
public class PermissionHelper {

    private final Activity activity;
    private final String permission;

    public PermissionHelper(Activity activity, String permission) {
        this.activity = activity;
        this.permission = permission;
    }

    public boolean hasPermission() {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isGranted() {
        return hasPermission();
    }

    /** The answer arrives in the activity's onRequestPermissionsResult with this request code. */
    public void request(int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public void requestPermission(int requestCode) {
        request(requestCode);
    }

    /** True when the answer grants this helper's permission. */
    public boolean isGranted(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (permission.equals(permissions[i])) return grantResults[i] == PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    public boolean isPermissionGranted(String[] permissions, int[] grantResults) {
        return isGranted(permissions, grantResults);
    }
}
