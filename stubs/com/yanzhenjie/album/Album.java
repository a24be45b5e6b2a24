// Stand-in for Album (com.yanzhenjie.album): opens the system image picker for a result and reads
// the chosen images back. Colours, columns and camera are options of the original picker screen,
// kept but not used by the system one.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public final class Album {

    /** String-list extra holding the chosen paths. */
    private static final String KEY_RESULT = "album_result";

    private Album() {
    }

    public static Request album(Activity activity) {
        return new Request(activity);
    }

    /** The chosen images: the "album_result" extra if present, else the picker's data URIs. */
    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<String> paths = data.getStringArrayListExtra(KEY_RESULT);
        if (paths != null) {
            return paths;
        }
        paths = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    paths.add(toPath(clip.getItemAt(i).getUri()));
                }
            }
        } else if (data.getData() != null) {
            paths.add(toPath(data.getData()));
        }
        return paths;
    }

    private static String toPath(Uri uri) {
        return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }

    public static final class Request {
        private final Activity activity;
        private int requestCode;
        private String title;
        private int selectCount = 1;

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request toolBarColor(int color) {
            return this;
        }

        public Request statusBarColor(int color) {
            return this;
        }

        public Request title(String title) {
            this.title = title;
            return this;
        }

        public Request selectCount(int count) {
            this.selectCount = count;
            return this;
        }

        public Request columnCount(int count) {
            return this;
        }

        public Request camera(boolean camera) {
            return this;
        }

        public void start() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectCount > 1);
            if (title != null) {
                intent.putExtra(Intent.EXTRA_TITLE, title);
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
