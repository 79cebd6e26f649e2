package com.ralvevex.classroom.account.ui;

import android.support.v7.app.AppCompatActivity;

public class SoftProtocolActivity extends AppCompatActivity {
}
