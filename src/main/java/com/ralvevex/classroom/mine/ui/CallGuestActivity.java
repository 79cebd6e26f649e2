package com.ralvevex.classroom.mine.ui;

import android.support.v7.app.AppCompatActivity;

public class CallGuestActivity extends AppCompatActivity {
}
