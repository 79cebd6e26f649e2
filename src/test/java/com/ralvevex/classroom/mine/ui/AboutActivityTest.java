/*
 * Robolectric tests of AboutActivity's update check against versions set on the server with
 * setAppVersion. Against the app's 104, the tests expect an optional update for 105 with 100, none
 * for 104, and a forced update for 105 with 105. checkNewVersion taps the check item and returns
 * the new dialog, and ok taps its positive button and returns the download service intent. The
 * first test then runs DownloadFileService by hand and follows its notification to the end of the
 * download.
 */
package com.ralvevex.classroom.mine.ui;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.StandInTest;
import com.ralvevex.classroom.util.DownloadFileService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app runs as version 104; each test sets the version the stand-in offers.
 */
public class AboutActivityTest extends StandInTest {
    /**
     * The url extra the download service must receive for version 105.
     */
    private static final String APK = "http://api.app-vendor.example/files/apk/classroom-105.apk";

    @Test
    public void optionalUpdateDownloadsAndDropsForeignApk() throws Exception {
        server.setAppVersion(105, 100);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Version 104 shown as 1.0.4.
        assertEquals("版本 1.0.4", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        AlertDialog dialog = checkNewVersion(activity);
        assertEquals("正在检查更新…", ShadowToast.getTextOfLatestToast());
        assertEquals("1. 课程详情页支持分页浏览\n2. 修复作业上传的若干问题", shadowOf(dialog).getMessage());
        // The service intent is kept so the service can be created and started below.
        Intent service = ok(activity, dialog);

        final NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // the server's lock holds the download back while its notification is up
        synchronized (server) {
            // One start command runs the download; a single notification shows it in progress.
            Robolectric.buildService(DownloadFileService.class, service).create().startCommand(0, 1);
            waitUntil(() -> shadowOf(manager).size() == 1);
        }
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification uses the download layout, and dismissing it leads back to
        // AboutActivity.
        assertEquals(R.layout.downloadfile_layout, notification.contentView.getLayoutId());
        assertEquals(AboutActivity.class.getName(),
                shadowOf(notification.deleteIntent).getSavedIntent().getComponent().getClassName());
        // The notification goes away once the download has finished.
        waitUntil(() -> shadowOf(manager).size() == 0);
        // not signed like the app: deleted, and no installer opened
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Download/io.dcloud.H5CBF69DA.apk").exists());
        // No activity, an installer included, was started from the application.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void upToDateAndForcedUpdate() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version is set after the screen is built; the check reads it only when the item is
        // tapped.
        server.setAppVersion(104, 100);
        activity.findViewById(R.id.item_check_update).performClick();
        // An equal version gives the up-to-date toast and no dialog.
        waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // below the base version: OK downloads, back ends the app
        server.setAppVersion(105, 105);
        // The app's 104 is below base 105, so the update is forced; OK still starts the download.
        ok(activity, checkNewVersion(activity));
        // A second check shows a new dialog; pressing back on it must end the process.
        checkNewVersion(activity).onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static AlertDialog checkNewVersion(AboutActivity activity) throws Exception {
        // The latest dialog stays set after it is used, so the previous one is remembered and a
        // different instance awaited; this also works when no dialog existed yet and before is
        // null.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        activity.findViewById(R.id.item_check_update).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps OK and returns the download the dialog started. */
    private static Intent ok(AboutActivity activity, AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted work, so the toast and service start are done before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(APK, service.getStringExtra("url"));
        return service;
    }
}
