// Stand-in for the image chooser library com.kbeanie.imagechooser, which no registry serves: only
// the members this app calls.
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Request code 291 picks an image from the gallery, 294 takes one with the camera. The activity's
 * onActivityResult hands the result back through submit, which tells the listener the image file.
 */
public class ImageChooserManager {

    private static final int REQUEST_PICK_PICTURE = 291;
    private static final int REQUEST_CAPTURE_PICTURE = 294;

    private final Activity activity;
    private final int type;
    private ImageChooserListener listener;
    private String filePath;

    public ImageChooserManager(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the gallery or camera. Returns the file the camera will write, or null for a pick.
     */
    public String choose() throws Exception {
        if (type == REQUEST_CAPTURE_PICTURE) {
            File file = newImageFile();
            filePath = file.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            activity.startActivityForResult(intent, type);
            return filePath;
        } else if (type == REQUEST_PICK_PICTURE) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(intent, type);
            return null;
        }
        throw new IllegalArgumentException("Unknown chooser type: " + type);
    }

    public void submit(int requestCode, Intent data) {
        try {
            if (requestCode == REQUEST_CAPTURE_PICTURE) {
                if (filePath == null || !new File(filePath).exists()) {
                    throw new IOException("No captured image");
                }
            } else {
                if (data == null || data.getData() == null) {
                    throw new IOException("No image picked");
                }
                File file = newImageFile();
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                if (in == null) {
                    throw new IOException("Cannot read " + data.getData());
                }
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                filePath = file.getAbsolutePath();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e.getMessage());
            }
            return;
        }
        // This stub calls the listener at once, on the caller's thread, with the stored file path.
        // The library itself processes the image on a worker thread and calls the listener from
        // that thread.
        if (listener != null) {
            listener.onImageChosen(new ChosenImage(filePath));
        }
    }

    private File newImageFile() throws IOException {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            throw new IOException("No storage for images");
        }
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }
}
