/*
 * Downloads an APK through the system DownloadManager into the app's external Downloads folder and
 * opens the package installer on it when that download's completion broadcast arrives. downloadAPK
 * enqueues the request and registers the receiver; the receiver matches the saved id, unregisters
 * itself and calls installAPK.
 */
package com.sylarix.nanniwan.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 下载新版本安装包,完成后打开安装界面
 */
public class DownloadUtils {

    private static final String APK_NAME = "nanniwan.apk";

    private Context mContext;
    private DownloadManager downloadManager;
    private long downloadId;

    public DownloadUtils(Context context) {
        // Holds the application context, so the receiver and the installer launch do not depend on
        // the calling page staying alive.
        this.mContext = context.getApplicationContext();
    }

    /**
     * 下载apk
     */
    public void downloadAPK(String url) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        File old = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
        // Removes an earlier APK so the new file is written under the same name that installAPK
        // looks for.
        if (old.exists()) {
            old.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);
        // The completion broadcast is sent for every download, so the receiver filters by
        // downloadId.
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Gets -1 when the extra is missing.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id != downloadId) {
                return;
            }
            mContext.unregisterReceiver(this);
            installAPK();
        }
    };

    /**
     * 打开安装界面
     */
    private void installAPK() {
        File apk = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
        // If the download left no file, no installer is opened.
        if (!apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed to start an activity from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(mContext, "com.sylarix.nanniwan.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }
}
