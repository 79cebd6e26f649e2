/*
 * Shows the signed-in user's profile and lets each field be changed on the server. onCreate binds
 * the views and fills them through updateContent from getUserInfo(). Every edit path follows the
 * same flow: the text dialogs, gender list, age dialog, region picker result and image chooser
 * callback each set a value on a UserInfo from getUserInfo(). They then build an editUserAction
 * call from the user id, student number, field name(s) and value, and pass it to editUserInfo.
 * editUserInfo shows progress, sends the request, and on success stores the user and calls
 * notifyUserInfoChanged. Request code 1 is the region picker, and 2 and 3 are the camera and
 * storage permission requests.
 */
package com.ralvevex.classroom.mine.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.classroom.BaseInfoChangeActivity;
import com.ralvevex.classroom.R;
import com.ralvevex.classroom.UserFiled;
import com.ralvevex.classroom.account.UserInfo;
import com.ralvevex.classroom.account.login.LoginResponse;
import com.ralvevex.classroom.account.provider.table.AreaListTable;
import com.ralvevex.classroom.account.util.AccountUtils;
import com.ralvevex.classroom.main.ui.MainActivity;
import com.ralvevex.classroom.network.AjaxFactory;
import com.ralvevex.classroom.photo.ImageChooser;
import com.squareup.picasso.Picasso;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 基本信息界面
 */
