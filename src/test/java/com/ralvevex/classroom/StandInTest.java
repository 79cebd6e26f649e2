package com.ralvevex.classroom;

import android.Manifest;
import android.accounts.Account;
import android.app.Application;
import android.content.ContentResolver;
import android.os.Looper;

import com.ralvevex.classroom.account.login.LoginResponse;
import com.ralvevex.classroom.account.util.AccountUtils;
import com.ralvevex.classroom.network.AjaxFactory;
import com.ralvevex.classroom.util.MD5Util;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test class against a fresh stand-in of the school's server; the JVM's proxy settings
 * send every request of the app there, whatever host it names. Text is measured and drawn as on a
 * device (native graphics), as the views that fit their text to their size need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StandInTest.ShadowSyncPending.class)
public abstract class StandInTest {
    /**
     * Robolectric has no sync service behind ContentResolver.isSyncPending, which
     * SyncUtils.TriggerRefresh asks first: nothing is pending here.
     */
    @Implements(ContentResolver.class)
    public static class ShadowSyncPending extends ShadowContentResolver {
        @Implementation
        protected static boolean isSyncPending(Account account, String authority) {
            return false;
        }
    }

    protected static final String MOBILE = "13800000000";
    protected static final String PASSWORD = "123456";
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A fresh server with the seed data, on a new port. */
    protected static void restartServer() {
        server = StandInServer.start(0);
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * As a person taps Allow on the permission dialog.
     */
    protected static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    /**
     * Signs in as LoginPresenter does: the server's user is stored as the default account.
     */
    protected static void signIn(String mobile, String password) throws Exception {
        grant(Manifest.permission.GET_ACCOUNTS);
        LoginResponse body = AjaxFactory.getInstance().login(mobile, MD5Util.getMD5String(password)).execute().body();
        AccountUtils.addAccount(app(), mobile, password, body.getUsers().toJson());
    }

    /**
     * Runs the main looper until the condition holds, as replies from the server arrive on it.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
