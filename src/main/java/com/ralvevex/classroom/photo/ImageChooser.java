/*
 * Lets the user pick an image from the gallery or the camera, sends it to a crop step, and gives
 * the cropped file to a callback supplied by the caller. A choose call stores the activity and the
 * aspect flag, builds a manager with the request code for that source, and starts it. The host
 * activity must forward its onActivityResult here. Results for 291 or 294 go back to the manager,
 * whose listener starts the crop and keeps its output file. The crop result (778) then converts
 * that file to a string and delivers both.
 */
package com.ralvevex.classroom.photo;

import android.app.Activity;
import android.content.Intent;

import com.ralvevex.classroom.photo.util.PhotoPicUtil;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;

import java.io.File;

public class ImageChooser {
    private Activity activity;
    private boolean sameAspect;
    private ImageChooserManager imageChooserManager;
    private File outCropFile;
    /**
     * Called back by the manager after submit. If no choose call has set activity, the crop is
     * skipped and no result ever follows. outCropFile is kept so the later crop result can find
     * it.
     */
    private ImageChooserListener imageChooserListener = new ImageChooserListener() {
        @Override
        public void onImageChosen(ChosenImage chosenImage) {
            if(activity != null) {
                outCropFile = PhotoPicUtil.doCropAction(activity, new File(chosenImage.getFilePathOriginal()), sameAspect);
            }
        }

        @Override
        public void onError(String reason) {
            if(imageChooserCallBack != null) {
                imageChooserCallBack.onError(reason);
            }
        }
    };
    private ImageChooserCallBack imageChooserCallBack;

    public interface ImageChooserCallBack {
        void onError(String reason);
        void onImageChosen(File outCropFile, String outCropBitmapString);
    }

    public ImageChooser(ImageChooserCallBack imageChooserCallBack) {
        this.imageChooserCallBack = imageChooserCallBack;
    }

    /**
     * Each call builds a new manager, so onActivityResult submits only to the one from the latest
     * choose call.
     */
    public void chooseImageFromGallery(Activity activity, boolean sameAspect) {
        this.sameAspect = sameAspect;
        this.activity = activity;
        imageChooserManager = new ImageChooserManager(activity, 291);
        imageChooserManager.setImageChooserListener(imageChooserListener);
        try {
            imageChooserManager.choose();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to start the choice goes through the same listener, so the caller hears of
            // it through onError. The reason is the exception message, which can be null.
            imageChooserListener.onError(e.getMessage());
        }

    }

    public void chooseImageFromCamera(Activity activity, boolean sameAspect) {
        this.sameAspect = sameAspect;
        this.activity = activity;
        imageChooserManager = new ImageChooserManager(activity, 294);
        imageChooserManager.setImageChooserListener(imageChooserListener);
        try {
            imageChooserManager.choose();
        } catch (Exception e) {
            e.printStackTrace();
            imageChooserListener.onError(e.getMessage());
        }

    }

    /**
     * Results other than RESULT_OK, such as a cancelled pick, are dropped with no callback. Codes
     * 291 and 294 need a choose call to have set imageChooserManager first.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 291:
                case 294:
                    imageChooserManager.submit(requestCode, data);
                    break;
                // result of the crop action
                case 778:
                    // Nothing is delivered if no crop file was recorded or the crop step did not
                    // write it.
                    if (null != outCropFile && outCropFile.exists()) {
                        String logo = PhotoPicUtil.bitmapToString(outCropFile.getAbsolutePath());
                        if (imageChooserCallBack != null) {
                            imageChooserCallBack.onImageChosen(outCropFile, logo);
                        }
                    }
                    break;
            }
        }
    }
}