public class BasicInfoActivity extends BaseInfoChangeActivity implements ImageChooser.ImageChooserCallBack {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.item_cell_phone)
    TextView itemCellPhone;
    @Bind(R.id.userHeadPic)
    ImageView userHeadPic;
    @Bind(R.id.item_nic_name)
    TextView itemNicName;
    @Bind(R.id.item_user_name)
    TextView itemUserName;
    @Bind(R.id.item_gender)
    TextView itemGender;
    @Bind(R.id.item_birth_day)
    TextView itemBirthDay;
    @Bind(R.id.item_pca)
    TextView itemPCA;
    /**
     * Built when the activity is constructed, with this activity as the chooser's context and
     * ImageChooserCallBack. Results arrive in onImageChosen or onError, and onActivityResult
     * forwards non-region results to it.
     */
    ImageChooser imageChooser = new ImageChooser(this);


    /**
     * The layout is set before ButterKnife.bind, so the bound fields exist when the toolbar
     * listener and updateContent use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info);
        ButterKnife.bind(this);
        // The toolbar's navigation icon simply closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        UserInfo info = getUserInfo();
        updateContent(info);

    }

    /**
     * Resumes the photo pick the user chose before the permission prompt. Code 2 (camera) and 3
     * (storage) match the requests in the head-picture dialog. Only grantResults[0] is checked
     * because each request asks for a single permission, and a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 2:
                    imageChooser.chooseImageFromCamera(this, true);
                    break;
                case 3:
                    imageChooser.chooseImageFromGallery(this, true);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Single handler for all six edit rows, dispatched on the clicked view's id.
     */
    @OnClick({R.id.editHeadPic, R.id.editNicName, R.id.editUserName, R.id.editGender, R.id.editBirthDay, R.id.editPCA})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.editHeadPic:
                // The chooser list follows R.array.take_pic_array order. Item 0 opens the camera
                // and item 1 the gallery, each after its permission is confirmed.
                Dialog dialog = new AlertDialog.Builder(this)
                        .setCancelable(true)
                        .setItems(R.array.take_pic_array, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // If the permission is already granted, the pick starts
                                        // now; otherwise onRequestPermissionsResult starts it
                                        // after the grant.
                                        if (ActivityCompat.checkSelfPermission(BasicInfoActivity.this, Manifest.permission.CAMERA)
                                                == PackageManager.PERMISSION_GRANTED) {
                                            imageChooser.chooseImageFromCamera(BasicInfoActivity.this, true);
                                        } else {
                                            ActivityCompat.requestPermissions(BasicInfoActivity.this,
                                                    new String[]{Manifest.permission.CAMERA},
                                                    2);
                                        }
                                        break;
                                    case 1:
                                        if (ActivityCompat.checkSelfPermission(BasicInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                == PackageManager.PERMISSION_GRANTED) {
                                            imageChooser.chooseImageFromGallery(BasicInfoActivity.this, true);
                                        } else {
                                            ActivityCompat.requestPermissions(BasicInfoActivity.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    3);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                        .create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            case R.id.editNicName:
                // Nickname editor with the current nickname prefilled and input capped at 20
                // characters. Whatever text is committed, including empty, is sent.
                newInstanceDialog(this,
                        null, "修改昵称",
                        getUserInfo().getNickName(), "昵称", 20,
                        new dialogCallBack() {
                            @Override
                            public void textCommit(String text) {
                                UserInfo userInfo = getUserInfo();
                                userInfo.setNickName(text);
                                // single quotes are doubled so the value stays inside the SQL literal
                                Call<LoginResponse> responseBodyCall =
                                        AjaxFactory.getInstance().editUserAction(
                                                String.valueOf(userInfo.getId()), userInfo.getStudentNo(),
                                                UserFiled.NickName,
                                                UserFiled.NickName + "=" + "'" + userInfo.getNickName().replace("'", "''") + "'");
                                editUserInfo(BasicInfoActivity.this, responseBodyCall, userInfo);
                            }
                        }).show();
                break;
            case R.id.editUserName:
                // The real-name dialog opens only while no real name is set. Once a name exists,
                // tapping this row does nothing.
                if (TextUtils.isEmpty(getUserInfo().getUserName())) {
                    newInstanceDialog(this,
                            null, "修改真实姓名",
                            getUserInfo().getUserName(), "真实姓名",
                            new dialogCallBack() {
                                @Override
                                public void textCommit(String text) {
                                    UserInfo userInfo = getUserInfo();
                                    userInfo.setUserName(text);

                                    // single quotes are doubled so the value stays inside the SQL literal
                                    Call<LoginResponse> responseBodyCall =
                                            AjaxFactory.getInstance().editUserAction(
                                                    String.valueOf(userInfo.getId()),
                                                    userInfo.getStudentNo(), UserFiled.UserName,
                                                    UserFiled.UserName + "=" + "'" + userInfo.getUserName().replace("'", "''") + "'");
                                    editUserInfo(BasicInfoActivity.this, responseBodyCall, userInfo);
                                }
                            }).show();
                }
                break;
            case R.id.editGender:
                // The gender list sends no request until an item is chosen; dismissing it changes
                // nothing.
                Dialog editGenderDialog = new AlertDialog.Builder(this)
                        .setCancelable(true)
                        .setItems(R.array.gender, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UserInfo userInfo = getUserInfo();
                                // List position maps to the stored code: item 0 becomes "2" and
                                // any other item "1". updateContent shows "2" as 女 and "1" as 男,
                                // so the first entry of R.array.gender must be the female label.
                                userInfo.setSex(which == 0 ? "2" : "1");
                                Call<LoginResponse> responseBodyCall =
                                        AjaxFactory.getInstance().editUserAction(
                                                String.valueOf(userInfo.getId()),
                                                userInfo.getStudentNo(), UserFiled.SEX,
                                                UserFiled.SEX + "=" + "'" + userInfo.getSex() + "'");
                                editUserInfo(BasicInfoActivity.this, responseBodyCall, userInfo);
                            }
                        }).create();
                editGenderDialog.setCanceledOnTouchOutside(true);
                editGenderDialog.show();
                break;
            // Age editor limited to digits and two characters, so values run from 0 to 99 as typed
            // text.
            case R.id.editBirthDay:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("修改年龄");
                View dialogView = LayoutInflater.from(this).inflate(R.layout.simple_edittext, null);
                final EditText input = (EditText) dialogView.findViewById(R.id.editText);
                input.setHint("年龄");
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setText(getUserInfo().getAge());
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                // Puts the cursor after the prefilled age, or at 0 when none is set.
                input.setSelection(!TextUtils.isEmpty(getUserInfo().getAge()) ? getUserInfo().getAge().length() : 0);
                alertDialog.setView(dialogView);
                alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty input only shows a toast and sends nothing, unlike the nickname
                        // dialog.
                        if (!TextUtils.isEmpty(input.getText().toString())) {
                            UserInfo userInfo = getUserInfo();
                            userInfo.setAge(input.getText().toString());
                            Call<LoginResponse> responseBodyCall =
                                    AjaxFactory.getInstance().editUserAction(
                                            String.valueOf(userInfo.getId()),
                                            userInfo.getStudentNo(), UserFiled.AGE,
                                            UserFiled.AGE + "=" + "'" + userInfo.getAge() + "'");

                            editUserInfo(BasicInfoActivity.this, responseBodyCall, userInfo);
                        } else {
                            Toast.makeText(BasicInfoActivity.this, "请输入年龄", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDialog.show();
                break;
            case R.id.editPCA:
                // Request code 1 marks the region picker's result in onActivityResult.
                startActivityForResult(new Intent(this, ChoosePCAActivity.class), 1);
                break;
            default:
                break;
        }
    }

    /**
     * After the user confirms, the stored default account is removed and MainActivity is started.
     * This activity is not finished here.
     */
    @OnClick(R.id.cancelBtn)
    public void LogOut(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("确定注销当前账户?");
        alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AccountUtils.removeDefaultAccount(BasicInfoActivity.this);
                startActivity(new Intent(BasicInfoActivity.this, MainActivity.class));
            }
        });
        alertDialog.setNegativeButton(R.string.cancel, null);
        alertDialog.show();
    }

    /**
     * Only a successful region-picker result (code 1 with RESULT_OK) is handled here. Every other
     * code, and code 1 with any other result, goes to imageChooser.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            int provience = data.getIntExtra("provience", 0);
            int city = data.getIntExtra("city", 0);
            int area = data.getIntExtra("area", 0);
            // Missing extras default to 0, so a result lacking any of the three ids is ignored
            // without a request.
            if (provience > 0 && city > 0 && area > 0) {
                UserInfo userInfo = getUserInfo();
                userInfo.setProvinces(provience);
                userInfo.setCities(city);
                userInfo.setAreas(area);
                // Province, city and area are sent as one comma-joined assignment string. For
                // example, ids 3, 5 and 7 give PROVINCES='3',CITIES='5',AREAS='7' using the
                // UserFiled names, and the field argument lists the same three names.
                String value = String.format("%s='%d',%s='%d',%s='%d'",
                        UserFiled.PROVINCES, provience,
                        UserFiled.CITIES, city,
                        UserFiled.AREAS, area);
                Call<LoginResponse> responseBodyCall =
                        AjaxFactory.getInstance().editUserAction(
                                String.valueOf(userInfo.getId()), userInfo.getStudentNo(),
                                String.format("%s,%s,%s",
                                        UserFiled.PROVINCES,
                                        UserFiled.CITIES,
                                        UserFiled.AREAS), value);
                editUserInfo(BasicInfoActivity.this, responseBodyCall, userInfo);
            }
        } else {
            imageChooser.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Fills every row from info. It runs from onCreate and overrides the base-class hook.
     */
    @Override
    protected void updateContent(UserInfo info) {
        itemCellPhone.setText(info.getUserId());

        // Picasso rejects an empty path but treats null as no image, so an empty URL is turned
        // into null. The default head drawable then shows as placeholder and on error.
        Picasso.with(this).load(TextUtils.isEmpty(info.getImagesUrl()) ? null : info.getImagesUrl())
                .placeholder(R.drawable.default_user_head).error(R.drawable.default_user_head).into(userHeadPic);
        itemNicName.setText(info.getNickName());
        itemUserName.setText(TextUtils.isEmpty(info.getUserName()) ? getString(R.string.unset) : info.getUserName());
        itemBirthDay.setText(TextUtils.isEmpty(info.getAge()) ? getString(R.string.unset) : info.getAge());
        // A missing sex value counts as 0, which is shown as unset. Codes other than 0, 1 and 2
        // leave the gender text as it was.
        int sex = Integer.valueOf(TextUtils.isEmpty(info.getSex()) ? "0" : info.getSex());
        switch (sex) {
            case 0:
                itemGender.setText(R.string.unset);
                break;
            case 1:
                itemGender.setText("男");
                break;
            case 2:
                itemGender.setText("女");
                break;
            default:
                break;
        }
        // Resolves the stored area id to its name in the local area table. When no row matches,
        // the region text keeps its previous value. The cursor is closed either way.
        Cursor cursor = getContentResolver().query(AreaListTable.CONTENT_URI,
                null, AreaListTable._ID + "=" + info.getAreas(),
                null,
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                itemPCA.setText(cursor.getString(cursor.getColumnIndex(AreaListTable.COLUMN_AREA_NAME)));
            }
            cursor.close();
        }
    }

    /**
     * A new head picture is sent as its base64 text in the value slot for UserFiled.UserHead, not
     * as a field=value string. The server's returned image URL is stored by editUserInfo.
     */
    @Override
    public void onImageChosen(File outCropFile, String base64) {
        UserInfo userInfo = getUserInfo();
        Call<LoginResponse> uploadHeadPic = AjaxFactory.getInstance().editUserAction(
                String.valueOf(userInfo.getId()),
                userInfo.getStudentNo(), UserFiled.UserHead,
                base64);
        editUserInfo(BasicInfoActivity.this, uploadHeadPic, userInfo);

    }

    /**
     * Shared sender for every edit. It shows a progress dialog, enqueues the call, and updates
     * local state only on success.
     */
    private void editUserInfo(final Context context, final Call call, final UserInfo userInfo) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(context.getString(R.string.is_uploading));
        progressDialog.show();
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call,
                                   Response<LoginResponse> response) {
                progressDialog.dismiss();
                // Success needs both HTTP 200 and a body status of 1. Anything else leaves the
                // stored user unchanged and shows the failure toast.
                if (response.code() == 200 && response.body().getStatus() == 1) {
                    String headUrl;
                    // Each successful edit copies the image URL from the server's user into
                    // userInfo. This is how an uploaded head picture gets its URL, and other edits
                    // keep it in step with the server.
                    headUrl = response.body().getUsers().getImagesUrl();
                    userInfo.setImagesUrl(headUrl);
                    // The user is saved before notifyUserInfoChanged runs, so listeners read the
                    // updated record.
                    AccountUtils.updateUserInfo(context, userInfo);
                    notifyUserInfoChanged();
                    Toast.makeText(context, R.string.updateSucceed, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, R.string.updateFailed, Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                progressDialog.dismiss();
                // A cancelled call also lands here. The network toast is skipped in that case
                // because the user cancelled on purpose.
                if (!call.isCanceled()) {
                    Toast.makeText(context, R.string.network, Toast.LENGTH_LONG).show();
                }
            }

        });
        // Backing out of the progress dialog cancels the request. The response callbacks then
        // dismiss the dialog and skip the error toast.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                call.cancel();
            }
        });
    }


    /**
     * Shows the image chooser's failure reason as a long toast.
     */
    @Override
    public void onError(String reason) {
        Toast.makeText(this, reason, Toast.LENGTH_LONG).show();
    }

    /**
     * Receives the edited text when a text dialog's OK button is pressed.
     */
    interface dialogCallBack {
        void textCommit(String text);
    }

    /**
     * Convenience overload that passes a maxLength of 0, which means no length limit.
     */
    private static Dialog newInstanceDialog(Context context, CharSequence title,
                                            CharSequence message, CharSequence originText,
                                            CharSequence hint, dialogCallBack dialogCallBack) {
        return newInstanceDialog(context, title, message, originText, hint, 0, dialogCallBack);
    }

    /**
     * Builds an editable-text dialog but does not show it, so callers must call show(). A null
     * title or message leaves that part unset.
     */
    private static Dialog newInstanceDialog(Context context, CharSequence title,
                                            CharSequence message, CharSequence originText,
                                            CharSequence hint, int maxLength, final dialogCallBack dialogCallBack) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        View view = LayoutInflater.from(context).inflate(R.layout.simple_edittext, null);
        final EditText input = (EditText) view.findViewById(R.id.editText);
        input.setHint(hint);
        input.setText(originText);
        // A filter is added only for positive limits, so 0 or a negative value leaves the input
        // unbounded.
        if (maxLength > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        input.setSelection(!TextUtils.isEmpty(originText) ?
                originText.length() : 0);
        alertDialog.setView(view);
        alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The raw text is handed over without trimming or an empty check; callers decide
                // what to do with it.
                dialogCallBack.textCommit(input.getText().toString());
            }
        });
        alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        return alertDialog.create();
    }

    /**
     * Unbinding clears the bound view fields after the base class's own teardown has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
