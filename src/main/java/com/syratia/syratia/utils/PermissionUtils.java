package com.syratia.syratia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Checks and asks for runtime permissions on behalf of an activity that implements
 * PermissionResultCallback.
 */
public class PermissionUtils {

    private Context context;

    public PermissionUtils(Context context) {
        this.context = context;
    }

    /**
     * True when every permission is held. Otherwise the missing ones are asked for and the answer
     * is false.
     */
    public boolean checkAndRequestPermissions(ArrayList<String> permissions, int request_code) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), request_code);
        return false;
    }

    /**
     * Tells the callback at once when every permission is already held; otherwise asks for them.
     */
    public void check_permission(ArrayList<String> permissions, String dialog_content, int request_code) {
        if (checkAndRequestPermissions(permissions, request_code)) {
            ((PermissionResultCallback) context).PermissionGranted(request_code);
        }
    }
}
