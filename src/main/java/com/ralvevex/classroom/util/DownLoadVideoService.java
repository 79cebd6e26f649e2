/*
 * Downloads a URL into a folder under the app's internal files directory that mirrors the URL's
 * path. Each intent carries a DownLoadStatus and a path, and the static helpers build Start and
 * Cancel intents. Start registers a runnable by path and runs it on a new thread. Cancel sets that
 * runnable's stop flag. Besides Start, Cancel, Failed and Completion, the runnable broadcasts
 * Loading with a percentage, at most about once a second.
 */
package com.ralvevex.classroom.util;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadVideoService extends IntentService
{
    public enum DownLoadStatus
    {
        Normal, Start, Cancel, Failed, Loading, Completion
    }

    /**
     * Loading broadcasts also carry Extra_Progress, a float percentage rounded to one decimal
     * place.
     */
    public static final String Action_Update_Download_Video_Status = "Action_Update_Download_Video_Status";
    public static final String Extra_Status = "status";
    public static final String Extra_Path = "path";
    public static final String Extra_Progress = "progress";
    public static final String Extra_Content_Length = "content_length";
    // Static: Android stops the service once onHandleIntent returns, so a Cancel reaches a new
    // instance.
    private static Map<String, DownLoadRunnable> maps = new HashMap<>();

    public DownLoadVideoService()
    {
        super("DownLoadVideoService");
    }

    /**
     * Cancel only reaches a download started with exactly the same path string, since the map is
     * keyed by it.
     */
    public static void cancelDownLoadPath(Context context, String path) {

        Intent serviceIntent = new Intent(context, DownLoadVideoService.class);
        serviceIntent.putExtra(Extra_Status, DownLoadVideoService.DownLoadStatus.Cancel);
        serviceIntent.putExtra(Extra_Path, path);
        context.startService(serviceIntent);
    }

    public static void startDownLoadPath(Context context, String path) {
        Intent serviceIntent = new Intent(context, DownLoadVideoService.class);
        serviceIntent.putExtra(Extra_Status, DownLoadStatus.Start);
        serviceIntent.putExtra(Extra_Path, path);
        context.startService(serviceIntent);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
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
     * 四舍五入
     * @param d
     * @param decimalPlace  保留小数位数（小数点后数位）
     * @return
     */
    public static BigDecimal round(float d, int decimalPlace)
    {
        // Going through Float.toString keeps the float's short decimal form instead of its exact
        // binary value, so round(12.35f, 1) gives 12.4.
        BigDecimal bd = new BigDecimal(Float.toString(d));
        return bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);//小数点后保留decimalPlace位
    }

    class DownLoadRunnable implements Runnable
    {
        String path;
        File dstFile;
        volatile boolean stop = false;
        public DownLoadRunnable(String path)
        {
            this.path = path;
            // getDestDic returns null for URLs with too few segments. dstFile then stays null, and
            // run reports Failed.
            File destDir = getDestDic(path);
            if(destDir == null || destDir.exists() || destDir.mkdirs())
            {
                String fileName = path.substring(path.lastIndexOf('/') + 1, path.length());
                if (destDir != null) {
                    dstFile = new File(destDir, fileName);
                }
            }
        }

        public File getDestDic(String path) {
            String targetPath = path.replace("http://", "");
            String[] pathArray = targetPath.split("/");
            if (pathArray.length < 3) {
                return null;
            }
            String dirName = targetPath.substring(targetPath.indexOf('/') + 1, targetPath.lastIndexOf('/'));
            return new File(getFilesDir(), dirName);
        }

        public void cancel()
        {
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
                // A URL with no destination folder ends right after the Start broadcast, with
                // Failed.
                if (dstFile == null) {
                    updateStatus(DownLoadStatus.Failed,path);
                    return;
                }
                // An earlier copy of the file is removed so the new bytes do not mix with it.
                if(dstFile.exists()) dstFile.delete();
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(path).build();
                Response response = client.newCall(request).execute();
                if(response.isSuccessful())
                {
                    long contentLength = response.body().contentLength();
                    InputStream is = response.body().byteStream();
                    FileOutputStream fos = new FileOutputStream(dstFile);
                    byte[] buffer = new byte[1 * 1024];
                    int len;
                    long totalSize = 0;
                    long oldTime = 0;
                    float progress = 0.0f;
                    // stop is checked before each 1 KB read, so a cancel ends the loop within one
                    // chunk.
                    while (!stop && (len = is.read(buffer)) != -1)
                    {
                        totalSize += len;
                        fos.write(buffer, 0, len);
                        // Progress is sent only when the server gave a length. The first chunk
                        // always sends one because oldTime is 0; after that one is sent only when
                        // more than 1000 ms have passed.
                        if(contentLength > 0 && (oldTime == 0 || System.currentTimeMillis() - oldTime > 1000))
                        {
                            // 100 * totalSize is computed as a long before the float division.
                            // Example: 512000 of 2048000 bytes gives 25.0. The value is then
                            // rounded to one decimal place.
                            progress = round((float)(100 * totalSize)/contentLength,1).floatValue();

                            Intent updateStatus = new Intent(Action_Update_Download_Video_Status);
                            updateStatus.putExtra(Extra_Path,path);
                            updateStatus.putExtra(Extra_Status,DownLoadStatus.Loading);
                            updateStatus.putExtra(Extra_Progress,progress);
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(updateStatus);
                            oldTime = System.currentTimeMillis();
                        }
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
                    return;
                }
                response.close();
                updateStatus(DownLoadStatus.Failed,path);
            }
            catch (Exception e)
            {
                // Any exception broadcasts Failed and deletes the partial file.
                e.printStackTrace();
                updateStatus(DownLoadStatus.Failed,path);
                if(dstFile.exists())
                    dstFile.delete();
            }
        }
    }

    /**
     * Goes through LocalBroadcastManager, so only receivers inside this app get the status.
     */
    private void updateStatus(DownLoadStatus status,String path)
    {
        Intent updateStatus = new Intent(Action_Update_Download_Video_Status);
        updateStatus.putExtra(Extra_Path,path);
        updateStatus.putExtra(Extra_Status,status);
        LocalBroadcastManager.getInstance(this).sendBroadcast(updateStatus);
    }
}
