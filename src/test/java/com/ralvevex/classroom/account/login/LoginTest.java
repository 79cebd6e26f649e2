/*
 * Exercises sign-in in three ways. Through AuthenticatorActivity against the server, it checks the
 * stored account and password after a success. It checks that an earlier account's name is offered
 * and fetches its head picture. It checks LoginPresenter's input rules with a stub view that
 * records the last error code.
 */
package com.ralvevex.classroom.account.login;

import android.Manifest;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.StandInTest;
import com.ralvevex.classroom.account.ui.AuthenticatorActivity;
import com.ralvevex.classroom.account.util.AccountUtils;
import com.ralvevex.classroom.main.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.ralvevex.classroom.account.login.LoginContract.ErrorCode.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends StandInTest {

    @Test
    public void signInStoresTheDefaultAccountAndOpensMain() throws Exception {
        grant(Manifest.permission.GET_ACCOUNTS);
        final AuthenticatorActivity activity = Robolectric.buildActivity(AuthenticatorActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.userName)).setText(MOBILE);
        ((TextView) activity.findViewById(R.id.userPassWord)).setText("654321");
        activity.findViewById(R.id.loginBtn).performClick();
        // waitUntil polls because the login call answers asynchronously; the toast is the only
        // sign that the rejection has arrived.
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountUtils.hasDefaultAccount(app()));

        ((TextView) activity.findViewById(R.id.userPassWord)).setText(PASSWORD);
        activity.findViewById(R.id.loginBtn).performClick();
        // Success starts MainActivity and finishes this activity, and the default account keeps
        // the password as typed.
        waitUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MOBILE, AccountUtils.getDefaultAccount(app()).name);
        assertEquals(PASSWORD, AccountUtils.getAccountPassword(app(), AccountUtils.getDefaultAccount(app())));
    }

    @Test
    public void storedNameIsOfferedAndShowsItsHeadPicture() throws Exception {
        signIn(MOBILE, PASSWORD);
        // Removing the default still leaves the signed-in name in the user-name field's adapter,
        // at position 0.
        AccountUtils.removeDefaultAccount(app());
        AuthenticatorActivity activity = Robolectric.buildActivity(AuthenticatorActivity.class).setup().get();
        TextView userName = (TextView) activity.findViewById(R.id.userName);
        assertEquals(MOBILE, ((AutoCompleteTextView) userName).getAdapter().getItem(0));

        final ImageView head = (ImageView) activity.findViewById(R.id.userHeadPic);
        userName.setText(MOBILE);
        // Picasso puts its own drawable in once the picture has come from the server; its
        // dispatcher hands results over in batches after a delay, so the clock has to move
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // Matched by simple class name, so no Picasso type is needed here; the loop ends only
            // once the picture has arrived.
            return head.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
    }

    @Test
    public void presenterChecksTheInput() {
        // Holds the error code showError last received; each authUser call below overwrites it.
        final LoginContract.ErrorCode[] error = new LoginContract.ErrorCode[1];
        LoginPresenter presenter = new LoginPresenter(app(), new LoginContract.View() {
            public void loginSucceed() {}
            public void setLoadingIndicator(boolean active) {}
            public boolean isActivate() { return true; }
            public void showError(LoginContract.ErrorCode code, String message) { error[0] = code; }
            public void setPresenter(LoginContract.Presenter presenter) {}
        });
        presenter.authUser("", PASSWORD);
        assertEquals(EmptyName, error[0]);
        // A ten-digit number is rejected as a bad name.
        presenter.authUser("1380000000", PASSWORD);
        assertEquals(BadName, error[0]);
        presenter.authUser(MOBILE, "");
        assertEquals(EmptyPassWord, error[0]);
        // A five-character password is rejected as a bad password.
        presenter.authUser(MOBILE, "12345");
        assertEquals(BadPassWord, error[0]);
    }
}
