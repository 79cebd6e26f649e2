/*
 * Entry screen for signing in or registering. If a default account already exists, it opens
 * MainActivity and finishes. Otherwise it obtains the GET_ACCOUNTS permission, and only then
 * inflates the login and register views and wires their callbacks. showLayout keeps one of the two
 * visible, and a successful register switches back to login and signs in with the new credentials.
 */
package com.ralvevex.classroom.account.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.account.login.ui.LoginLayout;
import com.ralvevex.classroom.account.password.ui.ResetPassWordActivity;
import com.ralvevex.classroom.account.register.ui.RegisterLayout;
import com.ralvevex.classroom.account.util.AccountUtils;
import com.ralvevex.classroom.main.ui.MainActivity;

public class AuthenticatorActivity extends AppCompatActivity {


    /**
     * Within this class these ints obscure the classes of the same name in expressions, so
     * showLayout(LoginLayout) passes 1, while field declarations still use the classes.
     */
    private static final int LoginLayout = 1;
    private static final int RegisterLayout = 2;
    @Bind(R.id.loginLayout)
    LoginLayout loginLayout;
    @Bind(R.id.registerLayout)
    View registerLayout;
    @Bind(R.id.registerToolbar)
    Toolbar registerToolbar;
    @Bind(R.id.register_layout)
    RegisterLayout registerView;
    /**
     * Parameters named requestCode in the callbacks below hide this field, and the permission
     * request uses a literal 1 instead.
     */
    private static final int requestCode = 123;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Skips the permission step and the layout entirely when an account is already set up.
        if (AccountUtils.hasDefaultAccount(this)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else
            checkPermissions();
    }

    private void checkPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            setContent();
        } else {
            // The result arrives in onRequestPermissionsResult with request code 1.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.GET_ACCOUNTS},
                    1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a result for this single-permission request is handled; an interrupted request
        // delivers empty arrays, has length 0 and is ignored.
        if (requestCode == 1 && permissions.length == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setContent();
            } else {
                // If the system still allows asking, the request is repeated; once the user has
                // chosen not to be asked again, a toast is shown and the screen closes.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.GET_ACCOUNTS)) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.GET_ACCOUNTS},
                            1);
                } else {
                    Toast.makeText(this, "请到软件设置页面开启用户管理权限", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }
    }

    private void setContent() {
        // Checked again because this also runs after the permission result.
        if (AccountUtils.hasDefaultAccount(this)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Views are bound only here, so any use of the fields before setContent runs would
            // find null.
            setContentView(R.layout.activity_authenticator);
            ButterKnife.bind(this);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLayout(LoginLayout);
                }
            };
            registerToolbar.setNavigationOnClickListener(clickListener);
            loginLayout.setRegisterBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.forgetPassWordBtn:
                            startActivity(new Intent(AuthenticatorActivity.this, ResetPassWordActivity.class));
                            break;
                        case R.id.registerBtn:
                            showLayout(RegisterLayout);
                            break;
                    }
                }
            });

            loginLayout.setLoginCallBack(new LoginLayout.LoginCallBack() {
                @Override
                public void loginSucceed() {
                    startActivity(new Intent(AuthenticatorActivity.this, MainActivity.class));
                    finish();
                }
            });

            registerView.setRegisterCallBack(new RegisterLayout.RegisterCallBack() {
                @Override
                public void viewProtocol() {
                    // Opens the protocol screen for a result, using the requestCode field, 123.
                    startActivityForResult(new Intent(AuthenticatorActivity.this, SoftProtocolActivity.class), requestCode);
                }

                @Override
                public void registerSucceed(String userName, String password) {
                    // Switches to login first, then signs in with the plain password that the
                    // presenter handed back.
                    showLayout(LoginLayout);
                    loginLayout.login(userName, password);
                }
            });
        }
    }

    void showLayout(int layout) {
        // Exactly one of the two is visible; for example, showLayout(2) hides login and shows the
        // register container.
        loginLayout.setVisibility(layout == LoginLayout ? View.VISIBLE : View.GONE);
        registerLayout.setVisibility(layout == RegisterLayout ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When the register view is showing, back returns to login instead of leaving the screen.
        if (loginLayout.getVisibility() == View.GONE)
            showLayout(LoginLayout);
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
