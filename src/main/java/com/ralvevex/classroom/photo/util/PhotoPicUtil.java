package com.ralvevex.classroom.photo.util;

import android.app.Activity;

import java.io.File;

public class PhotoPicUtil {
    public static File doCropAction(Activity activity, File file, boolean sameAspect) {
        return null;
    }

    public static String bitmapToString(String path) {
        return null;
    }
}
