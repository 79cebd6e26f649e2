/*
 * Drives the password reset screen for a signed-in user. The user name comes from the default
 * account and its field is hidden. The code button counts down after a successful request. A
 * commit with the server's code changes both the stored password and the one the server accepts.
 * The presenter test feeds ResetPassWordPresenter one bad input at a time and reads the error code
 * its view records.
 */
package com.ralvevex.classroom.account.password;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.StandInTest;
import com.ralvevex.classroom.account.password.ui.ResetPassWordActivity;
import com.ralvevex.classroom.account.util.AccountUtils;
import com.ralvevex.classroom.network.AjaxFactory;
import com.ralvevex.classroom.util.MD5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.ralvevex.classroom.account.password.ResetPassWordContract.ErrorCode.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResetPassWordTest extends StandInTest {

    @Test
    public void resetWithTheServersCode() throws Exception {
        signIn(MOBILE, PASSWORD);
        final ResetPassWordActivity activity = Robolectric.buildActivity(ResetPassWordActivity.class).setup().get();
        // With a default account the name is filled in and its layout is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.userNameLayout).getVisibility());
        assertEquals(MOBILE, ((TextView) activity.findViewById(R.id.reset_userName)).getText().toString());

        final Button codeBtn = (Button) activity.findViewById(R.id.reset_getVCodeBtn);
        // a request that fails leaves the button to ask again
        server.stop();
        codeBtn.performClick();
        waitUntil(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(codeBtn.isEnabled());
        assertEquals("获取验证码", codeBtn.getText().toString());
        // Every later request in this test needs the server back.
        restartServer();

        codeBtn.performClick();
        // The countdown starts at 60 only after a successful request, and the button stays
        // disabled while it runs.
        waitUntil(() -> "60 秒".equals(codeBtn.getText().toString()));
        assertFalse(codeBtn.isEnabled());
        // One second of main-looper time moves the text by one, from 60 to 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59 秒", codeBtn.getText().toString());
        // down to "0 秒", then enabled a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // With the earlier second, the clock stands 62 seconds after the request, past the 61 the
        // countdown needs.
        assertTrue(codeBtn.isEnabled());
        assertEquals("获取验证码", codeBtn.getText().toString());

        ((TextView) activity.findViewById(R.id.reset_userPassWord)).setText("new654");
        ((TextView) activity.findViewById(R.id.reset_VCode)).setText("x");
        // A wrong code is refused and the screen stays open.
        activity.findViewById(R.id.ret_CommitBtn).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        ((TextView) activity.findViewById(R.id.reset_VCode)).setText(server.identifyingCode(MOBILE));
        activity.findViewById(R.id.ret_CommitBtn).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Both sides changed: the account stores the new password as typed, and a fresh login with
        // its MD5 hash returns status 1.
        assertEquals("new654", AccountUtils.getAccountPassword(app(), AccountUtils.getDefaultAccount(app())));
        assertEquals(1, AjaxFactory.getInstance().login(MOBILE, MD5Util.getMD5String("new654")).execute().body().getStatus());
    }

    @Test
    public void presenterChecksTheInput() {
        // Holds the code showError last received.
        final ResetPassWordContract.ErrorCode[] error = new ResetPassWordContract.ErrorCode[1];
        ResetPassWordPresenter presenter = new ResetPassWordPresenter(new ResetPassWordContract.View() {
            public void setLoadingIndicator(boolean active) {}
            public void resetPasswordSucceed(String userName, String userPassWord) {}
            public void getConfirmCodeSucceed() {}
            public boolean isActive() { return true; }
            public void updateGetVCodeButton(boolean enable, String text) {}
            public void showError(ResetPassWordContract.ErrorCode code, String message) { error[0] = code; }
            public void setPresenter(ResetPassWordContract.Presenter presenter) {}
        });
        // Each call below leaves one input bad and the rest valid, so the expected code pins that
        // one check.
        presenter.getVCode("");
        assertEquals(EmptyName, error[0]);
        presenter.resetPassword("", PASSWORD, "123456");
        assertEquals(EmptyName, error[0]);
        // Twelve digits is a bad name.
        presenter.resetPassword("138000000001", PASSWORD, "123456");
        assertEquals(BadName, error[0]);
        presenter.resetPassword(MOBILE, "", "123456");
        assertEquals(EmptyPassWord, error[0]);
        presenter.resetPassword(MOBILE, "12345", "123456");
        assertEquals(BadPassWord, error[0]);
        // An empty confirm code reports BadConfirmCode.
        presenter.resetPassword(MOBILE, PASSWORD, "");
        assertEquals(BadConfirmCode, error[0]);
    }
}
