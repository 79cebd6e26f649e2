/*
 * Shows one image full screen with pinch zoom and, when the caller allows it, lets the user save
 * it as a JPEG into a folder on external storage. Callers build the launch intent with newIntent.
 * onCreate reads the title, path and save flag from it and loads the path with Picasso into the
 * zoomable view. The save action is added only after a load that yields a bitmap. Saving runs on a
 * background task that writes the file and registers it with the media store, then reports the
 * outcome by toast on the main thread.
 */
package com.ralvevex.classroom.main.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvevex.classroom.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ReportActivity extends AppCompatActivity {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_photo)
    ImageView ivPhoto;
    PhotoViewAttacher mAttacher;

    /**
     * The extras are keyed "title", "path" and "save", and onCreate reads the same keys, so
     * renaming a key on one side alone breaks the screen.
     */
    public static Intent newIntent(Context context,String title, String path ,boolean canSave) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("path",path);
        intent.putExtra("save",canSave);
        return intent;
    }

    /**
     * Set only in the Picasso success callback, before the save item exists, so the save click
     * always finds a bitmap.
     */
    Bitmap bitmap;
    boolean canSave;
    File saveFileD;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        final String path =  getIntent().getStringExtra("path");
        // Without a path there is nothing to show, so the screen closes; the return keeps the rest
        // of onCreate from running with a null path.
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        // Target folder is RalveVex/Image under external storage. It is only created when the first
        // save runs.
        saveFileD = new File(Environment.getExternalStorageDirectory() + "/RalveVex", "Image");

        toolbar.setTitle( getIntent().getStringExtra("title"));
        canSave = getIntent().getBooleanExtra("save", false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The attacher wraps the view before loading, and update() is called once Picasso has set
        // the final drawable, on success or on error, so zoom matches the new image.
        mAttacher = new PhotoViewAttacher(ivPhoto);
        Picasso.with(this).load(path).
                placeholder(R.drawable.default_pic).
                error(R.drawable.default_pic).
                into(ivPhoto, new Callback() {
            @Override
            public void onSuccess() {
                mAttacher.update();
                // Only a BitmapDrawable exposes a bitmap that can be saved; any other drawable
                // leaves saving unavailable.
                if (!(ivPhoto.getDrawable() instanceof BitmapDrawable))
                    return;
                bitmap = ((BitmapDrawable) ivPhoto.getDrawable()).getBitmap();
                if (bitmap == null)
                    return;

                if (canSave) {
                    toolbar.getMenu().add("保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            String fileName = path;
                            if (path.contains("/")) {
                                fileName = path.substring(path.lastIndexOf('/') + 1, path.length());
                            }
                            savePic(bitmap, fileName);
                            return true;
                        }
                    });
                }
            }

            @Override
            public void onError() {
                mAttacher.update();
            }
        });
    }


    /**
     * The task's result has three values: true when a new file was written, false when a file with
     * that name already exists (nothing is overwritten), and null when any exception was thrown.
     */
    private void savePic(final Bitmap bitmap, final String key) {
        AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {

            // Assigned in doInBackground and read in onPostExecute; if an exception is thrown
            // before it is set, the result is null and only the failure toast runs, which does not
            // read it.
            File imagefile;

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (result == null) {
                    Toast.makeText(ReportActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                } else if (result) {
                    Toast.makeText(ReportActivity.this, "图片已保存,路径：" + imagefile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ReportActivity.this, "图片已存在,路径：" + imagefile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // mkdirs creates both folder levels in one call; if it cannot, createNewFile
                    // throws and the task returns null.
                    if (!saveFileD.exists())
                        saveFileD.mkdirs();
                    imagefile = new File(saveFileD, key);
                    if (imagefile.exists()) {
                        return false;
                    }
                    imagefile.createNewFile();
                    FileOutputStream out = new FileOutputStream(imagefile);
                    // Quality 100 is the JPEG maximum; the file holds JPEG data whatever extension
                    // the name carries.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    // The media store row is added only after the stream is closed, so it
                    // describes a complete file.
                    addToTouchActiveAlbum(ReportActivity.this, key, imagefile.toString());
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

            }
        };
        asyncTask.execute();
    }


    /**
     * Inserts a row describing an already written JPEG into the external images table and returns
     * the Uri that ContentResolver.insert gives back.
     */
    public static Uri addToTouchActiveAlbum(Context context, String title, String filePath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        // The bucket id is the hash of the full file path, not of its folder, and the bucket
        // display name reuses the title.
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, filePath.hashCode());
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, title);
        values.put(MediaStore.Images.Media.DATA, filePath);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DESCRIPTION, new String());
        ContentResolver cr = context.getContentResolver();
        return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

}
