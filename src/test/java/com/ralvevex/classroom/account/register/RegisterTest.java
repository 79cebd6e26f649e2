/*
 * Walks the register panel inside AuthenticatorActivity. It opens and leaves the panel by toolbar
 * and back key, and reads the terms in SoftProtocolActivity. It then tries a taken number, cancels
 * a request through its progress dialog, and registers a new number that signs in and opens
 * MainActivity at once. A second test feeds RegisterPresenter one bad input per call and reads the
 * error code the stub view keeps. click and clickNavigation act as a tap on a view and on a
 * toolbar's navigation icon.
 */
package com.ralvevex.classroom.account.register;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.StandInTest;
import com.ralvevex.classroom.account.ui.AuthenticatorActivity;
import com.ralvevex.classroom.account.ui.SoftProtocolActivity;
import com.ralvevex.classroom.account.util.AccountUtils;
import com.ralvevex.classroom.main.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ralvevex.classroom.account.register.RegisterContract.ErrorCode.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends StandInTest {

    @Test
    public void registerThenSignedInAtOnce() throws Exception {
        grant(Manifest.permission.GET_ACCOUNTS);
        final AuthenticatorActivity activity = Robolectric.buildActivity(AuthenticatorActivity.class).setup().get();
        // The login layout's visibility tells which panel shows: GONE while registering, VISIBLE
        // otherwise.
        View login = activity.findViewById(R.id.loginLayout);

        click(activity.findViewById(R.id.registerBtn));
        assertEquals(View.GONE, login.getVisibility());
        // Both the toolbar's navigation icon and the back key return to the login layout.
        clickNavigation((Toolbar) activity.findViewById(R.id.registerToolbar));
        assertEquals(View.VISIBLE, login.getVisibility());
        click(activity.findViewById(R.id.registerBtn));
        activity.onBackPressed();
        assertEquals(View.VISIBLE, login.getVisibility());

        click(activity.findViewById(R.id.registerBtn));
        click(activity.findViewById(R.id.register_protocol));
        // The terms are started for a result, and the terms activity is built from that same
        // intent.
        Intent protocol = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SoftProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        Activity terms = Robolectric.buildActivity(SoftProtocolActivity.class, protocol).setup().get();
        assertTrue(((TextView) terms.findViewById(R.id.protocolText)).length() > 0);
        // Its navigation icon closes the terms screen.
        clickNavigation((Toolbar) terms.findViewById(R.id.toolbar));
        assertTrue(terms.isFinishing());

        ((TextView) activity.findViewById(R.id.register_userName)).setText(MOBILE);
        ((TextView) activity.findViewById(R.id.register_userNicName)).setText("小李");
        ((TextView) activity.findViewById(R.id.register_userPassWord)).setText("abc123");
        // MOBILE is the number the other tests sign in with, so the server refuses to register it
        // again.
        click(activity.findViewById(R.id.register_CommitBtn));
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        // a register cancelled with its dialog reports no network error
        ((TextView) activity.findViewById(R.id.register_userName)).setText("13500000000");
        activity.findViewById(R.id.register_CommitBtn).performClick();
        // The dialog is cancelled right after the click, before any looper pass. idle then lets
        // any late callback run, so a network-error toast would have been recorded by the check
        // below.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        ((TextView) activity.findViewById(R.id.register_userName)).setText("13600000000");
        click(activity.findViewById(R.id.register_CommitBtn));
        waitUntil(activity::isFinishing);
        // showedToast looks at every toast shown so far, so the cancelled request must not have
        // produced this one.
        assertFalse(ShadowToast.showedToast("网络错误"));
        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13600000000", AccountUtils.getDefaultAccount(app()).name);
    }

    @Test
    public void presenterChecksTheInput() {
        // Holds the code showError last received.
        final RegisterContract.ErrorCode[] error = new RegisterContract.ErrorCode[1];
        RegisterPresenter presenter = new RegisterPresenter(new RegisterContract.View() {
            public void setLoadingIndicator(boolean active) {}
            public void registerSucceed(String userName, String password) {}
            public void getConfirmCodeSucceed() {}
            public boolean isActive() { return true; }
            public void updateGetVCodeButton(boolean enable, String text) {}
            public void showError(RegisterContract.ErrorCode code, String message) { error[0] = code; }
            public void setPresenter(RegisterContract.Presenter presenter) {}
        });
        // false as the first argument, with every field valid, gives Agree.
        presenter.register(false, MOBILE, PASSWORD, "小李", "");
        assertEquals(Agree, error[0]);
        presenter.register(true, "", PASSWORD, "小李", "");
        assertEquals(EmptyName, error[0]);
        // An eleven-digit number starting with 2 is refused.
        presenter.register(true, "23800000000", PASSWORD, "小李", "");
        assertEquals(BadName, error[0]);
        presenter.register(true, MOBILE, PASSWORD, "", "");
        assertEquals(EmptyNicName, error[0]);
        presenter.register(true, MOBILE, "", "小李", "");
        assertEquals(EmptyPassWord, error[0]);
        // Sixteen characters is rejected as a bad password.
        presenter.register(true, MOBILE, "1234567890123456", "小李", "");
        assertEquals(BadPassWord, error[0]);
    }

    /** A click, then the main looper runs, as ButterKnife takes one click per pass. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps every ImageButton child, which is where the toolbar holds its navigation icon; a
     * toolbar without one gets no click.
     */
    private static void clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }
}
