package com.syratia.syratia.utils;

import java.util.ArrayList;

/**
 * What a screen that asks for permissions through PermissionUtils hears back.
 */
public interface PermissionResultCallback {
    void PermissionGranted(int request_code);

    void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions);

    void PermissionDenied(int request_code);

    void NeverAskAgain(int request_code);
}
