/*
 * Lets a student view, add and delete photos of homework for one course session, keeping a grid of
 * thumbnails in step with the course detail object received as JSON. onCreate parses that JSON and
 * fills the adapter. The add button offers camera or gallery through ImageChooser, whose result
 * arrives in onImageChosen and is uploaded as a multipart request. Successful uploads and deletes
 * change both the parsed object's work list and the adapter's copy at the same index, and finish
 * hands the updated object back to the caller as JSON.
 */
package com.ralvevex.classroom.main.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralvevex.classroom.BaseResponseBean;
import com.ralvevex.classroom.R;
import com.ralvevex.classroom.account.UserInfo;
import com.ralvevex.classroom.account.util.AccountUtils;
import com.ralvevex.classroom.main.reponse.CourseDetailByIdResponseBody;
import com.ralvevex.classroom.main.reponse.WorkUploadResponse;
import com.ralvevex.classroom.network.AjaxFactory;
import com.ralvevex.classroom.photo.ImageChooser;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpLoadWorkActivity extends AppCompatActivity implements ImageChooser.ImageChooserCallBack {

    /**
     * Parsed from the launch extra, then changed by uploads and deletes; finish serialises it
     * back, so every change the caller should see must be made here too.
     */
    CourseDetailByIdResponseBody courseDetailByIdResponseBody;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_up_load_work)
    RelativeLayout activityUpLoadWork;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The JSON must deserialise to a CourseDetailByIdResponseBody with course details and a work
     * list present, since onCreate reads them without checks.
     */
    public static Intent newIntent(Context context, String json) {
        Intent intent = new Intent(context, UpLoadWorkActivity.class);
        intent.putExtra("json", json);
        return intent;
    }

    private StudentWorkAdapter studentWorkAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_load_work);
        ButterKnife.bind(this);
        // Gson returns null for a missing extra, and reading course details below would then
        // throw.
        courseDetailByIdResponseBody = new Gson().fromJson(getIntent().getStringExtra("json"), CourseDetailByIdResponseBody.class);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Three thumbnails per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        recyclerView.setAdapter(studentWorkAdapter = new StudentWorkAdapter());
        // The adapter copies this list, so from here on there are two lists, which the upload and
        // delete code keep in the same order.
        studentWorkAdapter.setStudentWorkList(courseDetailByIdResponseBody.getCourseDetails().getStudentWorkList());
    }

    /**
     * Back and toolbar navigation both end in finish, so the caller gets RESULT_OK with the
     * current JSON even when nothing changed.
     */
    @Override
    public void finish() {
        setResult(Activity.RESULT_OK, new Intent()
                .putExtra("json", new Gson().toJson(courseDetailByIdResponseBody)));
        super.finish();
    }

    @OnClick(R.id.addPicButton)
    public void addWork(View view) {
        // Item indexes come from the uploadWork_take_pic_array resource; the switch treats 0 as
        // camera and 1 as gallery, so the array order must match.
        final Dialog dialog = new AlertDialog.Builder(this).setCancelable(true).setItems(R.array.uploadWork_take_pic_array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        if (ActivityCompat.checkSelfPermission(
                                UpLoadWorkActivity.this,
                                Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED) {
                            imageChooser.chooseImageFromCamera(UpLoadWorkActivity.this, false);
                        } else {
                            // Without the permission this branch only requests it, with request
                            // code 2 for camera and 3 for storage below, and does not open the
                            // chooser.
                            ActivityCompat.requestPermissions(UpLoadWorkActivity.this, new String[]{Manifest.permission.CAMERA}, 2);
                        }
                        break;
                    case 1:
                        if (ActivityCompat.checkSelfPermission(
                                UpLoadWorkActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                            imageChooser.chooseImageFromGallery(UpLoadWorkActivity.this, false);
                        } else {
                            ActivityCompat.requestPermissions(UpLoadWorkActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                        }
                        break;
                }
            }
        }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Built in a field initializer when the activity is constructed, before onCreate, with this
     * activity as its callback.
     */
    ImageChooser imageChooser = new ImageChooser(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the chooser, whatever its request code.
        imageChooser.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onImageChosen(File outCropFile, String imageData) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.is_uploading));
        progressDialog.show();
        UserInfo userInfo = AccountUtils.getDefaultAccountUserInfo(this);
        String courseOrderId = courseDetailByIdResponseBody.getCourseDetails().getCourseOrderId();
        int courseDetailId = courseDetailByIdResponseBody.getCourseDetails().getId();

        // Only one upload is tracked: starting another cancels the one in flight, whose onFailure
        // then sees isCanceled, dismisses its own dialog and shows no toast.
        if (call != null) {
            call.cancel();
        }
        // The part is labelled multipart/form-data rather than an image type and is sent under the
        // form field "pic".
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), outCropFile);

// MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("pic", outCropFile.getName(), requestFile);
        call = AjaxFactory.getInstance().uploadWork(
                courseOrderId,
                String.valueOf(courseDetailId),
                String.valueOf(userInfo.getId()),
                userInfo.getStudentNo(),
                multipartBody);
        call.enqueue(new Callback<WorkUploadResponse>() {
            @Override
            public void onResponse(Call<WorkUploadResponse> call, Response<WorkUploadResponse> response) {
                progressDialog.dismiss();
                // Success needs both an HTTP 2xx and a body status of 1; only then is a bean
                // holding the returned picture URL appended to the body's list and to the adapter,
                // keeping both at the same index.
                if (response.isSuccessful() && response.body().getStatus() == 1) {
                    CourseDetailByIdResponseBody.CourseDetailsBean.StudentWorkListBean studentWorkListBean = new CourseDetailByIdResponseBody.CourseDetailsBean.StudentWorkListBean();
                    studentWorkListBean.setWorkUrl(response.body().getPicUrl());
                    courseDetailByIdResponseBody.getCourseDetails().getStudentWorkList().add(studentWorkListBean);
                    studentWorkAdapter.addStudentWork(studentWorkListBean);
                    Toast.makeText(UpLoadWorkActivity.this, R.string.uploadSucceed, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(UpLoadWorkActivity.this, R.string.uploadFailed, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<WorkUploadResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Calls cancelled from the dialog or by a newer upload end here without the
                // network toast.
                if (!call.isCanceled()) {
                    Toast.makeText(UpLoadWorkActivity.this, R.string.network, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Set after enqueue; it reads the field, which at this point holds this upload's call.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                call.cancel();
            }
        });

    }

    /**
     * The latest upload call, null until the first upload, kept so a newer upload or a dialog
     * cancel can stop it.
     */
    Call<WorkUploadResponse> call;


    /**
     * Chooser errors are ignored and no message is shown.
     */
    @Override
    public void onError(String error) {

    }


    /**
     * Hex digits indexed by a 4-bit value from 0 to 15.
     */
    private static final String HEX_STRING = "0123456789ABCDEF";

    /**
     * 把字符码大于256的字符按平台默认编码转换成%XX形式,其余字符不作转换
     *
     * @param word 待转换的字符串
     * @return 转换后的字符串
     */
    public static String toBrowserCode(String word) {
        // getBytes uses the platform default charset; if every char becomes one byte the lengths
        // match and the word is returned unchanged.
        byte[] mybyte = word.getBytes();
        StringBuilder mychar = new StringBuilder();
        if (mybyte.length != word.length()) {
            String tempStr = "";
            for (int i = 0; i < word.length(); i++) {
                char curChar = word.charAt(i);
                // Chars up to and including 256 are copied as they are after flushing any pending
                // run, while higher chars collect in tempStr so each run is encoded with one
                // getBytes call; with a UTF-8 default, "a" plus a char that encodes to bytes E4 B8
                // AD gives "a%E4%B8%AD".
                if (curChar <= 256) {
                    if (tempStr.length() > 0) {
                        byte[] tmpbyte = tempStr.getBytes();
                        for (int j = 0; j < tmpbyte.length; j++) {
                            mychar.append('%');
                            // The masks take the high and low nibble and drop the sign bits from
                            // widening a negative byte, so byte 0xE4 gives 14 then 4, written
                            // "E4".
                            mychar.append(HEX_STRING.charAt((tmpbyte[j] & 0xF0) >> 4));
                            mychar.append(HEX_STRING.charAt((tmpbyte[j] & 0XF) >> 0));
                        }
                        tempStr = "";
                    }
                    mychar.append(curChar);
                } else {
                    tempStr = tempStr + curChar;
                }
            }
            // 字符串末尾的待转换字符
            if (tempStr.length() > 0) {
                byte[] tmpbyte = tempStr.getBytes();
                for (int j = 0; j < tmpbyte.length; j++) {
                    mychar.append('%');
                    mychar.append(HEX_STRING.charAt((tmpbyte[j] & 0xF0) >> 4));
                    mychar.append(HEX_STRING.charAt((tmpbyte[j] & 0XF) >> 0));
                }
            }
            word = mychar.toString();
        }
        return word;
    }

    /**
     * Positions it reports are indexes into its own copy of the work list, not into the response
     * body's list.
     */
    class StudentWorkAdapter extends RecyclerView.Adapter<StudentWorkAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            ImageButton deleteButton;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.image);
                deleteButton = (ImageButton) itemView.findViewById(R.id.deleteButton);
            }
        }

        List<CourseDetailByIdResponseBody.CourseDetailsBean.StudentWorkListBean> studentWorkList = new ArrayList<>();

        public void setStudentWorkList(List<CourseDetailByIdResponseBody.CourseDetailsBean.StudentWorkListBean> studentWorkList) {
            // Copies the list so inserts and removals here do not act on the caller's list; the
            // caller mirrors each change in its own list.
            this.studentWorkList = new ArrayList<>(studentWorkList);
            notifyDataSetChanged();
        }

        public void addStudentWork(CourseDetailByIdResponseBody.CourseDetailsBean.StudentWorkListBean studentWorkListBean) {
            studentWorkList.add(studentWorkListBean);
            // Items are always appended, so the inserted position is the last index.
            notifyItemInserted(studentWorkList.size() - 1);
        }

        /**
         * The caller passes an index looked up at the time of removal, not the position captured
         * when the row was bound.
         */
        public void removeStudentWork(int position) {
            studentWorkList.remove(position);
            notifyItemRemoved(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_work, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final CourseDetailByIdResponseBody.CourseDetailsBean.StudentWorkListBean studentWorkListBean = studentWorkList.get(position);
            String imageUrl = null;
            // An empty URL is passed to Picasso as null, which shows the placeholder instead of
            // rejecting an empty path.
            if (!TextUtils.isEmpty(studentWorkListBean.getWorkUrl())) {
                imageUrl = studentWorkListBean.getWorkUrl();
            }
            Picasso.with(UpLoadWorkActivity.this).load(imageUrl).
                    placeholder(R.drawable.default_pic).
                    error(R.drawable.default_pic).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the image full size with saving turned off, using the bean captured at
                    // bind time.
                    startActivity(ReportActivity.newIntent(UpLoadWorkActivity.this, "课堂作业", studentWorkListBean.getWorkUrl(), false));
                }
            });
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new AlertDialog.Builder(v.getContext()).setMessage("确定删除本张作业？").setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final ProgressDialog progressDialog = new ProgressDialog(v.getContext());
                            progressDialog.setMessage(getString(R.string.is_delete));
                            progressDialog.show();


                            // The work's URL is the only value sent to pick what to delete; a null
                            // URL becomes the text "null".
                            final Call<BaseResponseBean> call = AjaxFactory.getInstance().deleteStudentWorkAction(String.valueOf(studentWorkListBean.getWorkUrl()));
                            call.enqueue(new Callback<BaseResponseBean>() {
                                @Override
                                public void onResponse(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                                    progressDialog.dismiss();
                                    if (response.isSuccessful() && response.body().getStatus() == 1) {
                                        // the item's index may have shifted since it was bound
                                        int currentPosition = studentWorkList.indexOf(studentWorkListBean);
                                        // A negative index means the item is no longer in the
                                        // list, so neither list is touched, though the success
                                        // toast still shows.
                                        if (currentPosition >= 0) {
                                            // The same index is removed from the body's list,
                                            // which relies on both lists being kept in the same
                                            // order.
                                            courseDetailByIdResponseBody.getCourseDetails().getStudentWorkList().remove(currentPosition);
                                            studentWorkAdapter.removeStudentWork(currentPosition);
                                        }
                                        Toast.makeText(UpLoadWorkActivity.this, R.string.delete_succeed, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(UpLoadWorkActivity.this, R.string.delete_failed, Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResponseBean> call, Throwable t) {
                                    progressDialog.dismiss();
                                    if (!call.isCanceled()) {
                                        Toast.makeText(UpLoadWorkActivity.this, R.string.network, Toast.LENGTH_LONG).show();
                                    }
                                }
                            });

                            // Cancelling the dialog cancels this delete call, and its onFailure
                            // then shows no network toast.
                            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    call.cancel();
                                }
                            });


                        }
                    }).show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return studentWorkList.size();
        }
    }

}
