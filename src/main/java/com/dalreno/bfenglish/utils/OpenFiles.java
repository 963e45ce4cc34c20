/*
 * Builds, without starting, ACTION_VIEW intents for a local file of a given MIME type. Each method
 * fixes the type and passes the path to viewIntent, and the caller starts the result.
 */
package com.dalreno.bfenglish.utils;

import android.content.Context;
import android.content.Intent;

/**
 * View intents that open a downloaded file in another app, through the app's FileProvider
 * (see UriUtil).
 */
public class OpenFiles {

    public static Intent getImageFileIntent(String path, Context context) {
        return viewIntent(path, context, "image/*");
    }

    public static Intent getWordFileIntent(String path, Context context) {
        return viewIntent(path, context, "application/msword");
    }

    public static Intent getPdfFileIntent(String path, Context context) {
        return viewIntent(path, context, "application/pdf");
    }

    private static Intent viewIntent(String path, Context context, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the intent be started from a non-activity Context, and the read grant lets
        // the viewer app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(UriUtil.getUriFromFile(context, path), type);
        return intent;
    }
}
