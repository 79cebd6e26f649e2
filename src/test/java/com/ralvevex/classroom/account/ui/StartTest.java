/*
 * Checks what AuthenticatorActivity does at launch. It asks for GET_ACCOUNTS and shows nothing
 * until that is answered. If refused, it closes with a toast; once allowed, it shows the login
 * layout. With a default account it goes straight to MainActivity, and MainActivity without one
 * sends the user back to sign in.
 */
package com.ralvevex.classroom.account.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.StandInTest;
import com.ralvevex.classroom.account.util.AccountUtils;
import com.ralvevex.classroom.main.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends StandInTest {
    private static final String[] GET_ACCOUNTS = {Manifest.permission.GET_ACCOUNTS};

    @Test
    public void launcherAsksForAccountsThenShowsSignIn() {
        AuthenticatorActivity activity = Robolectric.buildActivity(AuthenticatorActivity.class).setup().get();
        assertArrayEquals(GET_ACCOUNTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Until the request is answered no layout is inflated, so the lookup gives null.
        assertNull(activity.findViewById(R.id.loginLayout));

        // refused for good: says where to allow it and closes
        Activity refused = Robolectric.buildActivity(AuthenticatorActivity.class).setup().get();
        // A separate activity takes the denial, so the first one can still be granted below.
        refused.onRequestPermissionsResult(1, GET_ACCOUNTS, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请到软件设置页面开启用户管理权限", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());

        grant(GET_ACCOUNTS);
        // The first activity gets its answer only now, with the permission already granted.
        activity.onRequestPermissionsResult(1, GET_ACCOUNTS, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.registerLayout).getVisibility());
    }

    @Test
    public void defaultAccountDecidesWhereTheAppStarts() throws Exception {
        signIn(MOBILE, PASSWORD);
        Activity launcher = Robolectric.buildActivity(AuthenticatorActivity.class).setup().get();
        // A default account skips sign-in entirely.
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // log out clears the default: the main screen sends the user to sign in
        AccountUtils.removeDefaultAccount(app());
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(AuthenticatorActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
