package com.ralvevex.classroom.main.ui;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

public class DownLoadCourseActivity extends AppCompatActivity {
    public static void downVideo(Context context, String json) {
    }
}
