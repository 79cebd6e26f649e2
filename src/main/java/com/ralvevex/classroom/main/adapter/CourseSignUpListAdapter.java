/*
 * Binds a list of course sign-up entries into rows grouped by status, loads each course cover with
 * Picasso and opens the course detail screen when a row is tapped. setCourseSignUpList replaces
 * the data and refreshes the list. onBindViewHolder compares each entry's status with the previous
 * entry's, so a section header appears at the first row and wherever the status changes; a status
 * that shows up in separate runs gets one header per run. On API 21 and up the tap builds a
 * shared-element transition through the static helpers, which needs the adapter's context to be an
 * Activity.
 */
package com.ralvevex.classroom.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvevex.classroom.R;
import com.ralvevex.classroom.main.reponse.CourseSignListResponseBody;
import com.ralvevex.classroom.main.reponse.CourseSignListResponseBody.CourseSignUpListBean;
import com.ralvevex.classroom.main.ui.CourseDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CourseSignUpListAdapter extends RecyclerView.Adapter<CourseSignUpListAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 until setCourseSignUpList is called.
     */
    List<CourseSignUpListBean> courseSignUpList =new ArrayList<>();
    /**
     * Used for inflation, Picasso and starting activities; on API 21+ the click handler casts it
     * to Activity.
     */
    Context context ;

    public CourseSignUpListAdapter(Context context) {
        this.context = context;
    }

    public void setCourseSignUpList(List<CourseSignUpListBean> courseSignUpList) {
        // Copies the list, so later changes to the caller's list are not seen until it is set
        // again; a null argument makes the ArrayList constructor throw NullPointerException.
        this.courseSignUpList = new ArrayList<>(courseSignUpList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_sign_up,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CourseSignListResponseBody.CourseSignUpListBean  courseSignUpListBean= getItem(position);
        // The previous entry decides whether this row opens a new status section; position 0 has
        // none, so its header is always shown.
        CourseSignUpListBean oldCourseSignUpListBean=null;

        if (position == 0) {
            oldCourseSignUpListBean = null;
        } else {
            oldCourseSignUpListBean =  getItem(position -1);
        }

        // Statuses "1" and "2" have fixed header texts, and any other status leaves the title
        // untouched; a null status throws here, because a switch on a String rejects null.
        switch (courseSignUpListBean.getStatus()){
            case "1":
                holder.sectionTitle.setText("在读课程");
                break;
            case "2":
                holder.sectionTitle.setText("完结课程");
                break;
                default:
        }

        // Only the first item of each status group shows the section header
        if (oldCourseSignUpListBean != null && courseSignUpListBean.getStatus().equals(oldCourseSignUpListBean.getStatus())) {
            // For example, statuses "1","1","2" show headers at positions 0 and 2 only; VISIBLE
            // must be set explicitly in the else branch because holders are recycled.
            holder.sectionLayout.setVisibility(View.GONE);
        } else {
            holder.sectionLayout.setVisibility(View.VISIBLE);
        }
        holder.courseTitle.setText(courseSignUpListBean.getCourse().getCourseTitle());
        // A null or empty URL sets the default drawable directly and skips Picasso; for real URLs
        // the same drawable serves as placeholder and error image.
        if (TextUtils.isEmpty(courseSignUpListBean.getCourse().getCourseCoverUrl())){
            holder.simpleDraweeView.setImageResource(R.drawable.default_pic);
        }else {
            Picasso.with(context).load(courseSignUpListBean.getCourse().getCourseCoverUrl()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(holder.simpleDraweeView);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scene transitions are only built on API 21+ because the helper requires it;
                // older devices start the same intent with no options.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Passing false leaves out the status bar, so the participants are the
                        // navigation bar background (if found) plus the cover view paired with the
                        // name "image".
                        Pair[] pairs = createSafeTransitionParticipants((Activity)context, false,
                                new Pair(holder.simpleDraweeView, "image"));
                        ActivityOptionsCompat options =ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)context, pairs);
                        // The whole bean is handed to the detail screen as a Gson JSON string.
                        context.startActivity(CourseDetailActivity.newIntent(context, new Gson().toJson(courseSignUpListBean)), options.toBundle());
                } else {
                    context.startActivity(CourseDetailActivity.newIntent(context, new Gson().toJson(courseSignUpListBean)));
                }
            }
        });
    }
    public CourseSignUpListBean getItem(int position)
    {
        // Positions outside 0..size-1 throw IndexOutOfBoundsException.
        return courseSignUpList.get(position);
    }

    @Override
    public int getItemCount() {
        return courseSignUpList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        View itemLayout;
        TextView sectionTitle;
        TextView courseTitle;
        ImageView simpleDraweeView;
        View sectionLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            sectionLayout = itemView.findViewById(R.id.sectionLayout);
            itemLayout = itemView.findViewById(R.id.itemLayout);
            sectionTitle = (TextView) itemView.findViewById(R.id.Title);
            courseTitle = (TextView) itemView.findViewById(R.id.courseTitle);
            simpleDraweeView = (ImageView) itemView.findViewById(R.id.CoverImage);
        }
    }

    /**
     * Builds shared-element pairs: the status bar background (only when includeStatusBar is true),
     * then the navigation bar background, each paired with its own transition name, then the
     * caller's pairs. Bars not found in the decor view are skipped. Example: includeStatusBar
     * false, navigation bar present, one extra pair gives an array of 2.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static android.support.v4.util.Pair<View, String>[] createSafeTransitionParticipants(@NonNull Activity activity,
                                                                                                boolean includeStatusBar, @Nullable android.support.v4.util.Pair... otherParticipants) {
        View decor = activity.getWindow().getDecorView();
        View statusBar = null;
        if (includeStatusBar) {
            statusBar = decor.findViewById(android.R.id.statusBarBackground);
        }
        View navBar = decor.findViewById(android.R.id.navigationBarBackground);

    // Create pair of transition participants.
        List<android.support.v4.util.Pair> participants = new ArrayList<>(3);
        addNonNullViewToTransitionParticipants(statusBar, participants);
        addNonNullViewToTransitionParticipants(navBar, participants);
        // A lone null vararg (a call passing null as the single argument) counts as no extra
        // participants.
        if (otherParticipants != null && !(otherParticipants.length == 1
                && otherParticipants[0] == null)) {
            participants.addAll(Arrays.asList(otherParticipants));
        }
        return participants.toArray(new android.support.v4.util.Pair[participants.size()]);
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static void addNonNullViewToTransitionParticipants(View view, List<android.support.v4.util.Pair> participants) {
        if (view == null) {
            return;
        }
        // The view's own transition name is used, so the pair matches however that view was named.
        participants.add(new android.support.v4.util.Pair<>(view, view.getTransitionName()));
    }
}
