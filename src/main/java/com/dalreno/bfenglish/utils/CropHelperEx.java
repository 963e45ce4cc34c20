/*
 * Runs the photo flow for one fragment as a chain of activity results. showDefaultDialog leads to
 * takePhoto or pickPhoto. The answer comes back through onActivityResult into handlePhoto, which
 * either hands the file on or starts the crop screen, whose answer arrives as a third result.
 * photoFile and cropFile carry the target files between the start of a screen and its result, so
 * each result must follow the call that set its file. All copies live in the external cache folder
 * "photo".
 */
package com.dalreno.bfenglish.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalreno.bfenglish.dialog.PortraitDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a picture for a fragment: PortraitDialog offers the camera or the album, the picture is
 * optionally cropped to a square by the system crop screen, and its local path goes to the
 * CropInterface. The fragment forwards its onActivityResult here. Files are shared with the
 * camera and crop apps through the app's FileProvider (UriUtil).
 */
public class CropHelperEx {

    private final Fragment fragment;
    private final CropHelper.CropInterface cropInterface;
    private boolean needCrop;
    /**
     * Made on first use and reused, so its listener is attached only once.
     */
    private PortraitDialog dialog;
    /** The file the camera writes into. */
    private File photoFile;
    /** The file the crop screen writes into. */
    private File cropFile;

    public CropHelperEx(Fragment fragment, CropHelper.CropInterface cropInterface) {
        this.fragment = fragment;
        this.cropInterface = cropInterface;
    }

    /**
     * Whether the picture is cropped to a square before it is handed on.
     */
    public void setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
    }

    /**
     * Shows the camera / album chooser.
     */
    public void showDefaultDialog() {
        if (dialog == null) {
            dialog = new PortraitDialog(fragment.getActivity());
            dialog.setOnStartListener(new PortraitDialog.OnStartListener() {
                @Override
                public void onCameraClick(View view) {
                    takePhoto();
                }

                @Override
                public void onPhoneClick(View view) {
                    pickPhoto();
                }
            });
        }
        dialog.show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from other requests return without any callback, so the fragment may pass all of
        // its results here.
        if (requestCode != CropHelper.REQUEST_CAMERA && requestCode != CropHelper.REQUEST_ALBUM
                && requestCode != CropHelper.REQUEST_CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            // Any result other than OK, including a back press on the camera, album or crop
            // screen, ends the flow with cancel.
            cropInterface.cancel();
            return;
        }
        switch (requestCode) {
            case CropHelper.REQUEST_CAMERA:
                handlePhoto(photoFile);
                break;
            case CropHelper.REQUEST_ALBUM:
                // The picked content URI is copied into a file of the app's own, so that
                // handlePhoto can share it through the FileProvider and always passes on a real
                // local path.
                File picked = newFile("pick_");
                try {
                    copy(fragment.getContext().getContentResolver().openInputStream(data.getData()), picked);
                } catch (IOException e) {
                    cropInterface.cancel();
                    return;
                }
                handlePhoto(picked);
                break;
            default:
                // Only REQUEST_CROP reaches this branch; cropFile was set by handlePhoto just
                // before the crop screen was started.
                cropInterface.cropResult(cropFile.getPath());
                break;
        }
    }

    private void takePhoto() {
        // A new file per shot, whose path is read back when the camera result arrives.
        photoFile = newFile("camera_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtil.getUriFromFile(fragment.getContext(), photoFile.getPath()));
        // The grant flags let the camera app write into the content URI of the app's FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        fragment.startActivityForResult(intent, CropHelper.REQUEST_ALBUM);
    }

    private void handlePhoto(File file) {
        if (!needCrop) {
            cropInterface.cropResult(file.getPath());
            return;
        }
        Context context = fragment.getContext();
        cropFile = newFile("crop_");
        // The crop intent is asked for a 1:1 square output of 300×300 pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(UriUtil.getUriFromFile(context, file.getPath()), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        // With return-data false the crop screen writes to EXTRA_OUTPUT instead of putting a
        // bitmap into the result intent, so the result is read from cropFile.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        Uri outputUri = UriUtil.getUriFromFile(context, cropFile.getPath());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // Grant flags cover the intent's data and ClipData URIs, not extras, so the output URI is
        // also put into ClipData so that the crop app may write it.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outputUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // resolveActivity is null when no installed app handles this crop action; starting the
        // intent anyway would throw ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            // No crop screen on this device: the picture goes on uncropped.
            cropInterface.cropResult(file.getPath());
            return;
        }
        fragment.startActivityForResult(intent, CropHelper.REQUEST_CROP);
    }

    /**
     * A new, not yet existing .jpg file in the app's external cache folder "photo".
     */
    private File newFile(String prefix) {
        File dir = new File(fragment.getContext().getExternalCacheDir(), "photo");
        // Fails quietly when the folder already exists.
        dir.mkdirs();
        // Names are made from the prefix and the current milliseconds, e.g. "crop_<millis>.jpg",
        // so files from successive calls do not collide in practice.
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    private static void copy(InputStream in, File target) throws IOException {
        // Try-with-resources closes the content stream and the target file, even when the copy
        // throws.
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
