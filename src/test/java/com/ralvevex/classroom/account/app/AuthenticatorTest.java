/*
 * Checks the path Android takes to add an account of this app's type. The package manager must
 * resolve the authenticator bind intent to AuthenticatorService with R.xml.authenticator as its
 * metadata. The service's binder must answer addAccount with an intent for AuthenticatorActivity
 * that carries a response. That intent must then open the sign-in layout. Each step feeds the
 * next: the bind intent is reused for onBind, and the returned intent builds the activity.
 */
package com.ralvevex.classroom.account.app;

import android.Manifest;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.StandInTest;
import com.ralvevex.classroom.account.AccountContract;
import com.ralvevex.classroom.account.ui.AuthenticatorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class AuthenticatorTest extends StandInTest {

    @Test
    public void systemAddAccountOpensSignIn() throws Exception {
        // what Android finds for the account type (res/xml/authenticator names it)
        Intent bindIntent = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app().getPackageName());
        List<ResolveInfo> services = app().getPackageManager().queryIntentServices(bindIntent, PackageManager.GET_META_DATA);
        // Only the first match is checked; an empty list throws IndexOutOfBoundsException instead
        // of failing the assertion.
        assertEquals(AuthenticatorService.class.getName(), services.get(0).serviceInfo.name);
        assertEquals(R.xml.authenticator, services.get(0).serviceInfo.metaData.getInt(AccountManager.AUTHENTICATOR_META_DATA_NAME));

        // the call Android makes through the service's binder; only the system holds ACCOUNT_MANAGER
        grant("android.permission.ACCOUNT_MANAGER");
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(
                Robolectric.buildService(AuthenticatorService.class).create().get().onBind(bindIntent));
        // A one-element array lets the anonymous response hand the bundle out. The test relies on
        // onResult being called before addAccount returns; otherwise result[0] stays null and the
        // getParcelable below throws NullPointerException.
        final Bundle[] result = new Bundle[1];
        authenticator.addAccount(new IAccountAuthenticatorResponse.Stub() {
            public void onResult(Bundle bundle) { result[0] = bundle; }
            public void onRequestContinued() {}
            public void onError(int code, String message) {}
        }, AccountContract.ACCOUNT_TYPE, null, null, new Bundle());
        Intent intent = result[0].getParcelable(AccountManager.KEY_INTENT);
        assertEquals(AuthenticatorActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE));

        // GET_ACCOUNTS is granted only here, just before the activity starts, because without it
        // the sign-in layout is not inflated.
        grant(Manifest.permission.GET_ACCOUNTS);
        Activity activity = Robolectric.buildActivity(AuthenticatorActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginLayout).getVisibility());
    }
}
