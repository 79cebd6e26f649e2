/*
 * Entry screen once signed in. With no default account it opens AuthenticatorActivity and closes
 * itself before any layout is set. Otherwise it builds three content panes and a TabLayout whose
 * selection shows exactly one pane. A tab's position is used as an index into the parts array, so
 * the order of the array and the order of the addTab calls must match. After the tabs exist, it
 * asks SyncUtils for a refresh and VersionControl for a version check.
 */
package com.ralvevex.classroom.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.account.ui.AuthenticatorActivity;
import com.ralvevex.classroom.account.util.AccountUtils;
import com.ralvevex.classroom.account.util.SyncUtils;
import com.ralvevex.classroom.util.VersionControl;

/**
 * 主界面: 我的课程、发现、我的, 由底部标签切换. 没有默认账户时转到登录.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return after finish() matters: without it, setContentView, the tab setup, the sync
        // and the version check would all run on an activity that is closing.
        if (!AccountUtils.hasDefaultAccount(this)) {
            startActivity(new Intent(this, AuthenticatorActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        final View[] parts = {findViewById(R.id.courseListLayout), findViewById(R.id.discoveryLayout), findViewById(R.id.mineLayout)};
        TabLayout tabLayout = (TabLayout) findViewById(R.id.mainTabLayout);
        // The listener is added before the tabs. TabLayout selects the first tab it is given, so
        // the first addTab fires onTabSelected with position 0, which shows the course pane and
        // hides the other two.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                for (int i = 0; i < parts.length; i++) {
                    parts[i].setVisibility(i == tab.getPosition() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_course));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_discovery));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_mine));

        SyncUtils.TriggerRefresh(this);
        VersionControl.checkNewVersion(true, this);
    }
}
