package com.prisario.videoeditor.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Sends a video or a text to another app through the system share sheet.
 */
public class ShareUtils {

    /**
     * Shares the file with the given app (package), or through the chooser when packageName is
     * null or that app is not installed.
     */
    public static void shareVideo(Context context, String mimeType, String packageName, String path) {
        Uri uri = FileUtils.getFileUri(context, mimeType, new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app open the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, intent, packageName);
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        start(context, intent, null);
    }

    private static void start(Context context, Intent intent, String packageName) {
        if (packageName != null && !packageName.isEmpty()) {
            intent.setPackage(packageName);
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                // With the package cleared, the chooser lists every app that takes the intent.
                intent.setPackage(null);
            }
        }
        Intent chooser = Intent.createChooser(intent, null);
        // Starting an activity from a context that is not an Activity needs NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
