/*
 * Shows the installed version name and lets the user run an update check by hand. The toolbar's
 * navigation button closes the screen.
 */
package com.ralvevex.classroom.mine.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.util.VersionControl;

/**
 * The app's name and version, and a user-started check for a new version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The package manager is asked about this app's own package. If the lookup fails, the
        // version text keeps whatever the layout gave it and the rest of the screen still comes
        // up.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.version)).setText(getString(R.string.about_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        findViewById(R.id.item_check_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes false here, whereas the automatic check in MainActivity's onCreate passes
                // true. This tap runs the check again every time it is pressed.
                VersionControl.checkNewVersion(false, AboutActivity.this);
            }
        });
    }
}
