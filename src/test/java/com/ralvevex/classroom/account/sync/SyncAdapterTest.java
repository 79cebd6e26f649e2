/*
 * Runs the sync adapter as the system would. It checks that the dictionary tables are filled from
 * the server once and that the version is stored for the default account. A second sync finds no
 * newer version and leaves the tables as they are, including a row added by hand. sync binds
 * SyncService and calls startSync on its binder with a context whose onFinished releases a latch.
 * It then waits for the SyncResult.
 */
package com.ralvevex.classroom.account.sync;

import android.accounts.Account;
import android.content.*;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;

import com.ralvevex.classroom.StandInTest;
import com.ralvevex.classroom.account.provider.TeacherProvider;
import com.ralvevex.classroom.account.provider.table.*;
import com.ralvevex.classroom.account.util.AccountUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBinder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class SyncAdapterTest extends StandInTest {
    /**
     * Table URIs, matched by index to SEED.
     */
    private static final Uri[] ROUTES = {AccountTypeListTable.CONTENT_URI, AreaListTable.CONTENT_URI,
            CityListTable.CONTENT_URI, ClassListTable.CONTENT_URI, GradeListTable.CONTENT_URI,
            MessageValidateTypeListTable.CONTENT_URI, PhaseListTable.CONTENT_URI, ProvienceListTable.CONTENT_URI,
            SchoolListTable.CONTENT_URI, SubjectListTable.CONTENT_URI, UserTypeListTable.CONTENT_URI};
    /** Rows per route in the dictionary of stubs/server/data.json. */
    private static final int[] SEED = {2, 6, 3, 5, 9, 2, 3, 2, 4, 4, 3};

    @Test
    public void syncFillsTablesOnceAndStoresVersion() throws Exception {
        signIn(MOBILE, PASSWORD);
        Account account = AccountUtils.getDefaultAccount(app());
        // hasError is false only when the SyncResult recorded no hard or soft error.
        assertFalse(sync(account).hasError());
        for (int i = 0; i < ROUTES.length; i++) {
            assertEquals(ROUTES[i].toString(), SEED[i], count(ROUTES[i]));
        }
        // The stored version is the one the second sync compares against.
        assertEquals(3, AccountUtils.getDefaultAccountDictVersion(app()).getVersion());

        // nothing newer on the server: the tables are not rebuilt
        ContentValues values = new ContentValues();
        values.put(SchoolListTable._ID, 50);
        app().getContentResolver().insert(SchoolListTable.CONTENT_URI, values);
        assertFalse(sync(account).hasError());
        // School had 4 seed rows; adding id 50 gives 5, and a rebuild would have brought the count
        // back to 4.
        assertEquals(5, count(SchoolListTable.CONTENT_URI));
        assertEquals(3, AccountUtils.getDefaultAccountDictVersion(app()).getVersion());
    }

    private static int count(Uri uri) {
        try (Cursor cursor = app().getContentResolver().query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /**
     * As Android's sync manager does: from the system process it binds SyncService and starts a
     * sync on its binder, which runs onPerformSync on the adapter's thread with a provider client.
     */
    private static SyncResult sync(Account account) throws Exception {
        // a new process opens the database of this test's files, not the last test's
        TeacherProvider.RalveVexDatabase.ralveVexDatabase = null;
        SyncResult[] result = new SyncResult[1];
        CountDownLatch finished = new CountDownLatch(1);
        // The calling UID is set to the system's, as the sync manager's calls come from the system
        // process.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        ISyncAdapter.Stub.asInterface(Robolectric.buildService(SyncService.class).create().get()
                .onBind(new Intent("android.content.SyncAdapter"))).startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult syncResult) {
                // onFinished runs on the adapter's thread; the latch makes result[0] visible to
                // the test thread once await returns.
                result[0] = syncResult;
                finished.countDown();
            }
        }, BaseTable.CONTENT_AUTHORITY, account, new Bundle());
        // If the sync does not finish within ten seconds, the test fails instead of hanging.
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        return result[0];
    }
}
