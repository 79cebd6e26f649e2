/*
 * Drives the lesson download screens end to end. A row tap makes the list start a download
 * service, the test runs that service itself, and each row's status text is read back after every
 * step. The first test downloads the lesson video, checks its broadcast statuses and the local
 * playback, then cancels a question download while the server is held. The second test downloads a
 * paper and an attachment, compares their bytes with the server's files, and cancels a
 * re-download.
 */
package com.ralvevex.classroom.util;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.StandInTest;
import com.ralvevex.classroom.main.ui.CourseSignUpItemActivity;
import com.ralvevex.classroom.main.ui.DownLoadCourseActivity;
import com.ralvevex.classroom.main.ui.DownloadWorkActivity;
import com.ralvevex.classroom.main.ui.LessonTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTest extends StandInTest {

    /**
     * Builds a new row view from the adapter rather than reading the one on screen, so the text
     * reflects the adapter's data at the moment of the call. The two lines are joined with one
     * space.
     */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(android.R.id.text1)).getText() + " " + ((TextView) row.findViewById(android.R.id.text2)).getText();
    }

    /** Taps the row and returns the intent it started the service with. */
    private static Intent tap(ListView list, int position) {
        shadowOf(list).performItemClick(position);
        // Robolectric does not run started services; it only records the intent, which run then
        // executes.
        return shadowOf(app()).getNextStartedService();
    }

    /**
     * Runs the started service as Android does: a new instance for the intent, destroyed once
     * onHandleIntent has returned and it stopped itself.
     */
    private static void run(Intent intent) throws Exception {
        ServiceController<? extends Service> service = Robolectric.buildService(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create().startCommand(0, 1);
        // onHandleIntent runs on the service's worker thread, so the test waits for the service to
        // stop itself before destroying it.
        waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void lessonVideosDownloadThenPlayLocally() throws Exception {
        signIn(MOBILE, PASSWORD);
        CourseSignUpItemActivity lesson = LessonTest.openLesson(0);
        ((Toolbar) lesson.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_download, 0);
        Intent open = shadowOf(lesson).getNextStartedActivity();
        ListView list = (ListView) Robolectric.buildActivity(DownLoadCourseActivity.class, open).setup().get().findViewById(R.id.listView);
        // There are 18 rows: the lesson video at row 0 and questions 1 to 17 after it.
        assertEquals(18, list.getCount());
        assertEquals("课程视频 未下载，点击下载", row(list, 0));
        assertEquals("第17题 未下载，点击下载", row(list, 17));

        // the row as the screen shows it at each broadcast of the service
        final List<String> seen = new ArrayList<>();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The row is read inside the receiver, so each entry is the text shown right after
                // that broadcast.
                seen.add(row(list, 0));
            }
        }, new IntentFilter(DownLoadVideoService.Action_Update_Download_Video_Status));
        Intent start = tap(list, 0);
        run(start);
        waitUntil(() -> seen.size() == 3);
        // Three broadcasts arrive, in order: started, progress at 100.0%, finished.
        assertEquals(Arrays.asList("课程视频 正在下载，点击取消", "课程视频 已下载100.0%，点击取消", "课程视频 已下载，点击重新下载"), seen);
        // getDestFile maps the service's path extra to the local file that the lesson then plays.
        File copy = lesson.getDestFile(start.getStringExtra(DownLoadVideoService.Extra_Path));
        assertEquals(24, copy.length());
        lesson.findViewById(R.id.courseButton).performClick();
        assertEquals(copy.getAbsolutePath(), LessonTest.playing(lesson));

        // the server's requests wait for its lock: the cancel reaches the service before any byte
        Intent question = tap(list, 1);
        synchronized (server) {
            run(question);
            waitUntil(() -> row(list, 1).equals("第1题 正在下载，点击取消"));
            // A second tap on a row that is downloading starts the service again, this time to
            // cancel.
            run(tap(list, 1));
        }
        waitUntil(() -> row(list, 1).equals("第1题 已取消，点击重新下载"));
        assertFalse(lesson.getDestFile(question.getStringExtra(DownLoadVideoService.Extra_Path)).exists());
        // A new activity shows the saved states: the finished video stays downloaded, while the
        // cancelled question is back to not downloaded.
        ListView reopened = (ListView) Robolectric.buildActivity(DownLoadCourseActivity.class, open).setup().get().findViewById(R.id.listView);
        assertEquals("课程视频 已下载，点击重新下载", row(reopened, 0));
        assertEquals("第1题 未下载，点击下载", row(reopened, 1));
    }

    @Test
    public void paperAndAttachmentDownload() throws Exception {
        signIn(MOBILE, PASSWORD);
        CourseSignUpItemActivity lesson = LessonTest.openLesson(0);
        lesson.findViewById(R.id.downloadWorkButton).performClick();
        ListView list = (ListView) Robolectric.buildActivity(DownloadWorkActivity.class, shadowOf(lesson).getNextStartedActivity()).setup().get().findViewById(R.id.listView);
        assertEquals("练习试卷 未下载，点击下载", row(list, 0));
        assertEquals("附件 未下载，点击下载", row(list, 1));

        // The paper and the attachment are saved under the external storage's Download folder,
        // named after their server files.
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        run(tap(list, 0));
        waitUntil(() -> row(list, 0).equals("练习试卷 已下载，点击重新下载"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/paper/c1-01.pdf")), Files.readAllBytes(new File(download, "c1-01.pdf").toPath()));
        run(tap(list, 1));
        waitUntil(() -> row(list, 1).equals("附件 已下载，点击重新下载"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/attachment/c1-01-attachment.pdf")), Files.readAllBytes(new File(download, "c1-01-attachment.pdf").toPath()));

        synchronized (server) {
            // Downloads the paper again, now held up by the server lock, so that it can be
            // cancelled.
            run(tap(list, 0));
            waitUntil(() -> row(list, 0).equals("练习试卷 正在下载，点击取消"));
            run(tap(list, 0));
        }
        waitUntil(() -> row(list, 0).equals("练习试卷 已取消，点击重新下载"));
        // After the cancel, no paper remains under that name, not even the copy downloaded before.
        assertFalse(new File(download, "c1-01.pdf").exists());
    }
}
