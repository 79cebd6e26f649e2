/*
 * Shows the software usage agreement screen, with a toolbar whose navigation button leaves it.
 */
package com.ralvevex.classroom.account.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralvevex.classroom.R;

/**
 * 软件使用协议
 */
public class SoftProtocolActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soft_protocol);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the back behaviour, so the navigation icon and the back key leave the
                // screen the same way.
                onBackPressed();
            }
        });
    }
}
