/*
 * Fetches images as bitmaps through Glide, using one loader that holds the application context.
 * getBitmap starts a sized load into a SimpleTarget and forwards success, or null on failure, to
 * the caller's callback. Because loads are tied to the application context rather than to a
 * screen, they go on after the screen that asked has closed.
 */
package com.dalreno.bfenglish.utils.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads images as bitmaps through Glide, so they also land in Glide's caches (used to fetch
 * courseware pages ahead of time). Call from the main thread; the callback runs there too.
 */
public class EasyImageLoader {

    private static EasyImageLoader instance;

    private final Context context;

    public interface BitmapCallback {
        /**
         * The loaded bitmap, or null when the image could not be loaded.
         */
        void onResponse(Bitmap bitmap);
    }

    private EasyImageLoader(Context context) {
        this.context = context;
    }

    public static EasyImageLoader getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds on to no activity.
            instance = new EasyImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Loads the image at url scaled to fit width x height pixels.
     */
    public void getBitmap(String url, final BitmapCallback callback, int width, int height) {
        // The width and height passed to SimpleTarget are the size Glide decodes and scales the
        // bitmap to.
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onResponse(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onResponse(null);
            }
        });
    }
}
