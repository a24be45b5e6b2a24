/*
 * Activity base that gets a picture from the camera or the gallery, crops it when needed, and
 * hands the decoded Bitmap to the subclass through controalBitMap. goChosepicture shows a chooser
 * dialog; the camera path asks for camera then storage permission and captures into imgFile, and
 * the gallery path asks for storage permission and starts a pick. onActivityResult routes each
 * result by request code: a capture goes to a 700×700 crop, a small gallery image is used directly
 * and a larger one is cropped, and a finished crop is decoded from imgFile. imgFile is the state
 * shared by these steps and is saved with the instance state so a recreated screen reads the right
 * file.
 */
package com.sylarix.nanniwan.base;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.DialogWindow;
import com.sylarix.nanniwan.utils.FileUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.SystemPhotoUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 系统拍照及调用照片
 */
public abstract class SystemImgActivity extends BaseAuthorityActivity {


    /**
     * 相机调起
     */
    protected static final int REQUEST_CAMARE = 100;
    /**
     * 裁剪
     */
    protected static final int REQUEST_CROP = 200;

    /**
     * The four request codes differ so onActivityResult can tell which started activity returned.
     */
    protected static final int ACTION_PHOTO = 300;

    protected static final int PHORO_CROP = 400;


    public static final int CAMERA_PERMISSION_CODE = 1;
    public static final int SDCARD_PERMISSION_CODE = 2;
    public static final int PHOTO_PERMISSION_CODE = 3;


    /**
     * Folder name given to FileUtil.getFile for every image file this class creates.
     */
    protected static final String ICON = "icon";

    protected DialogWindow dialogLoading;

    /**
     * Current image file: the capture target, the crop output or the chosen small gallery image,
     * depending on the last step; each capture, each pick on API 24+ and each cropImage call
     * replaces it.
     */
    protected File imgFile;


    private DialogSureOrCancel permissionDialog;


    /**
     * The camera or crop app may outlive this screen; imgFile is kept so that its result is read
     * from the same file after the screen is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imgFile != null) {
            outState.putString("img_file", imgFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key leaves imgFile as it is.
        String imgPath = savedInstanceState.getString("img_file");
        if (imgPath != null) {
            imgFile = new File(imgPath);
        }
    }

    /**
     * 相机权限
     */
    protected void openCameraPermission() {
        // Storage permission is asked only after camera permission succeeds, and openCamera runs
        // only when both succeed; a denial at either step does nothing.
        checkpremission(CAMERA_PERMISSION, new PermissionCallback() {
            @Override
            public void success() {
                checkpremission(MSDCARDPERMISSION, new PermissionCallback() {
                    @Override
                    public void success() {
                        openCamera();
                    }

                    @Override
                    public void failure() {

                    }
                });
            }

            @Override
            public void failure() {

            }
        });
    }

    /**
     * 打开相机
     */
    protected void openCamera() {
        // A timestamped name gives each capture a new file; if FileUtil returns none, the camera
        // is not started.
        imgFile = FileUtil.getFile(ICON, System.currentTimeMillis() + ".jpg");
        if (imgFile == null) {
            return;
        }
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image into this file, so the REQUEST_CAMARE result reads
        // imgFile rather than the returned intent.
        camera.putExtra(MediaStore.EXTRA_OUTPUT, getUriFromFile(imgFile));
        startActivityForResult(camera, REQUEST_CAMARE);
        dialogLoading.dismiss();
    }


    /**
     * 从file获取uri
     */
    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Finds the MediaStore row whose DATA column equals the absolute path, since the crop
        // activity is given a content URI rather than a path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else if (imageFile.exists()) {
            // A file that exists on disk but has no media-store row is registered by inserting its
            // path, and the new row's URI is returned; a missing file gives null.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }


