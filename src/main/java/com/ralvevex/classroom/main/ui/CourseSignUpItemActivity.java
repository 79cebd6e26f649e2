/*
 * Shows one lesson of a signed-up course. It decodes the lesson passed as JSON in the intent,
 * fetches that lesson's detail from the server, and fills a video area, a paged grid of question
 * videos, a report section and a homework count. loadData switches between a loading, an error and
 * a normal layout, and on success stores the response in courseDetailByIdResponseBody, which
 * initData and the click handlers read later. Both the course video and the question videos look
 * for a downloaded local copy through getDestFile before loadVideo resets the single player. A
 * result from the upload screen merges the new work list into the stored response and rebuilds the
 * views.
 */
package com.ralvevex.classroom.main.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralvevex.classroom.BaseLoadLayout;
import com.ralvevex.classroom.R;
import com.ralvevex.classroom.account.UserInfo;
import com.ralvevex.classroom.account.util.AccountUtils;
import com.ralvevex.classroom.main.adapter.QuestionListAdapter;
import com.ralvevex.classroom.main.reponse.CourseDetailByIdResponseBody;
import com.ralvevex.classroom.main.reponse.CourseSignUpDetailResponse;
import com.ralvevex.classroom.main.widget.CountView;
import com.ralvevex.classroom.main.widget.GridDividerDecoration;
import com.ralvevex.classroom.network.AjaxFactory;
import com.ralvevex.letvlibrary.VideoLayoutParams;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.lecloud.skin.videoview.vod.UIVodVideoView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also serves as the question adapter's click callback, so tapping a question cell calls
 * playQuestionVideo here.
 */
