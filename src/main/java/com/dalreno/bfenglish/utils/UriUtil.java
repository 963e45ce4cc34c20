/*
 * Turns a file path into a Uri: a plain file Uri below API 24, and a FileProvider content Uri from
 * API 24 onward.
 */
package com.dalreno.bfenglish.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class UriUtil {
    public static Uri getUriFromFile(Context ctx, String path) {
        if (Build.VERSION.SDK_INT < 24)
            return Uri.fromFile(new File(path));
        else
            return FileProvider.getUriForFile(ctx, "com.dalreno.bfenglish.fileprovider", new File(path));
    }
}
