/*
 * Helpers for sharing: one re-encodes a bitmap as JPEG at falling quality until it is about 32 KB,
 * the other asks the package manager whether an app package is installed.
 */
package com.sylarix.nanniwan.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ShareImageUtil {

    public static byte[] compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Retries use quality 90, 85, and so on down to 0, so there are at most 19 re-encodings.
        // The size test truncates the division by 1024, so anything up to 33791 bytes counts as
        // fitting. Once quality 0 has been tried, the result is returned even if it is still
        // larger.
        int i = 90;
        while (true) {
            // lower the JPEG quality until the image fits in 32 KB, never below quality 0
            if (baos.toByteArray().length / 1024 > 32 && i >= 0) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, i, baos);
                i -= 5;
            } else {
                break;
            }
        }
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("=====", "======" + bytes.length);
        return bytes;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo pi = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException for an unknown package, so pi stays null
            // and the method returns false.
            pi = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pi != null;
    }
}
