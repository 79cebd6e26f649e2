/*
 * Base activity that redraws its content whenever account info changes. If an account exists when
 * the activity is created, it listens on the local broadcast channel for the account-info-change
 * action. A subclass that edits the user calls notifyUserInfoChanged. Every registered activity,
 * the sender included, then re-reads the default account's info and passes it to updateContent.
 * The receiver is removed in onDestroy.
 */
package com.ralvevex.classroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.ralvevex.classroom.account.AccountContract;
import com.ralvevex.classroom.account.UserInfo;
import com.ralvevex.classroom.account.util.AccountUtils;

public abstract class BaseInfoChangeActivity extends AppCompatActivity {
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //收到用户信息变更广播，刷新页面内容.
            updateContent(getUserInfo());
        }
    };

    /**
     * 发送通知用户信息更新广播
     */
    protected void notifyUserInfoChanged() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(AccountContract.Account_Info_Change_Action));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an account at creation the receiver is never registered, so later change
        // broadcasts do not reach this activity.
        if (AccountUtils.hasAccount(this)) {
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter(AccountContract.Account_Info_Change_Action));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    /**
     * 更新页面内容
     * @param userInfo 当前默认账户的用户信息
     */
    protected abstract void updateContent(UserInfo userInfo);

    /**
     * Fetched on each call rather than kept in a field.
     */
    protected UserInfo getUserInfo(){
        return AccountUtils.getDefaultAccountUserInfo(this);
    }
}
