/*
 * Shows one signed-up course: its cover image, title, expandable description, a score and a star
 * rating, plus a CourseDetailLayout given the course bean and order id. The course arrives as JSON
 * in the "json" extra built by newIntent and is parsed once in onCreate. On Lollipop and later, a
 * shared-element enter transition is set, and its listener hides the app bar until the motion ends
 * while the bottom sheet slides in. When a child activity started with request code 1 returns
 * RESULT_OK, the order id is passed to the detail layout again.
 */
package com.ralvevex.classroom.main.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ralvevex.classroom.R;
import com.ralvevex.classroom.main.reponse.CourseSignListResponseBody;
import com.ralvevex.classroom.main.widget.CourseDetailLayout;
import com.ralvevex.classroom.main.widget.ExpandingTextView;
import com.squareup.picasso.Picasso;

public class CourseDetailActivity extends AppCompatActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.CoverImage)
    ImageView CoverImage;
    @Bind(R.id.expand_text_view)
    ExpandingTextView expandableText;
    @Bind(R.id.courseDetailLayout)
    CourseDetailLayout courseDetailLayout;
    @Bind(R.id.courseRate)
    TextView courseRate;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;

    /**
     * The json must be a serialised CourseSignUpListBean, matching what onCreate parses.
     */
    public static Intent newIntent(Context context, String json) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("json", json);
        return intent;
    }

    /**
     * Parsed in onCreate; if parsing yields null, the activity finishes before any view uses it.
     */
    CourseSignListResponseBody.CourseSignUpListBean courseBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from Lollipop on.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ButterKnife.bind(this);
        courseBean = new Gson()
                .fromJson(getIntent().getStringExtra("json"), CourseSignListResponseBody.CourseSignUpListBean.class);
        // Without a course the screen closes; every later step dereferences courseBean and its
        // course, which is why they all sit in the else branch.
        if (courseBean == null) {
            finish();
        } else {
            // The transition is configured in onCreate so that it is in place when the window's
            // shared-element enter transition runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setupEnterAnimations();
            }
            courseDetailLayout.setCourseBean(courseBean);
            toolbar.setTitle(courseBean.getCourse().getCourseTitle());
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // A null or empty cover URL falls back to the default picture; otherwise Picasso shows
            // that same picture while loading and on error.
            if (TextUtils.isEmpty(courseBean.getCourse().getCourseCoverUrl())) {
                CoverImage.setImageResource(R.drawable.default_pic);
            } else {
                Picasso.with(this)
                        .load(courseBean.getCourse().getCourseCoverUrl())
                        .placeholder(R.drawable.default_pic)
                        .error(R.drawable.default_pic)
                        .into(CoverImage);
            }
            expandableText.setText(courseBean.getCourse().getCourseContent());
            // Posting defers setCourseOrderId to a later pass of the main thread's message queue,
            // after onCreate has returned.
            courseDetailLayout.post(new Runnable() {
                @Override
                public void run() {
                    courseDetailLayout.setCourseOrderId(courseBean.getCourseOrderId());
                }
            });

            // An unrated course is shown with the full 10-point score
            float rate = courseBean.getCourse().getCourseTotalScore() == 0.0f ? 10.0f
                    : courseBean.getCourse().getCourseTotalScore();
            // Worked example: a total score of 7.0 is shown as "7.0" and 3.5 stars, while 0 is
            // shown as "10.0" and 5 stars. String.format uses the default locale, so the decimal
            // separator can differ.
            String rateScore = String
                    .format("%.1f", rate);
            courseRate.setText(getString(R.string.rating_format, rateScore));
        // Tints the bar's progress drawable with the orange color resource.
        Drawable progress = ratingBar.getProgressDrawable();
        DrawableCompat.setTint(progress, ContextCompat.getColor(this, R.color.orange));
        // The 10-point score is halved to fit the star bar, so 8.0 gives 4 stars.
        ratingBar.setRating(rate
                / 2.0f);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 1 refreshes the order id; other codes and
        // cancelled results are ignored.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    courseDetailLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            courseDetailLayout.setCourseOrderId(courseBean.getCourseOrderId());
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Loads the arc-motion change-bounds transition as the shared-element enter transition and
     * hooks its start and end to show or hide the app bar and bottom sheet.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupEnterAnimations() {
        Transition transition = TransitionInflater.from(this)
                .inflateTransition(R.transition.changebounds_with_arcmotion);
        getWindow().setSharedElementEnterTransition(transition);
        transition.addListener(new Transition.TransitionListener() {

            @Override
            public void onTransitionStart(Transition transition) {
                // The app bar stays hidden during the shared-element motion and comes back in
                // onTransitionEnd.
                findViewById(R.id.appbar).setVisibility(
                        View.GONE);
                // The sheet is hidden first and then made visible inside a delayed transition, so
                // the change animates as a slide from the bottom that starts 200 ms late.
                findViewById(R.id.design_bottom_sheet).setVisibility(View.GONE);
                Transition bottomTransition = TransitionInflater.from(CourseDetailActivity.this)
                        .inflateTransition(R.transition.slide_from_bottom);

                bottomTransition.setStartDelay(200);
                TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.design_bottom_sheet),
                        bottomTransition);
                findViewById(R.id.design_bottom_sheet).setVisibility(View.VISIBLE);
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // Removing the listener keeps any later run of this transition from repeating the
                // hide and slide.
                transition.removeListener(this);
                findViewById(R.id.appbar).setVisibility(
                        View.VISIBLE);
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
    }
}
