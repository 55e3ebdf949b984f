/*
 * Stand-in for Album of the yanzhenjie album picker (com.yanzhenjie.album), which no registry
 * serves. startAlbum opens the system's image picker (several images when more than one may be
 * chosen) for the caller's request code; parseResult turns the picker's answer into the file paths
 * of the chosen images, an empty list when nothing was picked.
 */
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Opens the system's document picker for images instead of the library's own album screen, so the
 * toolbar and status bar colours are ignored and limitCount only turns multiple selection on
 * without capping it; parseResult maps each returned file or content Uri to a path and skips any
 * it cannot resolve.
 */
public class Album {

    public static void startAlbum(Activity activity, int requestCode) {
        startAlbum(activity, requestCode, 1, 0, 0);
    }

    public static void startAlbum(Activity activity, int requestCode, int limitCount, int toolbarColor, int statusBarColor) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limitCount > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        Context context = currentContext();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                addPath(context, clipData.getItemAt(i).getUri(), paths);
            }
        } else {
            addPath(context, data.getData(), paths);
        }
        return paths;
    }

    private static void addPath(Context context, Uri uri, ArrayList<String> paths) {
        if (uri == null) {
            return;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            paths.add(uri.getPath());
            return;
        }
        if (context == null) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) {
                    paths.add(path);
                }
            }
        } catch (RuntimeException ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static Context currentContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
