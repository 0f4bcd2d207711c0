/*
 * Helpers for picking an image from a web page. They build a gallery intent and take the chosen
 * Uri from the result intent. They also decide whether reading that Uri needs the storage
 * permission first, and whether that permission is declared in the manifest.
 */
package com.lanbero.gamesdk.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.io.InputStream;
import java.util.Arrays;

/**
 * 网页选图所需的权限与Intent
 */
public class HybridityUtils {

    public static Uri getPickImageResultUri(Context context, Intent data) {
        return data == null ? null : data.getData();
    }

    /**
     * 未授予读存储权限且不授权就读不到所选图片时需要申请
     */
    public static boolean isReadExternalStoragePermissionsRequired(Context context, Uri uri) {
        // Runtime permissions exist only from API 23. So older devices, a null Uri or an already
        // granted permission never need a request.
        if (uri == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // A test open decides the answer: if the resolver throws or returns no stream, the
        // permission is reported as required. The stream is closed immediately.
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            return stream == null;
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean hasPermissionInManifest(Context context, String permission) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // A package with no requested permissions has a null array, which counts as not
            // declared.
            return info.requestedPermissions != null && Arrays.asList(info.requestedPermissions).contains(permission);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Intent getGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        return intent;
    }
}
