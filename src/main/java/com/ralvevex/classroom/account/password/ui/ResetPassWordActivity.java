/*
 * Shows the reset-password form and acts as the view side of a presenter pair. Button clicks read
 * the three text fields and pass them to the presenter, and the presenter calls back through the
 * ResetPassWordContract.View methods to show progress, errors, the code-button state and the
 * result. onCreate has to set the layout, bind the views and create the presenter before any
 * click. When a default account exists, its user id fills the hidden name field, and a successful
 * reset writes the new password into that account.
 */
package com.ralvevex.classroom.account.password.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.account.UserInfo;
import com.ralvevex.classroom.account.password.ResetPassWordContract;
import com.ralvevex.classroom.account.password.ResetPassWordPresenter;
import com.ralvevex.classroom.account.ui.PasswordEditText;
import com.ralvevex.classroom.account.util.AccountUtils;

public class ResetPassWordActivity extends AppCompatActivity implements ResetPassWordContract.View{

    @Bind(R.id.reset_userName) AppCompatEditText userName;
    @Bind(R.id.reset_userPassWord) PasswordEditText userPassWord;
    @Bind(R.id.reset_VCode) AppCompatEditText VCode;
    /**
     * Filled only through setPresenter, not from the constructor call in onCreate; commit,
     * getVCode and the dialog's cancel listener all dereference it.
     */
    ResetPassWordContract.Presenter presenter;
    @Bind(R.id.reset_getVCodeBtn) Button getVCodeBtn;
    @Bind(R.id.ret_CommitBtn)
    Button commitBtn;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.userNameLayout)
    View userNameLayout;
    /**
     * Built on the first setLoadingIndicator call and reused for every later one; null until then.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_reset_password);
        // Must follow setContentView because binding looks the ids up in the inflated layout, and
        // must come before any use of the bound fields below.
        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the screen from the toolbar's navigation icon without telling the
                // presenter.
                finish();
            }
        });

        // Runs after binding, so any view method the presenter calls finds the fields already set.
        new ResetPassWordPresenter(this);

        //  如果存在默认账户，用AccountUtils.getDefaultAccountUserInfo()取出该用户的“用户名”
        //  更新到界面，并隐藏“账号”
        if (AccountUtils.hasDefaultAccount(this)) {
            UserInfo userInfo = AccountUtils.getDefaultAccountUserInfo(this);
            // The layout is hidden, but the field still holds the user id, so commit and getVCode
            // send it just like a typed name.
            userName.setText(userInfo.getUserId());
            userNameLayout.setVisibility(View.GONE);
        } else {
            userNameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the activity; the field is null
        // if loading was never shown.
        if (progressDialog != null) progressDialog.dismiss();
        // Unbinding nulls the bound fields, after which isActive reports false.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.ret_CommitBtn)
    public void commit(View view) {
        // Sends the raw text of all three fields, empty strings included; checks are left to the
        // presenter, whose errors come back through showError.
        presenter.resetPassword(userName.getText().toString(), userPassWord.getText().toString(), VCode.getText().toString());
    }

    @OnClick(R.id.reset_getVCodeBtn) public void getVCode(View view) {
        presenter.getVCode(userName.getText().toString());
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if(progressDialog == null){
            progressDialog = new ProgressDialog(this);
            //设置内容
            progressDialog.setMessage(getResources().getString(R.string.is_uploading));
            // A cancelable dialog can be closed with the back key, which fires the listener below
            // and asks the presenter to cancel the running reset.
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    presenter.cancelResetPassword();
                }
            });
        }

        if(active)
            progressDialog.show();
        else
            progressDialog.dismiss();
    }

    @Override
    public void resetPasswordSucceed(String userName, String passWork) {
        //  更新AccountManager中保存的密码
        if (AccountUtils.hasDefaultAccount(this)) {
            Account account = AccountUtils.getDefaultAccount(this);
            // Without a default account, the stored password is left alone and only the toast and
            // finish happen.
            AccountManager.get(this).setPassword(account, passWork);
        }

        Toast.makeText(this, R.string.resetPasswordSucceed, Toast.LENGTH_LONG).show();

        finish();   // 修改成功,关闭页面
    }

    @Override
    public void showError(ResetPassWordContract.ErrorCode errorType, String errorInfo) {
        // A null error type means clear all errors: the marks on the three fields are removed and
        // nothing is shown.
        if (errorType == null) {
            userName.setError(null);
            userPassWord.setError(null);
            VCode.setError(null);
            return;
        }

        // Errors with no single field behind them go to a toast. Password errors are attached to
        // the password field, which first takes focus so the message is visible.
        switch (errorType) {
            case EmptyName:
            case BadName:
            case NetWork:
            case ResetFailed:
            case BadConfirmCode:
            case GetConfirmCodeFailed:
            case UnKnow:
                Toast.makeText(this, errorInfo, Toast.LENGTH_LONG).show();
                break;
            case BadPassWord:
            case EmptyPassWord:
                userPassWord.requestFocus();
                userPassWord.setError(errorInfo);
                break;
        }
    }

    @Override
    public void updateGetVCodeButton(boolean isEnable, String SurplusTime) {
        getVCodeBtn.setEnabled(isEnable);
        // The label is replaced by the presenter's string as given, so the presenter decides the
        // button text in both the enabled and disabled state.
        getVCodeBtn.setText(SurplusTime);
    }

    @Override
    public void getConfirmCodeSucceed() {
        Toast.makeText(this,R.string.get_confirm_code_succeed,Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean isActive() {
        // userName is set by bind and nulled by unbind, so this is true only between onCreate and
        // onDestroy.
        return userName != null;
    }

    @Override
    public void setPresenter(ResetPassWordContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
