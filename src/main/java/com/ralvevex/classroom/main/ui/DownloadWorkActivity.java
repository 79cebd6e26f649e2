package com.ralvevex.classroom.main.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

public class DownloadWorkActivity extends AppCompatActivity {
    public static Intent newInstance(Context context, ArrayList<String> paths) {
        return new Intent(context, DownloadWorkActivity.class);
    }
}
