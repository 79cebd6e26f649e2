/*
 * Robolectric tests of the lesson screen CourseSignUpItemActivity for order 1001, and of the
 * screens it opens. openLesson fetches the course detail from the server, serializes one lesson
 * with Gson and launches the activity as the detail screen does, then waits for loadLayout to go
 * away. The tests cover the error-and-retry path, question pages and wrong marks, and the video
 * handed to the player. They also cover homework upload and deletion through UpLoadWorkActivity,
 * with request codes 777 and 778, and saving a report image once into external storage and the
 * media store.
 */
package com.ralvevex.classroom.main.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.ralvevex.classroom.R;
import com.ralvevex.classroom.StandInTest;
import com.ralvevex.classroom.main.reponse.CourseDetailByIdResponseBody;
import com.ralvevex.classroom.network.AjaxFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LessonTest extends StandInTest {

    /** A lesson of order 1001 as the course detail screen opens it; the first: 17 questions, 2 works, a report. */
    public static CourseSignUpItemActivity openLesson(int index) throws Exception {
        // Lessons come from the live course detail call, so the index follows the server's order
        // in getCourseDetailsList.
        Object lesson = AjaxFactory.getInstance().getCourseDetail(1001).execute().body().getCourseSignUp().getCourseDetailsList().get(index);
        final CourseSignUpItemActivity activity = Robolectric.buildActivity(CourseSignUpItemActivity.class,
                CourseSignUpItemActivity.newIntent(app(), new Gson().toJson(lesson))).setup().get();
        // Both the success and the error path leave loadLayout gone: the first test sees the error
        // layout right after this returns.
        waitUntil(() -> activity.findViewById(R.id.loadLayout).getVisibility() == View.GONE);
        return activity;
    }

    /** The path the lesson handed to the player stand-in. */
    public static String playing(Activity lesson) {
        // The player is expected as the first child of videoContainer, a ViewGroup whose first
        // child is the VideoView; a different nesting breaks this lookup.
        ViewGroup player = (ViewGroup) ((ViewGroup) lesson.findViewById(R.id.videoContainer)).getChildAt(0);
        return shadowOf((VideoView) player.getChildAt(0)).getVideoPath();
    }

    private static View cell(RecyclerView recyclerView, int position, int id) {
        // RecyclerView creates view holders only in a layout pass, so the list is measured
        // unconstrained and laid out at 1000 by 2000 first; a position outside that area has no
        // holder and makes the lookup throw.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1000, 2000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static List<CourseDetailByIdResponseBody.CourseDetailsBean.StudentWorkListBean> serverWorks() throws Exception {
        // Sends the same lesson detail request each time, so uploads and deletions are checked
        // against the server's stored list, not only the adapter.
        return AjaxFactory.getInstance().getCourseDetailBySequenceAction("1", "1001", "1").execute().body().getCourseDetails().getStudentWorkList();
    }

    @Test
    public void lessonShowsDetailAndHandsVideosToPlayer() throws Exception {
        signIn("13900000000", "654321");
        CourseSignUpItemActivity lesson = openLesson(0);
        // another user's order: the server refuses, a tap on the error retries as the signed-in user
        assertEquals(View.VISIBLE, lesson.errorLayout.getVisibility());
        signIn(MOBILE, PASSWORD);
        // The tap on the error layout sends the request again after the account changed, so this
        // attempt succeeds.
        lesson.errorLayout.performClick();
        waitUntil(() -> lesson.normalLayout.getVisibility() == View.VISIBLE);

        // 17 questions in pages of fifteen give two tabs, the second labelled 16-17.
        assertEquals(2, lesson.questionTabLayout.getTabCount());
        assertEquals("16-17", lesson.questionTabLayout.getTabAt(1).getText());
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.reportButton).getVisibility());
        assertEquals(View.GONE, lesson.noReportView.getVisibility());
        // The badge keeps its text in the private mText field, read by reflection; it holds the
        // work count, 2 before any upload.
        assertEquals("2", ReflectionHelpers.getField(lesson.workCountView, "mText"));
        // the badge's count is drawn as tall as the digits of the button it sits on
        Rect count = new Rect(), button = new Rect();
        ((Paint) ReflectionHelpers.getField(lesson.workCountView, "mTextPaint")).getTextBounds("2", 0, 1, count);
        ((Button) lesson.findViewById(R.id.upLoadWorkAction)).getPaint().getTextBounds("2", 0, 1, button);
        // On failure the message shows both heights.
        assertTrue(count.height() + " < " + button.height(), count.height() >= button.height());
        // wrong: 2, 5, 11, 16
        assertEquals(View.VISIBLE, cell(lesson.questionRecyclerView, 1, R.id.wrong).getVisibility());
        assertEquals(View.GONE, cell(lesson.questionRecyclerView, 2, R.id.wrong).getVisibility());
        lesson.questionTabLayout.getTabAt(1).select();
        // On the second page position 0 is question 16, marked, and position 1 is question 17, not
        // marked.
        assertEquals(View.VISIBLE, cell(lesson.questionRecyclerView, 0, R.id.wrong).getVisibility());
        assertEquals(View.GONE, cell(lesson.questionRecyclerView, 1, R.id.wrong).getVisibility());

        lesson.courseButton.performClick();
        // The course button plays the lesson's own video; on failure the message is the path
        // actually handed over.
        assertTrue(playing(lesson), playing(lesson).matches("http://.*/files/video/c1-01\\.mp4"));
        // Still on the second page, position 1 is question 17, so its video q-c1-01-17 is handed
        // over.
        cell(lesson.questionRecyclerView, 1, R.id.name).performClick();
        assertTrue(playing(lesson), playing(lesson).endsWith("/files/video/q-c1-01-17.mp4"));

        lesson.toolbar.getMenu().performIdentifierAction(R.id.action_download, 0);
        Intent download = shadowOf(lesson).getNextStartedActivity();
        assertEquals(DownLoadCourseActivity.class.getName(), download.getComponent().getClassName());
        // The download screen gets the whole lesson: all 17 questions, not only the two on the
        // current page.
        assertEquals(17, new Gson().fromJson(download.getStringExtra("json"), CourseDetailByIdResponseBody.CourseDetailsBean.class).getCourseQuestionList().size());

        // The second lesson has no report: the report button, question list and work badge are
        // hidden and the no-report view is shown.
        CourseSignUpItemActivity noReport = openLesson(1);
        assertEquals(View.GONE, noReport.findViewById(R.id.reportButton).getVisibility());
        assertEquals(View.GONE, noReport.questionLayout.getVisibility());
        assertEquals(View.VISIBLE, noReport.noReportView.getVisibility());
        assertEquals(View.GONE, noReport.workCountView.getVisibility());
    }

    private static UpLoadWorkActivity openWork(CourseSignUpItemActivity lesson) {
        // Runs posted main-looper work before the click.
        shadowOf(Looper.getMainLooper()).idle();
        lesson.findViewById(R.id.upLoadWorkAction).performClick();
        ShadowActivity.IntentForResult started = shadowOf(lesson).getNextStartedActivityForResult();
        // The upload screen is started for a result with request code 777; backToLesson delivers
        // that result against the same intent.
        assertEquals(777, started.requestCode);
        return Robolectric.buildActivity(UpLoadWorkActivity.class, started.intent).setup().get();
    }

    private static void backToLesson(CourseSignUpItemActivity lesson, UpLoadWorkActivity work) {
        // finish comes first so the result the upload screen set is final, then its code and
        // intent reach the lesson as onActivityResult and idling runs the lesson's follow-up work.
        work.finish();
        shadowOf(lesson).receiveResult(work.getIntent(), shadowOf(work).getResultCode(), shadowOf(work).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeworkIsPickedCroppedUploadedViewedAndDeleted() throws Exception {
        signIn(MOBILE, PASSWORD);
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CourseSignUpItemActivity lesson = openLesson(0);
        // Recorded now to check later that returning from the upload screen leaves the question
        // cells' width unchanged.
        int cellWidth = cell(lesson.questionRecyclerView, 0, R.id.name).getWidth();
        UpLoadWorkActivity work = openWork(lesson);

        work.findViewById(R.id.addPicButton).performClick();
        // Item 1 of the add-picture dialog is the gallery choice, which starts ACTION_GET_CONTENT.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(work).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File gallery = new File(work.getCacheDir(), "gallery.png");
        // A PNG from the server's files is returned as the gallery pick, as a file URI.
        Files.copy(Paths.get("stubs/server/files/pic/a1.png"), gallery.toPath());
        shadowOf(work).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery)));

        ShadowActivity.IntentForResult crop = shadowOf(work).getNextStartedActivityForResult();
        // The picked image goes to the crop action with request code 778; with no aspectX extra
        // the crop is not tied to a ratio, unlike the head picture.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(778, crop.requestCode);
        assertFalse(crop.intent.hasExtra("aspectX"));
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The crop output must not exist beforehand; the test writes it itself by copying the crop
        // input, as a crop activity would.
        assertFalse(cropped.exists());
        Files.copy(Paths.get(crop.intent.getData().getPath()), cropped.toPath());
        shadowOf(work).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The lesson had two works, so three adapter items mean the upload went through.
        waitUntil(() -> work.recyclerView.getAdapter().getItemCount() == 3);
        List<CourseDetailByIdResponseBody.CourseDetailsBean.StudentWorkListBean> works = serverWorks();
        assertEquals(3, works.size());
        // The new work is third in the server's list, index 2.
        String uploaded = works.get(2).getWorkUrl();
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(uploaded).build()).execute().body().bytes();
        // The stored bytes must equal the gallery file, since the crop output here is a copy of
        // the crop input.
        assertArrayEquals(Files.readAllBytes(gallery.toPath()), stored);

        // Tapping the uploaded image opens ReportActivity with the work's URL in the path extra.
        cell(work.recyclerView, 2, R.id.image).performClick();
        Intent report = shadowOf(work).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(uploaded, report.getStringExtra("path"));
        backToLesson(lesson, work);
        // Back in the lesson the badge reads 3, the toolbar menu still has one item and the
        // question cell keeps its width.
        assertEquals("3", ReflectionHelpers.getField(lesson.workCountView, "mText"));
        assertEquals(1, lesson.toolbar.getMenu().size());
        assertEquals(cellWidth, cell(lesson.questionRecyclerView, 0, R.id.name).getWidth());

        UpLoadWorkActivity again = openWork(lesson);
        // Deleting the first work asks for confirmation first.
        cell(again.recyclerView, 0, R.id.deleteButton).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除本张作业？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Three works less one leaves two, and the uploaded work moves from index 2 to index 1 on
        // the server.
        waitUntil(() -> again.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals(2, serverWorks().size());
        assertEquals(uploaded, serverWorks().get(1).getWorkUrl());
        backToLesson(lesson, again);
        assertEquals("2", ReflectionHelpers.getField(lesson.workCountView, "mText"));
    }

    /** The device's media store as it takes rows from an app of target SDK 23: as given, path included. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * The values of the last insert; null until the app inserts a row.
         */
        ContentValues inserted;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            // Returns the given URI with row id 1 appended, as a provider reports a new row.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void reportIsSavedOnce() throws Exception {
        signIn(MOBILE, PASSWORD);
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registered under MediaStore.AUTHORITY, so the app's media store inserts reach this
        // provider.
        MediaStoreStandIn mediaStore = Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY).get();
        CourseSignUpItemActivity lesson = openLesson(0);
        lesson.findViewById(R.id.reportButton).performClick();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(lesson).getNextStartedActivity()).setup().get();
        // Picasso hands its results over in batches after a delay: let the clock run
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // The test takes a single menu item as the sign that the report image is ready to
            // save.
            return report.toolbar.getMenu().size() == 1;
        });
        // Where the first lesson's report of order 1001 is expected to be written under external
        // storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "RalveVex/Image/r-1001-01.png");

        // The save item has id 0.
        report.toolbar.getMenu().performIdentifierAction(0, 0);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片已保存,路径：" + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
        // The media store row carries the file's absolute path in its _data column.
        assertEquals(saved.getAbsolutePath(), mediaStore.inserted.getAsString("_data"));
        // Clearing the latest toast lets the next wait see only the second save's toast.
        ShadowToast.reset();
        report.toolbar.getMenu().performIdentifierAction(0, 0);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The second save finds the file and reports that it exists instead of writing it again.
        assertEquals("图片已存在,路径：" + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }
}
