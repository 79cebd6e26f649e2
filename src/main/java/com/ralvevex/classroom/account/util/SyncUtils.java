/*
 * Asks the sync framework for an immediate sync of the default account under
 * BaseTable.CONTENT_AUTHORITY. Any sync already pending or running for that account and authority
 * is canceled first, so the new request replaces it.
 */
package com.ralvevex.classroom.account.util;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ralvevex.classroom.account.provider.table.BaseTable;

public class SyncUtils {

    /**
     * The default account is looked up again for each framework call rather than once.
     */
    public static void TriggerRefresh(Context context) {
        if (ContentResolver.isSyncPending(AccountUtils.getDefaultAccount(context), BaseTable.CONTENT_AUTHORITY) ||
                ContentResolver.isSyncActive(AccountUtils.getDefaultAccount(context), BaseTable.CONTENT_AUTHORITY)) {
            Log.i(ContentResolver.class.getSimpleName(), "SyncPending, canceling");
            // Canceling first means a running sync stops, and the request below starts a fresh one
            // carrying the manual and expedited extras.
            ContentResolver.cancelSync(AccountUtils.getDefaultAccount(context), BaseTable.CONTENT_AUTHORITY);
        }
        Bundle b = new Bundle();
        // Disable sync backoff and ignore sync preferences. In other words...perform sync NOW!
        b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(
                AccountUtils.getDefaultAccount(context),  // Sync account
                BaseTable.CONTENT_AUTHORITY,            // Content authority
                b);                                             // Extras
    }
}
