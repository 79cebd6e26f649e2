/*
 * Downloads an APK named by the "url" extra into the external Download folder and shows its
 * progress in a notification. If the file has the same package name and signatures as the
 * installed app, it then opens the system installer. onHandleIntent stores an Entry with the
 * notification views, and the download loop writes progress into that entry. An UpdateRunnable on
 * a Handler redraws the notification from the entry every 2 seconds. When the download returns,
 * the redraws stop and the notification is removed.
 */
package com.ralvevex.classroom.util;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.NotificationCompat;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.mine.ui.AboutActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadFileService extends IntentService {
    private static final String TAG = DownloadFileService.class.getSimpleName();
    /**
     * Holds the state of one notification. The download loop sets progress, and UpdateRunnable
     * reads it to redraw.
     */
    class Entry
    {
        int id;
        RemoteViews rViews;
        float progress;
        Notification notification;
        @Override
        public String toString() {
            return "Entry{" +
                    "id=" + id +
                    ", rViews=" + rViews +
                    ", progress=" + progress +
                    ", notification=" + notification +
                    '}';
        }
    }

    private NotificationManager notificationManager;
    private SparseArray<Entry> list = new SparseArray<>();
    Handler handler = new Handler();
    public DownloadFileService()
    {
        super("io.dcloud.H5CBF69DAdownload");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        String downloadUrl = intent.getExtras().getString("url");
        // The PendingIntent opens AboutActivity when the user deletes the notification.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notifyIntent = new Intent(this,AboutActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, 0);
        RemoteViews rViews = new RemoteViews(getPackageName(), R.layout.downloadfile_layout);
        rViews.setProgressBar(R.id.progressBar, 100, 0, false);
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDeleteIntent(pendingIntent)
                .setContent(rViews)
                .setTicker(getString(R.string.download_now))
                .setWhen(System.currentTimeMillis()).build();
        // The id is the number of entries so far. Nothing here removes an entry, so one service
        // instance gives ids 0, 1, 2 in turn, each with its own notification.
        int id = list.size();
        Entry entry = new Entry();
        entry.id = id;
        entry.rViews = rViews;
        entry.notification = notification;
        list.put(id,entry);
        UpdateRunnable mUpdateRunnable = new UpdateRunnable(id);
        // The redraw starts now and keeps reposting itself until removeCallbacks runs after the
        // download.
        handler.post(mUpdateRunnable);
        notificationManager.notify(id, notification);
        File destDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Download");
        if(destDir.exists() || destDir.mkdir())
        {

            // The id is appended to the file name unless it is 0, so id 2 adds "2" and parallel
            // names do not collide.
            File dstFile = new File(destDir, String.format("io.dcloud.H5CBF69DA%s.apk", id == 0 ? "" : String.valueOf(id)));
            // downLoad blocks this worker thread until the transfer ends, and the Handler's
            // redraws keep running meanwhile.
            downLoad(id,downloadUrl,dstFile);
            handler.removeCallbacks(mUpdateRunnable);
            notificationManager.cancel(id);
        }
    }

    class UpdateRunnable implements Runnable
    {
        private int id = 0;
        public UpdateRunnable(int id)
        {
            this.id = id;
        }

        @Override
        public void run()
        {
            Entry entry = list.get(id);
            if(entry != null)
            {
                entry.rViews.setProgressBar(R.id.progressBar, 100, (int) entry.progress, false);
                entry.rViews.setCharSequence(R.id.info_content, "setText", getString(R.string.download_now)+entry.progress+"%");
                entry.notification.contentView = entry.rViews;
                notificationManager.notify(id, entry.notification);
            }
            // Reposts itself every 2000 ms, even when the entry is missing, until the callbacks
            // are removed.
            handler.postDelayed(this, 2000L);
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
        BigDecimal bd = new BigDecimal(Float.toString(d));
        return bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);//小数点后保留decimalPlace位
    }

    protected void downLoad(int id, String sUrl, File dstFile)
    {
        try
        {
            if(dstFile.exists()) dstFile.delete();
            // The whole URL is form-encoded, so a space becomes '+'. The next step turns that into
            // %20, for example "my app.apk" becomes "my%20app.apk".
            String urlString = URLEncoder.encode(sUrl,"utf-8");
            // Separators, query marks and existing escapes stay as they were.
            urlString = urlString.replaceAll("\\+", "%20").replaceAll("%3A",":").replaceAll("%2F","/")
                    .replaceAll("%3F","?").replaceAll("%3D","=").replaceAll("%26","&").replaceAll("%25","%");
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(urlString).build();
            Response response = client.newCall(request).execute();

            // A missing Content-Length header counts as "0" and ends the download without creating
            // a file. A non-numeric value throws, and the catch below handles it.
            long fileLength = Long.valueOf(response.header("Content-Length", "0"));
            if(fileLength == 0) {
                response.close();
                return;
            }
            InputStream is = response.body().byteStream();
            FileOutputStream fos = new FileOutputStream(dstFile);
            byte[] buffer = new byte[1 * 1024];
            int len;
            int totalSize = 0;
            while ((len = is.read(buffer)) != -1)
            {
                totalSize += len;
                fos.write(buffer, 0, len);
                Entry entry = list.get(id);
                if(entry != null)
                {
                    // Percentage with two decimal places. Example: 262144 of 1048576 bytes gives
                    // 25.00. totalSize is an int.
                    entry.progress = round(((totalSize*100f)/(float)fileLength),2).floatValue();
                }
            }
            fos.close();
            response.close();
            // The installer opens only for an APK that passes the package and signature check; any
            // other file is deleted.
            if(!isSignedLikeInstalledApp(dstFile))
            {
                dstFile.delete();
                return;
            }
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(dstFile), "application/vnd.android.package-archive");
            startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if(dstFile.exists())
                dstFile.delete();
        }
    }

    /**
     * Returns false if the archive cannot be parsed, has no signatures, or declares another
     * package name. Otherwise it compares the archive's signature array, element by element in
     * order, with the installed app's signatures.
     */
    private boolean isSignedLikeInstalledApp(File apk)
    {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if(archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName))
            return false;
        try
        {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

}
