/*
 * Lists a lesson's test paper and its attachment, shows each one's download state, and sends start
 * or cancel requests for a URL to DownLoadService. State starts out empty and is filled only from
 * the service's local broadcasts, keyed by URL.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.util.DownLoadService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the test paper and, when there is one, its attachment; a tap starts or cancels the
 * download of one into the Download folder through DownLoadService.
 */
public class DownloadWorkActivity extends AppCompatActivity {

    /**
     * The paper's URL comes first, then the attachment's.
     */
    public static Intent newInstance(Context context, ArrayList<String> paths) {
        // The URLs travel as a string ArrayList in the "paths" extra.
        return new Intent(context, DownloadWorkActivity.class).putStringArrayListExtra("paths", paths);
    }

    /**
     * Empty until the first broadcast, so every row starts with the normal status text.
     */
    private Map<String, DownLoadService.DownLoadStatus> statusMap = new HashMap<>();
    private ArrayAdapter<String> adapter;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The URL in the broadcast picks the row; a URL not in the list only adds an unused
            // entry.
            statusMap.put(intent.getStringExtra(DownLoadService.Extra_Path), (DownLoadService.DownLoadStatus) intent.getSerializableExtra(DownLoadService.Extra_Status));
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.download_work_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The same list backs the adapter and the click handler, so a position means the same row
        // in both.
        final ArrayList<String> paths = getIntent().getStringArrayListExtra("paths");
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_2, android.R.id.text1, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setText(position == 0 ? R.string.download_paper : R.string.download_attachment);
                ((TextView) view.findViewById(android.R.id.text2)).setText(statusText(statusMap.get(getItem(position))));
                return view;
            }
        };
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                // The service receives the wanted state in the status extra: Cancel if the current
                // state is Start, otherwise Start, so a completed, failed or cancelled file is
                // requested again.
                startService(new Intent(DownloadWorkActivity.this, DownLoadService.class)
                        .putExtra(DownLoadService.Extra_Status, statusMap.get(path) == DownLoadService.DownLoadStatus.Start ? DownLoadService.DownLoadStatus.Cancel : DownLoadService.DownLoadStatus.Start)
                        .putExtra(DownLoadService.Extra_Path, path));
            }
        });
        // Registered in onCreate and removed in onDestroy, so updates arrive for the activity's
        // whole life.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(DownLoadService.Action_Update_Download_Status));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    private int statusText(DownLoadService.DownLoadStatus status) {
        // No broadcast yet for this URL, so the row shows the normal text.
        if (status == null) {
            return R.string.download_status_normal;
        }
        switch (status) {
            case Start:
                return R.string.download_status_start;
            case Completion:
                return R.string.download_status_completion;
            case Failed:
                return R.string.download_status_failed;
            case Cancel:
                return R.string.download_status_cancel;
            default:
                return R.string.download_status_normal;
        }
    }
}
