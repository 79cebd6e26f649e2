/*
 * Login form that is the view side of the login contract. It inflates its layout, binds its child
 * views when attached and unbinds them when detached. The user-name box autocompletes from stored
 * accounts and shows a stored account's avatar when its name is typed in full. The login button
 * sends the raw name and password to presenter.authUser, and the presenter answers through
 * setLoadingIndicator, showError and loginSucceed. Register and forgot-password clicks are passed
 * to an outside listener, and a successful login is passed to an optional LoginCallBack.
 */
package com.ralvevex.classroom.account.login.ui;

import android.accounts.Account;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.account.UserInfo;
import com.ralvevex.classroom.account.login.LoginContract;
import com.ralvevex.classroom.account.login.LoginPresenter;
import com.ralvevex.classroom.account.ui.PasswordEditText;
import com.ralvevex.classroom.account.util.AccountUtils;
import com.squareup.picasso.Picasso;

public class LoginLayout extends FrameLayout implements LoginContract.View {

    @Bind(R.id.userHeadPic)
    ImageView userHeadPic;
    @Bind(R.id.userName)
    AppCompatAutoCompleteTextView userName;

    @Bind(R.id.userPassWord)
    PasswordEditText userPassWord;

    @Bind(R.id.forgetPassWordBtn)
    Button forgetPassWordBtn;
    @Bind(R.id.loginBtn)
    Button loginBtn;
    @Bind(R.id.registerBtn)
    Button registerBtn;

    /**
     * Built lazily on the first setLoadingIndicator call and then reused for every later call.
     */
    ProgressDialog progressDialog;
    /**
     * Shared by the register and forgot-password buttons; while it is null, clicks on both are
     * ignored.
     */
    OnClickListener onClickListener;
    LoginCallBack loginCallBack;
    /**
     * Set only through setPresenter, and login dereferences it, so it must be set before the first
     * login.
     */
    LoginContract.Presenter presenter;

    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public void setRegisterBtnListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public LoginLayout(Context context) {
        this(context, null);
    }

    public LoginLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public LoginLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views are inflated here but not bound until onAttachedToWindow, so the bound fields stay
        // null until the layout is attached.
        inflate(context, R.layout.layout_login, this);
        new LoginPresenter(context, this);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding on attach and unbinding on detach makes userName non-null only while attached,
        // which isActivate relies on.
        ButterKnife.bind(this);
        // A threshold of 1 shows suggestions as soon as one character has been typed.
        userName.setThreshold(1);
        Account[] accounts = AccountUtils.getAccounts(getContext());
        // Names keep the order of the stored accounts; with no accounts the array is empty and no
        // suggestions appear.
        String[] accountNames = new String[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            accountNames[i] = accounts[i].name;
        }
        userName.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, accountNames));
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup runs only when the text is exactly 11 characters long. For example,
                // typing an 11-character name equal to a stored account's name loads that
                // account's picture; any other length leaves the current picture as it is.
                if (userName.getText().length() == 11) {
                    // Accounts are read again on each check, so accounts added after attach can
                    // still match.
                    Account[] accounts = AccountUtils.getAccounts(getContext());
                    for (int i = 0; i < accounts.length; i++) {
                        Account account = accounts[i];
                        if (userName.getText().toString().equals(account.name)) {
                            UserInfo userInfo = AccountUtils.getUserInfo(getContext(), account);
                            // An empty image url becomes null; with null, Picasso makes no request
                            // and shows the placeholder, the default head picture.
                            String url = TextUtils.isEmpty(userInfo.getImagesUrl()) ? null : userInfo.getImagesUrl();
                            Picasso.with(getContext()).load(url)
                                    .placeholder(R.drawable.default_user_head)
                                    .error(R.drawable.default_user_head)
                                    .into(userHeadPic);
                            // Stops at the first account whose name matches.
                            break;
                        }
                    }

                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The dialog is dismissed before the views are released, so it does not stay on screen
        // after the form is gone.
        if (progressDialog != null) progressDialog.dismiss();
        ButterKnife.unbind(this);
    }

    /**
     * Fills both fields, then takes the same path as a tap on the login button; the views must be
     * bound and the presenter set.
     */
    public void login(String userName, String password) {
        this.userName.setText(userName);
        this.userPassWord.setText(password);
        login(loginBtn);
    }

    @OnClick(R.id.loginBtn)
    public void login(View v) {
        // No validation here: the raw text goes to the presenter, which reports problems back
        // through showError.
        presenter.authUser(userName.getText().toString(), userPassWord.getText().toString());
    }

    @OnClick({R.id.registerBtn, R.id.forgetPassWordBtn})
    public void registerBtnClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // On first use the dialog is made cancelable, and a user cancel asks the presenter to
        // abort authentication.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getResources().getString(R.string.is_login));
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    presenter.cancelAuthUser();
                }
            });
        }
        if (active) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(LoginContract.ErrorCode errorType, String errorMessage) {
        // A null error type clears both inline field errors and shows nothing else.
        if (errorType == null) {
            userName.setError(null);
            userPassWord.setError(null);
        } else {
            switch (errorType) {
                // Network, unknown and auth-failed errors appear as long toasts. Empty or bad name
                // and password errors instead focus the field and set an inline error on it.
                case NetWork:
                    Toast.makeText(getContext(), R.string.network, Toast.LENGTH_LONG).show();
                    break;
                case EmptyName:
                    userName.requestFocus();
                    userName.setError(getResources().getString(R.string.empty_name));
                    break;
                case BadName:
                    userName.requestFocus();
                    userName.setError(getResources().getString(R.string.bad_user_name));
                    break;
                case EmptyPassWord:
                    userPassWord.requestFocus();
                    userPassWord.setError(getResources().getString(R.string.empty_password));
                    break;
                case BadPassWord:
                    userPassWord.requestFocus();
                    userPassWord.setError(getResources().getString(R.string.bad_password));
                    break;
                case AuthFailed:
                    // Only this case shows the caller's errorMessage; every other case uses a
                    // fixed string resource.
                    Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
                    break;
                case UnKnow:
                    Toast.makeText(getContext(), R.string.unknown, Toast.LENGTH_LONG).show();
                    break;
            }
        }


    }

    @Override
    public void loginSucceed() {
        // The fixed success text is shown first, then the optional callback is notified.
        Snackbar.make(this, "登录成功", Snackbar.LENGTH_LONG).show();
        if (loginCallBack != null) {
            loginCallBack.loginSucceed();
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActivate() {
        // True only between attach and detach, because binding sets userName and unbinding nulls
        // it.
        return userName != null;
    }

    /**
     * Receives a notice after the presenter reports a successful login.
     */
    public interface LoginCallBack {
        void loginSucceed();
    }
}
