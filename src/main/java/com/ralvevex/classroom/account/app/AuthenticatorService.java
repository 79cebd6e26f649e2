/*
 * Bound service that returns the binder of an Authenticator built for this service; each onBind
 * call creates a new Authenticator.
 */
package com.ralvevex.classroom.account.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 账户服务类
 */
public class AuthenticatorService extends Service {

    /**
     * 返回验证器IBinder
     * @param intent
     * @return
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Authenticator authenticator = new Authenticator(this);
        return authenticator.getIBinder();
    }
}