public class CourseSignUpItemActivity extends AppCompatActivity implements QuestionListAdapter.QuestionClickCallBack {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.errorLayout)
    View errorLayout;
    @Bind(R.id.loadLayout)
    View loadLayout;
    @Bind(R.id.normalLayout)
    View normalLayout;
    @Bind(R.id.videoContainer)
    RelativeLayout videoContainer;
    @Bind(R.id.CoverImage)
    ImageView CoverImage;
    @Bind(R.id.courseButton)
    TextView courseButton;
    @Bind(R.id.questionTabLayout)
    TabLayout questionTabLayout;
    @Bind(R.id.questionRecyclerView)
    RecyclerView questionRecyclerView;
    @Bind(R.id.workCountView)
    CountView workCountView;
    @Bind(R.id.noReportView)
    View noReportView;
    @Bind(R.id.questionLayout)
    LinearLayout questionLayout;
    /**
     * Created in onCreate and added to videoContainer; the same instance plays every video, and
     * the lifecycle overrides forward to it.
     */
    private UIVodVideoView videoView;
    /**
     * Null until the first successful load; initData, courseAction and onActivityResult read it,
     * so they depend on a load having succeeded.
     */
    private CourseDetailByIdResponseBody courseDetailByIdResponseBody;

    /**
     * Questions per tab page: tab 0 covers questions 1-15, tab 1 covers 16-30, and so on.
     */
    private static int pageCount = 15;

    /**
     * Holder of the highlighted question cell, kept so its highlight can be cleared when another
     * question or the course video is chosen.
     */
    QuestionListAdapter.ViewHolder oldHolder;

    /**
     * The json extra must be a serialized course-details list entry, because onCreate parses it
     * back into that type.
     */
    public static Intent newIntent(Context context, String json) {
        Intent intent = new Intent(context, CourseSignUpItemActivity.class);
        intent.putExtra("json", json);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window format and the keep-screen-on flag are set before super.onCreate and
        // setContentView build the content; the screen stays on while this window is visible.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_sign_up_item_detail);
        // Must follow setContentView because the bound views are looked up in the inflated layout;
        // every field used below depends on this call.
        ButterKnife.bind(this);
        questionRecyclerView.addItemDecoration(new GridDividerDecoration(this));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Parsed once, and the same bean serves the first load and every retry, so a retry repeats
        // the identical request.
        final CourseSignUpDetailResponse.CourseSignUpBean.CourseDetailsListBean courseDetailsListBean = new Gson().fromJson(getIntent().getStringExtra("json"), CourseSignUpDetailResponse.CourseSignUpBean.CourseDetailsListBean.class);


        // Tapping the error view reruns the whole load.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(courseDetailsListBean);
            }
        });

        videoView = new UIVodVideoView(this);
        videoView.setVideoViewListener(mVideoViewListener);
        // The container size comes from computeContainerSize with a 16 by 9 ratio.
        videoContainer.addView(videoView, VideoLayoutParams.computeContainerSize(this, 16, 9));


        loadData(courseDetailsListBean);
    }

    private void loadData(CourseSignUpDetailResponse.CourseSignUpBean.CourseDetailsListBean courseDetailsListBean) {
        final UserInfo mUserInfo = AccountUtils.getDefaultAccountUserInfo(this);
        showContentType(BaseLoadLayout.ContentType.Loading);
        // Runs asynchronously with the default account's id, the course order id and the sequence;
        // the callbacks skip all view changes once the activity is finishing.
        AjaxFactory.getInstance().getCourseDetailBySequenceAction(String.valueOf(mUserInfo.getId()), courseDetailsListBean.getCourseOrderId(), courseDetailsListBean.getCourseSequence()).enqueue(new Callback<CourseDetailByIdResponseBody>() {
            @Override
            public void onResponse(Call<CourseDetailByIdResponseBody> call, Response<CourseDetailByIdResponseBody> response) {
                if (!isFinishing()) {
                    if (response.isSuccessful()) {
                        showContentType(BaseLoadLayout.ContentType.Normal);
                        // Stored before initData runs so that initData and later handlers can read
                        // the whole response, not only the details passed in.
                        courseDetailByIdResponseBody = response.body();
                        initData(courseDetailByIdResponseBody.getCourseDetails());
                    } else {
                        // Any unsuccessful HTTP status shows the error layout, from which a tap
                        // retries.
                        showContentType(BaseLoadLayout.ContentType.Error);
                    }
                }
            }

            @Override
            public void onFailure(Call<CourseDetailByIdResponseBody> call, Throwable t) {
                if (!isFinishing()) {
                    showContentType(BaseLoadLayout.ContentType.Error);
                }
            }
        });

    }

    /**
     * Exactly one of the three layouts is visible. Error and loading collapse with GONE, while the
     * hidden normal layout uses INVISIBLE and keeps its place in the layout.
     */
    private void showContentType(BaseLoadLayout.ContentType contentType) {
        errorLayout.setVisibility(contentType == BaseLoadLayout.ContentType.Error ? View.VISIBLE : View.GONE);
        loadLayout.setVisibility(contentType == BaseLoadLayout.ContentType.Loading ? View.VISIBLE : View.GONE);
        normalLayout.setVisibility(contentType == BaseLoadLayout.ContentType.Normal ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Runs after each successful load and again after an upload result, and rebuilds the cover,
     * title, menu, question tabs and work count from body.
     */
    private void initData(final CourseDetailByIdResponseBody.CourseDetailsBean body) {
        // An empty cover URL sets the default drawable directly; otherwise Picasso loads the URL
        // and shows that drawable while loading and on error.
        if (TextUtils.isEmpty(body.getCourseVideo().getVideoCoverUrl())) {
            CoverImage.setImageResource(R.drawable.default_pic);
        } else {
            Picasso.with(this)
                    .load(body.getCourseVideo().getVideoCoverUrl())
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(CoverImage);
        }
        toolbar.setTitle(body.getCourseVideo().getVideoTitle());
        // initData runs again after a work upload: one download item, not one per run
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.menu_course_item);
        // The menu action serializes this lesson's details and hands them to
        // DownLoadCourseActivity.downVideo.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String bodyString = new Gson().toJson(body);
                DownLoadCourseActivity.downVideo(CourseSignUpItemActivity.this, bodyString);
                return true;
            }
        });
        // The question section appears only when a report exists, its URL is non-empty and the
        // question list is non-empty. If any of these is missing, the report button and questions
        // are hidden and noReportView is shown.
        if (courseDetailByIdResponseBody.getCourseDetails().getStudentReport() == null || (body.getCourseQuestionList() == null || body.getCourseQuestionList().isEmpty()) || TextUtils.isEmpty(courseDetailByIdResponseBody.getCourseDetails().getStudentReport().getReportUrl())) {
            findViewById(R.id.reportButton).setVisibility(View.GONE);
            questionLayout.setVisibility(View.GONE);
            noReportView.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.reportButton).setVisibility(View.VISIBLE);
            questionLayout.setVisibility(View.VISIBLE);
            noReportView.setVisibility(View.GONE);
            // Captured by the tab listener to clamp the last page's end.
            final int totalCount = body.getCourseQuestionList().size();

            // Five question cells per row.
            questionRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));

            final QuestionListAdapter questionListAdapter = new QuestionListAdapter();
            questionListAdapter.setList(body.getCourseQuestionList());
            questionListAdapter.setQuestionClickCallBack(this);
            questionListAdapter.setWrongList(body.getStudentErrorList());
            questionRecyclerView.setAdapter(questionListAdapter);

            // Clears the tabs from an earlier run so a rebuild does not duplicate them. The
            // listener is registered before the tabs are added because TabLayout selects the first
            // tab added to an empty layout, and that fires onTabSelected to set the first page's
            // range.
            questionTabLayout.removeAllTabs();
            questionTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tab positions start at zero and question ranges start at one. With 32
                    // questions, tab 2 gives end 45, which is clamped to 32, so the call is
                    // setOffset(31, 32).
                    int end = (tab.getPosition() + 1) * pageCount;
                    if (totalCount < end) {
                        end = totalCount;
                    }
                    questionListAdapter.setOffset(pageCount * tab.getPosition() + 1, end);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Rounds up so a partial last page gets a tab: 32 questions give ceil(32 / 15.0) = 3
            // tabs, titled 1-15, 16-30 and 31-32.
            int totalPage = (int) Math.ceil(totalCount / (double) pageCount);
            for (int i = 0; i < totalPage; i++) {
                int start, end;
                start = pageCount * i + 1;
                end = (i + 1) * pageCount;
                if (totalCount < end) {
                    end = totalCount;
                }
                String title = start + "-" + end;
                questionTabLayout.addTab(questionTabLayout.newTab().setText(title));
            }
        }
        // The badge shows how many works were submitted and is hidden when the list is null or
        // empty.
        if (body.getStudentWorkList() == null || body.getStudentWorkList().isEmpty()) {
            workCountView.setVisibility(View.GONE);
        } else {
            workCountView.setVisibility(View.VISIBLE);
            workCountView.setText(String.valueOf(body.getStudentWorkList().size()));
        }
    }

    /**
     * Request 777 is the upload screen started from courseAction, and its result carries an
     * updated detail response as JSON.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 777 && resultCode == Activity.RESULT_OK) {
            CourseDetailByIdResponseBody mCourseDetailByIdResponseBody = new Gson().fromJson(data.getStringExtra("json"), CourseDetailByIdResponseBody.class);
            // Only the student work list is taken from the returned response; the rest of the
            // stored response is kept, and initData then rebuilds the views from it.
            courseDetailByIdResponseBody.getCourseDetails().setStudentWorkList(mCourseDetailByIdResponseBody.getCourseDetails().getStudentWorkList());
            this.initData(courseDetailByIdResponseBody.getCourseDetails());
        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            // Request 7 returns a content Uri, which the player opens as a whole.
            Uri uri = data.getData();
            loadVideo(uri.toString());
        }
    }

    /**
     * One handler for the four bound views, told apart by id; every branch reads
     * courseDetailByIdResponseBody, so it needs a loaded response.
     */
    @OnClick({R.id.courseButton, R.id.upLoadWorkAction, R.id.reportButton, R.id.downloadWorkButton})
    public void courseAction(View view) {
        final String body;
        switch (view.getId()) {
            case R.id.courseButton:
                // Choosing the course video removes the highlight from the selected question cell,
                // but oldHolder still points at it.
                view.setSelected(true);
                if (oldHolder != null) {
                    oldHolder.textView.setSelected(false);
                    oldHolder.imageView.setColorFilter(Color.TRANSPARENT);
                }

                String videoUrl = courseDetailByIdResponseBody.getCourseDetails().getCourseVideo().getVideoUrl();
                String videoFileUrl = courseDetailByIdResponseBody.getCourseDetails().getCourseVideo().getVideoFileUrl();

                // The file URL is used instead of the plain video URL whenever it is non-empty.
                String path = videoUrl;
                if (!TextUtils.isEmpty(videoFileUrl)) {
                    path = videoFileUrl;
                }
                // A downloaded copy under the files dir is played if it exists; otherwise the
                // remote path is streamed. When both URLs are null or empty, loadVideo shows the
                // cover instead.
                File mFile = getDestFile(path);
                if (mFile == null || !mFile.exists()) {
                    loadVideo(path);
                } else {
                    loadVideo(mFile.getAbsolutePath());
                }

                break;
            case R.id.upLoadWorkAction:
                body = new Gson().toJson(courseDetailByIdResponseBody);
                // The result comes back to onActivityResult under request code 777.
                startActivityForResult(UpLoadWorkActivity.newIntent(CourseSignUpItemActivity.this, body), 777);
                break;
            case R.id.reportButton:
                startActivity(ReportActivity.newIntent(CourseSignUpItemActivity.this, "诊断报告", courseDetailByIdResponseBody.getCourseDetails().getStudentReport().getReportUrl(), true));
                break;
            case R.id.downloadWorkButton:
                // Without a practice URL nothing can be downloaded, so a long toast is shown
                // instead of opening DownloadWorkActivity.
                if (TextUtils.isEmpty(courseDetailByIdResponseBody.getCourseDetails().getCourseTestPaper().getPractiseUrl())) {
                    Toast.makeText(CourseSignUpItemActivity.this, "作业尚未发布，请稍后再试～", Toast.LENGTH_LONG).show();
                } else {
                    // The practice URL comes first; the first attachment URL follows only when an
                    // attachment exists and its URL is non-empty.
                    ArrayList<String> pathList = new ArrayList<>();
                    pathList.add(courseDetailByIdResponseBody.getCourseDetails().getCourseTestPaper().getPractiseUrl());
                    if (courseDetailByIdResponseBody.getCourseDetails().getCourseTestPaper().getCourseAttachment() != null && !TextUtils.isEmpty(courseDetailByIdResponseBody.getCourseDetails().getCourseTestPaper().getCourseAttachment().getAttachmentUrl1())) {
                        pathList.add(courseDetailByIdResponseBody.getCourseDetails().getCourseTestPaper().getCourseAttachment().getAttachmentUrl1());
                    }
                    startActivity(DownloadWorkActivity.newInstance(this, pathList));
                }
                break;
        }
    }

    /**
     * The adapter calls this when a question cell is tapped. It moves the highlight from the
     * course button or the previous cell to this one, then plays the question video, using a local
     * copy if one exists.
     */
    @Override
    public void playQuestionVideo(QuestionListAdapter.ViewHolder holder, CourseDetailByIdResponseBody.CourseDetailsBean.CourseQuestionListBean courseQuestionListBean) {
        findViewById(R.id.courseButton).setSelected(false);
        if (oldHolder != null) {
            oldHolder.textView.setSelected(false);
            oldHolder.imageView.setColorFilter(Color.TRANSPARENT);
        }
        oldHolder = holder;
        holder.textView.setSelected(true);
        // A white tint marks the selected cell, and TRANSPARENT clears it when the cell is
        // deselected.
        holder.imageView.setColorFilter(Color.WHITE);

        File mFile = getDestFile(courseQuestionListBean.getQuestionUrl());
        if (mFile == null || !mFile.exists()) {
            loadVideo(courseQuestionListBean.getQuestionUrl());
        } else {
            loadVideo(mFile.getAbsolutePath());
        }

    }

    /**
     * A null or empty path shows the cover image and hides the player. Any other path stops and
     * resets the one player before the new source is set, so switching videos replaces the current
     * playback.
     */
    private void loadVideo(String path) {
        if (TextUtils.isEmpty(path)) {
            CoverImage.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.GONE);
        } else {
            videoView.stopAndRelease();
            videoView.resetPlayer();

            CoverImage.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);

            // A path containing this host is passed as a Bundle whose ids come from its uu, vu and
            // pu query parameters. Any other path, including a local file path, goes to
            // setDataSource as a string.
            if (path.contains("http://yuntv.letv.com")) {
                Uri uri = Uri.parse(path);
                Bundle mBundle = new Bundle();
                mBundle.putInt("playMode", 10000);
                mBundle.putString("uuid", uri.getQueryParameter("uu"));
                mBundle.putString("vuid", uri.getQueryParameter("vu"));
                mBundle.putString("checkCode", "");
                mBundle.putString("payname", "0");
                mBundle.putString("userkey", "YOUR_LECLOUD_USER_KEY");
                mBundle.putString("pu", uri.getQueryParameter("pu"));
                videoView.setDataSource(mBundle);
            } else {
                videoView.setDataSource(path);
            }
        }


    }

    /**
     * This callback and the other lifecycle callbacks are forwarded to the player when it exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.onDestroy();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoView != null) {
            videoView.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Player callbacks: each state event goes to the three handlers below in turn, and the
     * rate-list callback chooses the rate key the player should use.
     */
    VideoViewListener mVideoViewListener = new VideoViewListener() {
        @Override
        public void onStateResult(int event, Bundle bundle) {
            handleVideoInfoEvent(event, bundle);
            handlePlayerEvent(event, bundle);
            handleLiveEvent(event, bundle);
        }

        @Override
        public String onGetVideoRateList(LinkedHashMap<String, String> linkedHashMap) {
            // Picks the "高清" (HD) rate if one is offered
            for (Map.Entry<String, String> rates : linkedHashMap.entrySet()) {
                if (rates.getValue().equals("高清")) {
                    return rates.getKey();
                }
            }
            // An empty string is returned when no entry carries that label.
            return "";
        }
    };

    /**
     * Event 208 starts playback through onStart; every other event is ignored.
     */
    private void handlePlayerEvent(int event, Bundle bundle) {
        switch (event) {
            case 208:
                if (videoView != null) {
                    videoView.onStart();
                }
                break;
            default:
                break;
        }
    }

    private void handleLiveEvent(int event, Bundle bundle) {

    }

    private void handleVideoInfoEvent(int event, Bundle bundle) {


    }

    // Maps a remote video URL to where its downloaded copy would be stored in the app's files dir
    public File getDestFile(String filePath) {
        File mFile = null;
        // A lesson with no video has no path; it maps to no file, as a short path does.
        if (filePath == null) {
            return null;
        }
        String path = filePath.replace("http://", "");
        String[] array = path.split("/");
        if (array.length >= 3) {
            String filename = path.substring(path.lastIndexOf('/') + 1, path.length());
            // dic is everything between the first and the last slash, so it drops the host and may
            // hold nested directories; the File is only built here, and callers check exists()
            // themselves.
            String dic = path.substring(path.indexOf('/') + 1, path.lastIndexOf('/'));
            File dirs = new File(this.getFilesDir(), dic);
            mFile = new File(dirs, filename);
        }
        return mFile;
    }

}
