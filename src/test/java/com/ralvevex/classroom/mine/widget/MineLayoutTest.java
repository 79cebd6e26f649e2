/*
 * Signs in, opens the main screen on its third tab and checks the profile area: the user's real
 * name and a head picture loaded by Picasso. After the stored user info loses both and the change
 * broadcast is sent, it expects the nickname and the placeholder instead. Last, it taps each of
 * four profile items and checks which activity each one starts.
 */
package com.ralvevex.classroom.mine.widget;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.StandInTest;
import com.ralvevex.classroom.account.AccountContract;
import com.ralvevex.classroom.account.UserInfo;
import com.ralvevex.classroom.account.password.ui.ResetPassWordActivity;
import com.ralvevex.classroom.account.util.AccountUtils;
import com.ralvevex.classroom.main.ui.MainActivity;
import com.ralvevex.classroom.mine.ui.*;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MineLayoutTest extends StandInTest {

    @Test
    public void showsUserRefreshedOnBroadcastAndOpensItsItems() throws Exception {
        signIn(MOBILE, PASSWORD);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.mainTabLayout)).getTabAt(2).select();
        MineLayout mine = (MineLayout) activity.findViewById(R.id.mineLayout);
        TextView name = (TextView) mine.findViewById(R.id.userName);
        ImageView head = (ImageView) mine.findViewById(R.id.userHead);
        assertEquals("王小明", name.getText().toString());
        // Picasso loads the picture asynchronously, so the test waits for its drawable rather than
        // checking at once.
        waitUntil(() -> loaded(head));

        // without a real name or a head picture: the nickname and the default head
        UserInfo info = AccountUtils.getDefaultAccountUserInfo(app());
        info.setUserName("");
        info.setImagesUrl("");
        AccountUtils.updateUserInfo(app(), info);
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent(AccountContract.Account_Info_Change_Action));
        // Local broadcasts are delivered through the main looper, so it is idled before the
        // refreshed views are read.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("小明", name.getText().toString());
        assertFalse(loaded(head));

        // items and screens are paired by index: the i-th item must start the i-th activity, so
        // both arrays must keep the same order and length.
        int[] items = {R.id.item_basic_info, R.id.item_modify_password, R.id.item_about_app, R.id.item_relation_guest};
        Class<?>[] screens = {BasicInfoActivity.class, ResetPassWordActivity.class, AboutActivity.class, CallGuestActivity.class};
        for (int i = 0; i < items.length; i++) {
            mine.findViewById(items[i]).performClick();
            // ButterKnife takes the next click once its posted re-enable ran
            shadowOf(activity.getMainLooper()).idle();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Picasso shows a loaded picture in its own drawable, the placeholder as the plain resource. */
    private static boolean loaded(ImageView head) {
        // The drawable is compared by simple name because PicassoDrawable is not a public class in
        // Picasso.
        return head.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }
}
