/*
 * Lets the user write a comment and a star rating for one signed-up course and post them to the
 * server. The course arrives as a JSON string in the "json" extra, which newIntent builds and
 * onCreate parses; the parsed bean is read again when the toolbar's submit item is tapped.
 * onMenuItemClick checks the text, sends the request through AjaxFactory and shows a cancelable
 * progress dialog. On a reply with status 1 it returns RESULT_OK to the caller and finishes.
 */
package com.ralvevex.classroom.main.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ralvevex.classroom.BaseResponseBean;
import com.ralvevex.classroom.R;
import com.ralvevex.classroom.account.UserInfo;
import com.ralvevex.classroom.account.util.AccountUtils;
import com.ralvevex.classroom.main.reponse.CourseSignListResponseBody;
import com.ralvevex.classroom.network.AjaxFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentActivity extends AppCompatActivity implements
        Toolbar.OnMenuItemClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.commentContent)
    EditText commentContent;
    @Bind(R.id.ratingBar)
    AppCompatRatingBar ratingBar;

    /**
     * Callers must pass a JSON serialisation of CourseSignUpListBean, because onCreate parses the
     * same "json" extra back into that type.
     */
    public static Intent newIntent(Context context, String json) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("json", json);
        return intent;
    }

    /**
     * Set once in onCreate; onMenuItemClick reads the course, expert and order ids from it.
     */
    CourseSignListResponseBody.CourseSignUpListBean courseBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Adds the only menu item and keeps it always visible; onMenuItemClick never checks which
        // item was tapped, so any tap submits.
        toolbar.getMenu()
                .add("\u63d0\u4ea4")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(this);
        courseBean = new Gson()
                .fromJson(getIntent().getStringExtra("json"), CourseSignListResponseBody.CourseSignUpListBean.class);
        // Gson returns null for a null extra, so the screen closes rather than waiting for a
        // submit with no course.
        if (courseBean == null) {
            finish();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // An empty comment is rejected with a toast and false is returned, so nothing is sent.
        if (TextUtils.isEmpty(commentContent.getText().toString())) {
            Toast.makeText(this, R.string.comment_empty, Toast.LENGTH_LONG)
                    .show();

            return false;
        }
        // Worked example of the score: 3.5 stars sends (int)(3.5 * 2) = "7", and an untouched bar
        // at 0 is treated as 5 stars and sends "10".
        UserInfo userInfo = AccountUtils.getDefaultAccountUserInfo(this);
        // An untouched rating counts as full stars; the server expects a 10-point score
        final Call<BaseResponseBean> call = AjaxFactory
                .getInstance()
                .addCourseCommentAction(String.valueOf(userInfo.getId()), courseBean.getCourseId(),
                        courseBean.getExpertId(),
                        courseBean.getCourseOrderId(),
                        commentContent.getText().toString(),
                        String.valueOf((int)((ratingBar.getRating() == 0f ? 5f : ratingBar.getRating()) * 2)));
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.is_uploading));
        // Cancelling the dialog cancels the call, which Retrofit then reports through onFailure
        // with isCanceled true, so no network error toast appears.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        call.cancel();
                    }
                });
        progressDialog.show();
        call.enqueue(new Callback<BaseResponseBean>() {
            @Override
            public void onResponse(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                // Once the activity is finishing, the reply is ignored and the dialog is left
                // alone.
                if (isFinishing()) {
                    return;
                }
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // Status 1 means the comment was accepted; any other status shows the server's
                    // own message and keeps the screen open for another try.
                    if (response.body().getStatus() == 1) {
                        Toast.makeText(CommentActivity.this, R.string.submit_success,
                                Toast.LENGTH_SHORT)
                                .show();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(CommentActivity.this, response.body().getMessage(),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    // A reply outside the 2xx range shows a generic failure toast.
                    Toast.makeText(CommentActivity.this, R.string.submit_failed, Toast.LENGTH_SHORT)
                            .show();
                }

            }

            @Override
            public void onFailure(Call<BaseResponseBean> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                progressDialog.dismiss();
                // A cancelled call ends up here too, so the toast is shown only for real network
                // failures.
                if (!call.isCanceled()) {
                    Toast.makeText(CommentActivity.this, R.string.network_error, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

        // Returning true marks the tap as handled while the request runs in the background.
        return true;
    }
}
