/*
 * Downloads a URL into the Download folder on external storage and reports each step by local
 * broadcast. Each intent carries a DownLoadStatus and a path. Start creates a runnable, registers
 * it under that URL in the static map and runs it on a new thread. Cancel looks the runnable up
 * and stops it. The runnable broadcasts Start, then one of Completion, Cancel or Failed, each time
 * with the path.
 */
package com.ralvevex.classroom.util;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadService extends IntentService
{

    public enum DownLoadStatus
    {
        Normal, Start, Cancel, Failed, Completion
    }

    /**
     * Action of the local broadcasts sent by updateStatus. Receivers read Extra_Status as a
     * DownLoadStatus and Extra_Path as the URL string.
     */
    public static final String Action_Update_Download_Status = "Action_Update_Download_Status";
    public static final String Extra_Status = "status";
    public static final String Extra_Path = "path";
    /**
     * Keyed by URL. A second Start for the same path replaces the entry, so Cancel reaches only
     * the latest download. Static: Android stops the service once onHandleIntent returns, so a
     * Cancel reaches a new instance.
     */
    private static Map<String, DownLoadRunnable> maps = new HashMap<>();

    public DownLoadService()
    {
        super("DownLoadService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // Intents missing either extra are ignored. Statuses other than Start and Cancel pass
        // through the switch with no effect.
        if(intent.hasExtra(Extra_Status) && intent.hasExtra(Extra_Path))
        {
            DownLoadStatus type = (DownLoadStatus)intent.getSerializableExtra(Extra_Status);
            String path =  intent.getStringExtra(Extra_Path);
            DownLoadRunnable downLoadRunnable;
            Thread thread;
            switch (type)
            {
                case Start:
                    downLoadRunnable = new DownLoadRunnable(path);
                    thread = new Thread(downLoadRunnable);
                    // The download runs on its own thread, so onHandleIntent returns at once and
                    // the service can take the next intent, such as a Cancel.
                    maps.put(path,downLoadRunnable);
                    thread.start();
                    break;
                case Cancel:
                    downLoadRunnable = maps.get(path);
                    if(downLoadRunnable != null)
                        downLoadRunnable.cancel();
                    break;
            }
        }
    }

    /**
     * Runs one download. stop is volatile because cancel sets it from the service's worker thread
     * while run reads it on the download thread.
     */
    class DownLoadRunnable implements Runnable
    {
        String path;
        File dstFile;
        volatile boolean stop = false;
        public DownLoadRunnable(String path)
        {
            this.path = path;
            // The file name is the text after the last '/', so ".../files/report.pdf" is saved as
            // Download/report.pdf. If the folder cannot be created, dstFile stays null.
            File destDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Download");
            if(destDir.exists() || destDir.mkdir())
            {
                String fileName = path.substring(path.lastIndexOf('/') + 1, path.length());
                dstFile = new File(destDir, fileName);
            }
        }

        public void cancel()
        {
            // The file is deleted at once. The copy loop sees the flag before its next read and
            // exits.
            stop = true;
            if(dstFile != null && dstFile.exists())
            {
                dstFile.delete();
            }
        }

        @Override
        public void run()
        {
            try
            {
                updateStatus(DownLoadStatus.Start,path);
                // An older file with the same name is removed so the new content does not mix with
                // it.
                if(dstFile.exists()) dstFile.delete();
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(path).build();
                Response response = client.newCall(request).execute();
                if(response.isSuccessful()) {
                    InputStream is = response.body().byteStream();
                    FileOutputStream fos = new FileOutputStream(dstFile);
                    byte[] buffer = new byte[1 * 1024];
                    int len;
                    // The flag is checked before each read of up to 1 KB, so a cancel takes effect
                    // within one chunk.
                    while (!stop && (len = is.read(buffer)) != -1)
                    {
                        fos.write(buffer, 0, len);
                    }
                    fos.close();
                    response.close();
                    if(stop)
                    {
                        // a cancelled download leaves no partial file behind
                        dstFile.delete();
                        updateStatus(DownLoadStatus.Cancel,path);
                    }else
                    {
                        updateStatus(DownLoadStatus.Completion,path);
                    }
                    Log.i(getClass().getSimpleName(),stop?"下载已经被取消……":"下载成功……");
                    return;
                }
                response.close();
                updateStatus(DownLoadStatus.Failed,path);
            }
            catch (Exception e)
            {
                // A failure at any step, including the request or a write, broadcasts Failed and
                // removes whatever part of the file was written.
                e.printStackTrace();
                updateStatus(DownLoadStatus.Failed,path);
                if(dstFile.exists())
                    dstFile.delete();
            }
        }
    }

    /**
     * The broadcast goes through LocalBroadcastManager, so only receivers registered inside this
     * app get it.
     */
    private void updateStatus(DownLoadStatus status,String path)
    {
        Intent updateStatus = new Intent(Action_Update_Download_Status);
        updateStatus.putExtra(Extra_Path,path);
        updateStatus.putExtra(Extra_Status,status);
        LocalBroadcastManager.getInstance(this).sendBroadcast(updateStatus);
    }

}