    /**
     * 将File文件转换成Uri
     * 在7.0以下转换为Uri.fromFile(FILE)
     * 在7.0及以上通过FileProvider转换
     */
    public Uri getUriFromFile(File imgFile) {
        if (imgFile == null){
            throw new NullPointerException();
        }else {
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(getApplicationContext(), "com.sylarix.nanniwan.fileprovider", imgFile);
            }else {
                uri = Uri.fromFile(imgFile);
            }
            return uri;
        }
    }

    /**
     * 点击拍照或选照片
     */
    protected void goChosepicture(View clickView) {
        // The chooser is built once and reused; each child of the inflated layout's first child
        // gets one listener that dispatches on the camera and photo ids and ignores other
        // children.
        if (dialogLoading == null) {
            dialogLoading = new DialogWindow(this);
            ViewGroup dialogView = (ViewGroup) dialogLoading.loading(R.layout.diaolog_camare_item).getChildAt(0);
            for (int i = 0; i < dialogView.getChildCount(); i++) {
                dialogView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chooser closes on every click, before any permission flow starts.
                        dialogLoading.dismiss();
                        switch (v.getId()) {
                            case R.id.camera:
                                openCameraPermission();
                                break;
                            case R.id.photo:
                                openPhotoPermission();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
        dialogLoading.show();
    }


    /**
     * 获取相册前进行存储权限的判断
     */
    protected void openPhotoPermission() {
        checkpremission(MSDCARDPERMISSION, new PermissionCallback() {
            @Override
            public void success() {
                openPhoto();
            }

            @Override
            public void failure() {

            }
        });

    }

    /**
     * 获取相册
     */
    protected void openPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // On API 24+ a target file is created and its content URI passed with read and write
        // grants; below that the pick starts without an output file.
        if (Build.VERSION.SDK_INT >= 24) {
            imgFile = FileUtil.getFile(ICON, System.currentTimeMillis() + ".jpg");
            if (imgFile == null) {
                return;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriFromFile(imgFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, ACTION_PHOTO);
    }


    /**
     * 图片缩小
     */
    protected Bitmap setScaleBitmap(Bitmap bitmap, int bitmapScale) {
        Bitmap newBitmap = null;
        if (bitmap != null) {
            // 图片缩放，比例根据需要进行修改
            newBitmap = zoomBitmap(bitmap, bitmap.getWidth() / bitmapScale,
                    bitmap.getHeight() / bitmapScale);
            // The source bitmap is recycled, so the caller must not use it afterwards; a null
            // input returns null.
            bitmap.recycle();
        }
        return newBitmap;
    }


    /**
     * 按新的宽高缩放图片
     */
    protected Bitmap zoomBitmap(Bitmap bgimage, int newWidth, int newHeight) {
        int width = bgimage.getWidth();
        int height = bgimage.getHeight();
        Matrix matrix = new Matrix();
        // The float casts keep fractional factors: 300 / 1200 gives 0.25 instead of the integer
        // result 0.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        // Scales the whole source area, with filtering turned on by the last argument.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, width, height,
                matrix, true);
        return bitmap;
    }


    /**
     * 照片裁剪
     */
    protected void cropImage(Uri uri) {
        // The crop result goes to a fresh file, so imgFile no longer names the input image once
        // this starts.
        imgFile = FileUtil.getFile(ICON, System.currentTimeMillis() + ".jpg");
        if (imgFile == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪切的图片的宽高
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        // With return-data false the 800×800 JPEG is expected in the output file, which the
        // PHORO_CROP branch decodes.
        intent.putExtra("return-data", false);
        intent.putExtra("output", Uri.fromFile(imgFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, PHORO_CROP);
    }


    /**
     * 照片裁剪
     */
    protected void cropImg(Uri uri) {
        // Unlike cropImage, this writes into the current imgFile: after a capture that is the
        // captured file itself, after a large gallery pick it is the fresh file created in
        // onActivityResult.
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("scale", "true");
            intent.putExtra("crop", "true");
            intent.putExtra("scaleUpIfNeeded", true);

            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX,outputY 是剪切的图片的宽高
            intent.putExtra("outputX", 700);
            intent.putExtra("outputY", 700);
            intent.putExtra("output", Uri.fromFile(imgFile)); // 切割图排保存地址
            startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            // When no app handles the crop action, the prompt dialog is created and initialised on
            // the first failure and kept for later ones.
            if (permissionDialog == null) {
                permissionDialog = new DialogSureOrCancel(SystemImgActivity.this);
                permissionDialog.init(getString(R.string.prompt), getString(R.string.clipping_function_is_not_supported), null);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // imageCapture
            case REQUEST_CAMARE:
                // A capture is always sent to the 700×700 crop through its media-store URI rather
                // than used directly.
                if (resultCode == RESULT_OK) {
                    cropImg(getImageContentUri(imgFile));
                }
                break;
            case REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // Decodes the crop output straight from imgFile.
                    controalBitMap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                }
                break;
            case ACTION_PHOTO:
                // 从相册返回的数据
                if (data != null) {
                    // A fresh file is made before the path is resolved so that, if cropping
                    // follows, cropImg writes here and not over the picked original.
                    imgFile = FileUtil.getFile(ICON, System.currentTimeMillis() + ".jpg");
                    if (imgFile == null) {
                        return;
                    }
                    String filePath = SystemPhotoUtils.getImageAbsolutePath(SystemImgActivity.this, data.getData());
                    if (!StringUtil.isEmpty(filePath)) {
                        File file = new File(filePath);
                        // 102400 bytes is 100 KiB: a 60000-byte image is decoded and passed on
                        // unchanged, while a 300000-byte image goes to the crop.
                        if (file.length() < 102400) {
                            imgFile = file;
                            controalBitMap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                        } else {
                            cropImg(getImageContentUri(file));
                        }
                    }
                }
                break;
            case PHORO_CROP:
                // Decodes imgFile through the URI from getUriFromFile whatever the result code; if
                // the stream cannot be opened the exception is printed and controalBitMap is not
                // called.
                Bitmap photo = null;
                try {
                    photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(getUriFromFile(imgFile)));
                    controalBitMap(photo);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Receives the final image; BitmapFactory returns null for a file it cannot decode, and that
     * null is passed through.
     */
    protected abstract void controalBitMap(Bitmap bitmap);
}
