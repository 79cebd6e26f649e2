/*
 * Shows one signed-up course: its lessons split into pages of pageCount behind tabs, with its
 * comments below. setCourseOrderId stores the order id and starts reLoadData, which cancels any
 * earlier request and fetches the course detail. On success it indexes the lessons by sequence
 * number, rebuilds the page tabs and installs a fresh comment adapter. Selecting a tab hands an
 * inclusive lesson range to CourseListAdapter, whose cells look lessons up in the shared sparse
 * array. onAttachedToWindow must create courseListAdapter before a response arrives, because
 * building the tabs selects the first one straight away.
 */
package com.ralvevex.classroom.main.widget;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralvevex.classroom.BaseLoadLayout;
import com.ralvevex.classroom.R;
import com.ralvevex.classroom.main.reponse.CourseSignListResponseBody;
import com.ralvevex.classroom.main.reponse.CourseSignUpDetailResponse;
import com.ralvevex.classroom.main.ui.CommentActivity;
import com.ralvevex.classroom.main.ui.CourseSignUpItemActivity;
import com.ralvevex.classroom.network.AjaxFactory;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseDetailLayout extends BaseLoadLayout {
    @Bind(R.id.courseTabLayout)
    TabLayout courseTabLayout;
    @Bind(R.id.courseRecyclerView)
    RecyclerView courseRecyclerView;

    @Bind(R.id.courseCommendRecyclerView)
    RecyclerView courseCommendRecyclerView;
    @Bind(R.id.noComment)
    TextView noComment;


    /**
     * Created in onAttachedToWindow and reused across reloads; only its range changes.
     */
    private CourseListAdapter courseListAdapter;
    private CourseCommentAdapter courseCommendAdapter;
    private int courseOrderId;
    private CourseSignListResponseBody.CourseSignUpListBean courseBean;


    /**
     * Lessons by sequence number, so the cell for lesson N finds its data with get(N); lessons
     * absent from the response leave gaps that read as null.
     */
    private SparseArray<CourseSignUpDetailResponse.CourseSignUpBean.CourseDetailsListBean> courseDetailsListBeanSparseArray = new SparseArray<>();

    private CourseSignUpDetailResponse courseDetailResponseBody;
    /**
     * Lessons per tab page; used both for the tab titles and for each tab's selected range.
     */
    private static int pageCount = 15;

    public void setCourseOrderId(int courseOrderId) {
        this.courseOrderId = courseOrderId;
        reLoadData();
    }

    public CourseDetailLayout(Context context) {
        super(context);
    }

    public CourseDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseDetailLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getNormalView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_course_detail, null);

    }


    /**
     * The one request in flight, kept so a new load or detaching can cancel it.
     */
    Call<CourseSignUpDetailResponse> call;

    /**
     * The layout's context must be an Activity; the chosen course is passed as JSON, and the
     * comment screen is started for result with request code 1.
     */
    @OnClick(R.id.commentButton)
    public void commentCourse(View view) {
        ((Activity) getContext()).startActivityForResult(CommentActivity.newIntent(getContext(), new Gson().toJson(courseBean)), 1);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        courseListAdapter = new CourseListAdapter();
        // Five lesson cells per row, so a full page of 15 shows as three rows.
        courseRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        courseRecyclerView.addItemDecoration(new GridDividerDecoration(getContext()));
        courseRecyclerView.setAdapter(courseListAdapter);
        // Its adapter is set only once a response arrives, since each load builds a new
        // CourseCommentAdapter.
        courseCommendRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void reLoadData() {
        showContentType(ContentType.Loading);
        // Cancelling the previous request means only the latest order id's response updates the
        // view; the cancelled one ends in onFailure, which ignores it.
        if (call != null)
            call.cancel();
        call = AjaxFactory.getInstance().getCourseDetail(courseOrderId);
        call.enqueue(new Callback<CourseSignUpDetailResponse>() {
            @Override
            public void onResponse(Call<CourseSignUpDetailResponse> call, Response<CourseSignUpDetailResponse> response) {
                // 视图已解绑时不再处理
                if (courseCommendRecyclerView == null)
                    return;
                if (response.isSuccessful()) {
                    showContentType(ContentType.Normal);
                    courseDetailResponseBody = response.body();
                    // Cleared first so lessons of an earlier load do not linger; a repeated
                    // sequence number keeps the later lesson, since put replaces the earlier
                    // entry.
                    courseDetailsListBeanSparseArray.clear();
                    if (courseDetailResponseBody.getCourseSignUp().getCourseDetailsList() != null)
                        for (int i = 0; i < courseDetailResponseBody.getCourseSignUp().getCourseDetailsList().size(); i++) {
                            CourseSignUpDetailResponse.CourseSignUpBean.CourseDetailsListBean courseDetailsListBean = courseDetailResponseBody.getCourseSignUp().getCourseDetailsList().get(i);
                            courseDetailsListBeanSparseArray.put(Integer.valueOf(courseDetailsListBean.getCourseSequence()), courseDetailsListBean);
                        }
                    // Built after the array is filled, because adding the first tab selects it and
                    // immediately binds lesson cells from the array.
                    setUpTabLayout(courseDetailResponseBody.getCourseSignUp().getCourseCount());
                    courseCommendAdapter = new CourseCommentAdapter(courseDetailResponseBody.getCourseCommentList());
                    courseCommendRecyclerView.setAdapter(courseCommendAdapter);
                    if (courseDetailResponseBody.getCourseCommentList() == null || courseDetailResponseBody.getCourseCommentList().isEmpty()) {
                        courseCommendRecyclerView.setVisibility(GONE);
                        noComment.setVisibility(VISIBLE);
                    } else {
                        courseCommendRecyclerView.setVisibility(VISIBLE);
                        noComment.setVisibility(GONE);
                    }

                } else {
                    showContentType(ContentType.Error);
                }
            }

            @Override
            public void onFailure(Call<CourseSignUpDetailResponse> call, Throwable t) {
                // Retrofit reports a cancelled call through onFailure, so without the isCanceled
                // check a superseded or detached load would show the error state.
                if (!call.isCanceled() && courseCommendRecyclerView != null)
                    showContentType(ContentType.Error);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops a late response from touching views after the layout leaves the
        // window.
        if (call != null)
            call.cancel();
    }

    /**
     * 按每页 pageCount 课生成分页标签
     */
    private void setUpTabLayout(final int totalCount) {
        // 重新加载时(评价后)标签重建
        courseTabLayout.clearOnTabSelectedListeners();
        courseTabLayout.removeAllTabs();
        // The listener is added before the tabs, since TabLayout selects the first tab added to an
        // empty layout and that selection must reach it to show page one.
        courseTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position p covers lessons 15p+1 to 15(p+1), clamped to totalCount; with 32
                // lessons, position 2 gives 31 to 32.
                int end = (tab.getPosition() + 1) * pageCount;
                if (totalCount < end)
                    end = totalCount;
                courseListAdapter.setOffset(pageCount * tab.getPosition() + 1, end);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Rounded up so a partial last page gets its own tab: 32 lessons give ceil(2.13) = 3 tabs
        // titled 1-15, 16-30 and 31-32, and zero lessons give no tabs.
        int totalPage = (int) Math.ceil((double) totalCount / pageCount);
        for (int i = 0; i < totalPage; i++) {
            int start = pageCount * i + 1;
            int end = (i + 1) * pageCount;
            if (totalCount < end)
                end = totalCount;
            String title = start + "-" + end;
            courseTabLayout.addTab(courseTabLayout.newTab().setText(title));
        }

    }

    class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public ViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.name);
                textView.setSingleLine();
                textView.setTextSize(12f);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.white_gray_back);
                textView.setTextColor(getResources().getColor(R.color.text_selector));
            }
        }

        /**
         * Inclusive 1-based lesson range of the selected page; start stays 0 until a tab is
         * selected.
         */
        private int start, end;

        public void setOffset(int start, int end) {
            this.start = start;
            this.end = end;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.simple_text_view, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Position is relative to the page, so start + position is the lesson number; on the
            // 16-30 page, position 0 is lesson 16.
            final CourseSignUpDetailResponse.CourseSignUpBean.CourseDetailsListBean courseDetailsListBean = courseDetailsListBeanSparseArray.get(start + position);
            holder.textView.setText("第" + (start + position) + "课");
            // A cell is enabled only when the lesson exists and has a video id; a disabled view
            // does not deliver the click set below.
            holder.textView.setEnabled(courseDetailsListBean != null && !TextUtils.isEmpty(courseDetailsListBean.getCourseVideoId()));
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(CourseSignUpItemActivity.newIntent(getContext(), new Gson().toJson(courseDetailsListBean)));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Plus one because both ends are included. For example, 16–30 gives 15 cells. Before
            // any tab is selected (start 0, as with no lessons) there are none.
            return start == 0 ? 0 : end - start + 1;
        }
    }

    class CourseCommentAdapter extends RecyclerView.Adapter<CourseCommentAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView simpleDraweeView;
            TextView content;
            TextView time;

            public ViewHolder(View itemView) {
                super(itemView);
                simpleDraweeView = (ImageView) itemView.findViewById(R.id.userHead);
                content = (TextView) itemView.findViewById(R.id.commentContent);
                time = (TextView) itemView.findViewById(R.id.commentTime);
            }
        }

        List<CourseSignUpDetailResponse.CourseCommentListBean> commentList = new ArrayList<>();


        public CourseCommentAdapter(List<CourseSignUpDetailResponse.CourseCommentListBean> commentList) {
            this.commentList = commentList;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_commend, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            CourseSignUpDetailResponse.CourseCommentListBean courseCommentListBean = commentList.get(position);
            String imageUrl = courseCommentListBean.getCommentUserImage();

            Picasso picasso = Picasso.with(getContext());
            // Picasso rejects an empty path but accepts null and shows the placeholder, so a blank
            // image address falls back to the default head.
            picasso.load(TextUtils.isEmpty(imageUrl) ? null : imageUrl)
                    .placeholder(R.drawable.default_user_head)
                    .error(R.drawable.default_user_head)
                    .into(holder.simpleDraweeView);
            holder.content.setText(courseCommentListBean.getCommentContent());
            holder.time.setText(courseCommentListBean.getCommentTime());

        }

        @Override
        public int getItemCount() {
            return commentList.size();
        }
    }

    /**
     * Only stored for commentCourse, which serializes it; setting it does not trigger a reload.
     */
    public void setCourseBean(CourseSignListResponseBody.CourseSignUpListBean courseBean) {
        this.courseBean = courseBean;
    }
}
