/*
 * Implements the register form as a FrameLayout that inflates its own layout and creates its
 * presenter. Fields are bound on attach and unbound on detach, and isActive reports whether they
 * are bound, so presenter callbacks that arrive after detach are ignored. A commit click sends the
 * field texts to the presenter, which answers through showError, setLoadingIndicator and
 * registerSucceed. Success and protocol clicks are forwarded to the host's RegisterCallBack.
 */
package com.ralvevex.classroom.account.register.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.account.register.RegisterContract;
import com.ralvevex.classroom.account.register.RegisterPresenter;
import com.ralvevex.classroom.account.ui.PasswordEditText;

public class RegisterLayout extends FrameLayout implements RegisterContract.View {


    @Bind(R.id.register_userName)
    AppCompatEditText registerUserName;
    @Bind(R.id.register_userNicName)
    AppCompatEditText registerUserNicName;
    @Bind(R.id.register_userPassWord)
    PasswordEditText registerUserPassWord;
    @Bind(R.id.register_CommitBtn)
    Button registerCommitBtn;
    ProgressDialog progressDialog;
    RegisterContract.Presenter presenter;
    /**
     * Set by the host; while it is null, success and protocol clicks go no further than this view.
     */
    RegisterCallBack registerCallBack;

    public void setRegisterCallBack(RegisterCallBack registerCallBack) {
        this.registerCallBack = registerCallBack;
    }

    public RegisterLayout(Context context) {
        this(context,null);
    }

    public RegisterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegisterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_register, this);

        // The presenter's constructor calls setPresenter, so no reference needs to be kept here.
        new RegisterPresenter(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The views exist from inflate on, but the annotated fields stay null until this binding
        // runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Any dialog still showing is dismissed before detaching, and unbind then nulls the fields
        // that isActive checks.
        if (progressDialog != null) progressDialog.dismiss();
        ButterKnife.unbind(this);
    }


    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // The dialog is built once and reused. When the user cancels it, cancelRegister runs,
        // which cancels the request and hides the dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getResources().getString(R.string.is_login));
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    presenter.cancelRegister();
                }
            });
        }
        if (active)
            progressDialog.show();
        else
            progressDialog.dismiss();
    }

    @Override
    public void registerSucceed(String userName, String password) {
        Snackbar.make(this,"注册成功",Snackbar.LENGTH_LONG).show();
        if (registerCallBack != null)
            registerCallBack.registerSucceed(userName, password);
    }

    @OnClick(R.id.register_CommitBtn)
    public void commit(View view) {
        // Agree is passed as true, so the presenter's Agree check never fails for clicks from this
        // form.
        presenter.register(true,
                registerUserName.getText().toString(),
                registerUserPassWord.getText().toString(),
                registerUserNicName.getText().toString(),
                "");
    }

    @OnClick(R.id.register_protocol)
    public void viewProtocol(View view) {
        if (registerCallBack != null)
            registerCallBack.viewProtocol();
    }

    @Override
    public void showError(RegisterContract.ErrorCode errorType, String message) {
        // A null code is the presenter's signal to clear the errors on all three fields.
        if (errorType == null) {
            registerUserName.setError(null);
            registerUserNicName.setError(null);
            registerUserPassWord.setError(null);
        } else {
            // Field errors move focus to the field and show the message on it; network, server and
            // other general errors become a long toast.
            switch (errorType) {
                case Agree:
                case NetWork:
                case UnKnow:
                case RegisterFailed:
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    break;
                case BadName:
                case EmptyName:
                    registerUserName.requestFocus();
                    registerUserName.setError(message);
                    break;
                case EmptyPassWord:
                case BadPassWord:
                    registerUserPassWord.requestFocus();
                    registerUserPassWord.setError(message);
                    break;
                case EmptyNicName:
                    registerUserNicName.requestFocus();
                    registerUserNicName.setError(message);
                    break;
                case GetConfirmCodeFailed:
                case BadConfirmCode:
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                default:
                    break;
            }
        }
    }

    @Override
    public boolean isActive() {
        // True only between bind and unbind, since unbind sets this field to null.
        return registerUserName != null;
    }

    @Override
    public void updateGetVCodeButton(boolean isEnable, String SurplusTime) {

    }

    @Override
    public void getConfirmCodeSucceed() {
        Snackbar.make(this,R.string.get_confirm_code_succeed,Snackbar.LENGTH_LONG).show();
    }


    /**
     * Lets the host react to a successful register, which passes the plain password, and to a
     * protocol click.
     */
    public interface RegisterCallBack {

        void registerSucceed(String userName, String password);

        void viewProtocol();
    }
}
