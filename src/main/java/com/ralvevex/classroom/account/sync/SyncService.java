/*
 * Bound service that lets the system sync manager reach the dictionary SyncAdapter through its
 * binder.
 */
package com.ralvevex.classroom.account.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 供系统同步管理器绑定的字典同步服务
 */
public class SyncService extends Service {
    private SyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance, so every bind returns the binder of the same adapter.
        syncAdapter = new SyncAdapter(getApplicationContext(), true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
