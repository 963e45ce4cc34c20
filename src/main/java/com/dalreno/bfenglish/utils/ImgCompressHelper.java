/*
 * Compresses one image file with Luban and reports the resulting path through a single-method
 * callback, giving an empty string when compression fails.
 */
package com.dalreno.bfenglish.utils;

import android.content.Context;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImgCompressHelper {
    public static void compress(Context context, String imgPath, final Callback callback) {
        // ignoreBy sets Luban's size threshold in KB, below which files are not compressed.
        // launch() starts the work, and the callback fires later rather than before compress
        // returns.
        Luban
                .with(context)
                .load(new File(imgPath))
                .ignoreBy(200)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The callback may be null, in which case compression still runs but its
                        // result is discarded.
                        if (callback != null) {
                            callback.onFinish(file.getPath());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // Failure is reported as an empty path instead of the exception, so
                            // callers must check for an empty string before using the result.
                            callback.onFinish("");
                        }
                    }
                }).launch();
    }

    public interface Callback {
        void onFinish(String imgPath);
    }
}
