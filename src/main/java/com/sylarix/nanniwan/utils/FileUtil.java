/*
 * File helpers rooted at one app directory: they resolve paths under it, save and load UTF-8 text
 * files, write bitmaps, delete files and ask for storage permission. getFileDir prefers external
 * app storage, falls back to internal storage and creates the folder when needed; the other path
 * helpers build on it. I/O errors are printed and swallowed, so callers get an empty string, a
 * missing file or nothing at all rather than an exception.
 */
package com.sylarix.nanniwan.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;

import com.sylarix.nanniwan.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 申请SD卡权限时的请求码,结果回到Activity的onRequestPermissionsResult
     */
    private static final int SDCARD_PERMISSION_CODE = 2;

    private static final String[] SDCARD_PERMISSION = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    /**
     * 应用的文件根目录(外部存储不可用时用内部存储)
     */
    public static File getFileDir() {
        Context context = BaseApplication.getContext();
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 根目录下某个文件夹中的文件,文件夹不存在时创建;创建失败返回null
     */
    public static File getFile(String dirName, String fileName) {
        File dir = new File(getFileDir(), dirName);
        // Only a failed creation returns null; an existing folder is reused.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, fileName);
    }

    /**
     * 检查SD卡读写权限,没有时申请并返回false
     */
    public static boolean openSDCardPermission(Activity activity) {
        // When lacksPermissions is true, both permissions are requested with code 2 and false is
        // returned; the user's answer arrives later in the activity's onRequestPermissionsResult,
        // where the caller goes on.
        if (PermissionsChecker.lacksPermissions(SDCARD_PERMISSION)) {
            ActivityCompat.requestPermissions(activity, SDCARD_PERMISSION, SDCARD_PERMISSION_CODE);
            return false;
        }
        return true;
    }

    /**
     * 地址数据文件
     */
    public static File getAddressFile(String fileName) {
        return new File(getFileDir(), fileName);
    }

    /**
     * 保存地址数据
     */
    public static void address2SD(String json, String fileName) {
        if (json == null) {
            return;
        }
        OutputStream out = null;
        try {
            // Replaces any existing file rather than appending to it.
            out = new FileOutputStream(getAddressFile(fileName));
            out.write(json.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * 读取地址数据,没有时返回""
     */
    public static String getAddressFromSD(String fileName) {
        File file = getAddressFile(fileName);
        if (!file.exists()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized to the file; read may return fewer bytes than asked, so it loops
            // until the buffer is full or the stream ends, and only the bytes read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            close(in);
        }
    }

    /**
     * 删除文件;是文件夹时删除其中的文件
     */
    public static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.exists()) {
            return;
        }
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File item : files) {
                    // Only direct children are removed; a non-empty subfolder stays because
                    // File.delete fails on it.
                    item.delete();
                }
            }
        } else {
            directory.delete();
        }
    }

    /**
     * 删除文件,删除成功返回true
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Returns false for a directory, a missing path or a failed delete.
        return file.isFile() && file.delete();
    }

    /**
     * 图片保存到文件
     */
    public static void bitmapToFile(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // Quality 100 is ignored by lossless formats such as PNG.
            bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * Close errors are printed, not thrown, so cleanup cannot replace the method's own outcome.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
