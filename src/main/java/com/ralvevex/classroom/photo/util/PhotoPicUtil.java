package com.ralvevex.classroom.photo.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class PhotoPicUtil {
    /**
     * Starts the system's crop on the file for request code 778 and returns the new file the crop
     * writes; a square crop when sameAspect.
     */
    public static File doCropAction(Activity activity, File file, boolean sameAspect) {
        File outCropFile = new File(activity.getExternalCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        intent.putExtra("crop", "true");
        if (sameAspect) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outCropFile));
        activity.startActivityForResult(intent, 778);
        return outCropFile;
    }

    /**
     * The bytes of the picture file as Base64 text, or null when it cannot be read.
     */
    public static String bitmapToString(String path) {
        try {
            RandomAccessFile file = new RandomAccessFile(path, "r");
            byte[] bytes = new byte[(int) file.length()];
            file.readFully(bytes);
            file.close();
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
