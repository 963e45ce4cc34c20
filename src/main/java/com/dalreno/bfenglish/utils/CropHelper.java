/*
 * Holds the callback and request codes that CropHelperEx uses to deliver a picture and to
 * recognise its own activity results.
 */
package com.dalreno.bfenglish.utils;

/**
 * What the photo helpers (CropHelperEx) share: the callback that receives the chosen picture and
 * their request codes.
 */
public class CropHelper {

    /**
     * The three codes are distinct, so onActivityResult can tell which screen answered and ignore
     * results meant for other screens.
     */
    static final int REQUEST_CAMERA = 0x701;
    static final int REQUEST_ALBUM = 0x702;
    static final int REQUEST_CROP = 0x703;

    public interface CropInterface {
        /**
         * The local path of the taken, picked or cropped picture.
         */
        void cropResult(String path);

        /**
         * The camera, album or crop screen was left without a picture.
         */
        void cancel();
    }
}
