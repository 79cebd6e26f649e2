/*
 * Lists one lesson's downloadable videos, the course video first and then one row per question,
 * and shows each row's download state. Tapping a row asks DownLoadVideoService to start or cancel
 * that URL. The service's local broadcasts, keyed by URL, update the status and progress maps and
 * redraw the list. Initial state comes from whether the mapped file already exists in the files
 * dir.
 */
package com.ralvevex.classroom.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvevex.classroom.R;
import com.ralvevex.classroom.main.reponse.CourseDetailByIdResponseBody;
import com.ralvevex.classroom.util.DownLoadVideoService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists a lesson's course video and question videos; a tap starts or cancels the download of one
 * into the files dir, where CourseSignUpItemActivity looks for a local copy.
 */
public class DownLoadCourseActivity extends AppCompatActivity {

    /**
     * The json is the Gson form of a CourseDetailByIdResponseBody.CourseDetailsBean.
     */
    public static void downVideo(Context context, String json) {
        // Entry point; the bean arrives as JSON in the "json" extra.
        context.startActivity(new Intent(context, DownLoadCourseActivity.class).putExtra("json", json));
    }

    /**
     * Row labels, kept by index in step with the paths list the adapter shows; both are filled in
     * the same order in onCreate.
     */
    private List<String> names = new ArrayList<>();
    /**
     * Keyed by video URL; every listed URL gets an entry in onCreate, so statusText always
     * receives a value for a row.
     */
    private Map<String, DownLoadVideoService.DownLoadStatus> statusMap = new HashMap<>();
    /**
     * Only filled from broadcasts; before the first update a row has no progress entry.
     */
    private Map<String, Float> progressMap = new HashMap<>();
    private ArrayAdapter<String> adapter;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts carry the URL, so updates match rows by URL, not by position.
            String path = intent.getStringExtra(DownLoadVideoService.Extra_Path);
            statusMap.put(path, (DownLoadVideoService.DownLoadStatus) intent.getSerializableExtra(DownLoadVideoService.Extra_Status));
            // Read with a default of 0 when the broadcast has no progress extra.
            progressMap.put(path, intent.getFloatExtra(DownLoadVideoService.Extra_Progress, 0));
            // Redraws every row because the row's text is built from the maps each time getView
            // runs.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.download_course_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Rebuilt from the JSON passed by downVideo.
        CourseDetailByIdResponseBody.CourseDetailsBean body = new Gson().fromJson(getIntent().getStringExtra("json"), CourseDetailByIdResponseBody.CourseDetailsBean.class);
        final List<String> paths = new ArrayList<>();
        // The same choice of URL as the lesson's course button, so the copy lands where it looks.
        String videoPath = body.getCourseVideo().getVideoUrl();
        // videoFileUrl wins whenever it is non-empty, otherwise videoUrl is used.
        if (!TextUtils.isEmpty(body.getCourseVideo().getVideoFileUrl())) {
            videoPath = body.getCourseVideo().getVideoFileUrl();
        }
        // With no usable course video URL, the list starts straight with the questions.
        if (!TextUtils.isEmpty(videoPath)) {
            paths.add(videoPath);
            names.add(getString(R.string.download_course_video));
        }
        // A missing question list just means no question rows.
        if (body.getCourseQuestionList() != null) {
            for (CourseDetailByIdResponseBody.CourseDetailsBean.CourseQuestionListBean question : body.getCourseQuestionList()) {
                // Each question's label carries its questionNumber as the string format argument.
                paths.add(question.getQuestionUrl());
                names.add(getString(R.string.download_question_video, question.getQuestionNumber()));
            }
        }
        for (String path : paths) {
            File file = getDestFile(path);
            // A file already at the mapped path starts as Completion; a missing file, or a URL
            // getDestFile cannot map, starts as Normal.
            statusMap.put(path, file != null && file.exists() ? DownLoadVideoService.DownLoadStatus.Completion : DownLoadVideoService.DownLoadStatus.Normal);
        }

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_2, android.R.id.text1, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The item is the URL, used to look up both maps; the label comes from names at
                // the same position.
                String path = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(names.get(position));
                ((TextView) view.findViewById(android.R.id.text2)).setText(statusText(statusMap.get(path), progressMap.get(path)));
                return view;
            }
        };
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                DownLoadVideoService.DownLoadStatus status = statusMap.get(path);
                // Start or Loading cancels; any other state, Completion included, starts the
                // download again.
                if (status == DownLoadVideoService.DownLoadStatus.Start || status == DownLoadVideoService.DownLoadStatus.Loading) {
                    DownLoadVideoService.cancelDownLoadPath(DownLoadCourseActivity.this, path);
                } else {
                    DownLoadVideoService.startDownLoadPath(DownLoadCourseActivity.this, path);
                }
            }
        });
        // Registered for the activity's whole life, from onCreate to onDestroy, so updates still
        // land in the maps while it is in the background.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(DownLoadVideoService.Action_Update_Download_Video_Status));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Loading shows the progress through String.valueOf, so a progress of 42.5 appears as "42.5"
     * in the string.
     */
    private String statusText(DownLoadVideoService.DownLoadStatus status, Float progress) {
        switch (status) {
            case Start:
                return getString(R.string.download_status_start);
            case Loading:
                return getString(R.string.download_status_loading, String.valueOf(progress));
            case Completion:
                return getString(R.string.download_status_completion);
            case Failed:
                return getString(R.string.download_status_failed);
            case Cancel:
                return getString(R.string.download_status_cancel);
            default:
                return getString(R.string.download_status_normal);
        }
    }

    // The mapping of CourseSignUpItemActivity.getDestFile: files dir + the URL's path without host.
    private File getDestFile(String filePath) {
        String path = filePath.replace("http://", "");
        // Fewer than three parts means no directory between host and file name, as in
        // "host/c.mp4", and no local path is mapped.
        if (path.split("/").length < 3) {
            return null;
        }
        // The directory is everything between the first and last slash: "a/b" in the example, so
        // the file is filesDir/a/b/c.mp4.
        File dirs = new File(getFilesDir(), path.substring(path.indexOf('/') + 1, path.lastIndexOf('/')));
        return new File(dirs, path.substring(path.lastIndexOf('/') + 1));
    }
}
