package com.ralvevex.classroom.discovery;

import android.support.v7.app.AppCompatActivity;

public class SimpleWebActivity extends AppCompatActivity {
}
