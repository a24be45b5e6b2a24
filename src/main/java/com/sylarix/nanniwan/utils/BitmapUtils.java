/*
 * Decodes images downsampled close to a requested size, and writes bitmaps as JPEG files that are
 * kept near a size limit.
 */
package com.sylarix.nanniwan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具类
 */
public class BitmapUtils {

    /**
     * 按目标宽高采样读取图片,读不出时返回null
     */
    public static Bitmap getBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions; a zero or negative size means the file could
        // not be decoded, so null is returned.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int inSampleSize = 1;
        // Doubles the sample size while both halved dimensions still reach the target: 4000x3000
        // with a target of 1000x750 goes 1, 2, 4 and stops before 8 because 500 < 1000, decoding
        // about 1000x750.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 压缩为JPEG写入文件,质量逐步降低直到不超过100KB; 写入失败时删除该文件并返回false
     */
    public static boolean compressBmpToFile(Bitmap bmp, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 80;
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Sizes are whole kilobytes, so anything under 101 KB (103423 bytes) passes; quality steps
        // 80, 70 and so on down to 10, and at 10 the file may still be over the limit.
        while (baos.toByteArray().length / 1024 > 100 && options > 10) {
            baos.reset();
            options -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written file is removed so callers never find a truncated image.
            file.delete();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
