/*
 * Screen showing the service phone number. Tapping the number hands it to the dialer with
 * ACTION_DIAL, which fills in the number without placing the call, so no call permission is
 * needed. The toolbar button closes the screen.
 */
package com.ralvevex.classroom.mine.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralvevex.classroom.R;

/**
 * The school's service number; a tap opens the dialer with it.
 */
public class CallGuestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_guest);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number comes from the service_phone string resource, prefixed with the tel:
                // scheme. Changing the number means changing that resource, not this code.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.service_phone))));
            }
        });
    }
}
