/*
 * Glide helpers that load a URL into an ImageView with different request options: circle crop, an
 * error image, a fixed target size, center crop or rounded corners. Each method builds one Glide
 * request and hands it to into(), which loads asynchronously. clearImage instead clears Glide's
 * disk cache.
 */
package com.dalreno.bfenglish.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalreno.bfenglish.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;


public class LoadImageUtils {

    public static void loadCircleImage(Context ctx, String url, ImageView imageView) {
        // Uses R.mipmap.student as the error image.
        loadCircleImage(ctx, url, imageView, R.mipmap.student);
    }

    public static void loadCircleImage(Context ctx, String url, ImageView imageView, int resourceId) {
        // The options are applied in order: the error image, a 200 by 200 target size, a circle
        // crop, and no crossfade animation.
        Glide.with(ctx).load(url).apply(new RequestOptions()
                .error(resourceId))
                .apply(new RequestOptions().override(200, 200))
                .apply(new RequestOptions().circleCrop())
                .apply(new RequestOptions().dontAnimate())
                .into(imageView);
    }

    public static void loadImage(Context ctx, String url, ImageView imageView, int resourceId) {
        Glide.with(ctx).load(url)
                .apply(new RequestOptions().error(resourceId))
                .into(imageView);
    }

    public static void loadImage(Context ctx, String url, ImageView imageView) {
        Glide.with(ctx).load(url).into(imageView);
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void loadImage(Activity activity, String url, ImageView imageView, int resourceId) {
        // Returns without loading when the activity is already destroyed, because Glide.with
        // throws for a destroyed activity. isDestroyed needs API 17, hence the TargetApi
        // annotation.
        if (activity.isDestroyed())
            return;

        Glide.with(activity).load(url).apply(new RequestOptions()
                .error(resourceId))
                .into(imageView);
    }

    public static void loadOriginalImage(Context ctx, String url, ImageView imageView, int resourceId) {
        // override asks Glide to size the image for 1080 by 1920 pixels instead of the view's own
        // size.
        Glide.with(ctx).load(url).apply(new RequestOptions()
                .error(resourceId))
                .apply(new RequestOptions().override(1080, 1920))
                .into(imageView);
    }




    public static void loadCenterCropImage(Context ctx, String url,
                                           ImageView imageView, int errorResId) {

        // asBitmap decodes a static Bitmap, so an animated GIF shows only its first frame.
        Glide.with(ctx)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().centerCrop())
                .apply(new RequestOptions().error(errorResId))
                .into(imageView);
    }

    public static void loadFilletImage(Context ctx, String url, ImageView imageView, int radiusDp) {
        // radiusDp goes unconverted to RoundedCornersTransformation, with a zero margin on all
        // four corners. optionalTransform lets Glide skip the transform for resource types it
        // cannot handle.
        Glide.with(ctx)
                .load(url)
                .apply(new RequestOptions().optionalTransform(new RoundedCornersTransformation(radiusDp, 0,
                        RoundedCornersTransformation.CornerType.ALL)))
                .into(imageView);
    }

    public static void clearImage(ImageView imageView) {
        // Clears Glide's whole disk cache, not only this view's image. Glide requires this call to
        // run off the main thread.
        Glide.get(imageView.getContext()).clearDiskCache();
    }
}
