/*
 * Shows a window of numbered question buttons taken from a full question list and marks the ones
 * the student answered wrongly. setList supplies the questions, setWrongList indexes the error
 * entries by error number, and setOffset picks the inclusive 1-based range start..end and
 * refreshes. Each row at position p shows question start+p and reads list index start-1+p. Tapping
 * a row passes the holder and its question to the registered callback. Both lists must be set
 * before setOffset makes rows bindable, since binding reads them without null checks.
 */
package com.ralvevex.classroom.main.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.main.reponse.CourseDetailByIdResponseBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.ViewHolder>{

    private List<CourseDetailByIdResponseBody.CourseDetailsBean.CourseQuestionListBean> list=new ArrayList<>();
    /**
     * Keyed by getErrorNumber and looked up by getQuestionNumber; a later entry with the same
     * number replaces an earlier one.
     */
    private Map<String,CourseDetailByIdResponseBody.CourseDetailsBean.StudentErrorListBean> wrongList;
    private QuestionClickCallBack questionClickCallBack;
    /**
     * start and end are inclusive 1-based question numbers; both are 0 until setOffset, which
     * gives one row whose index -1 is skipped in binding.
     */
    private int end;
    private int start;

    public void setQuestionClickCallBack(QuestionClickCallBack questionClickCallBack) {
        this.questionClickCallBack = questionClickCallBack;
    }

    public void setWrongList(List<CourseDetailByIdResponseBody.CourseDetailsBean.StudentErrorListBean> wrongList) {
        this.wrongList = new HashMap<>();
        for (int i=0; i<wrongList.size();i++){
            CourseDetailByIdResponseBody.CourseDetailsBean.StudentErrorListBean studentErrorListBean=wrongList.get(i);
            this.wrongList.put(studentErrorListBean.getErrorNumber(),studentErrorListBean);
        }
    }

    @Override
    public int getItemCount() {
        // Inclusive range, so for example start=11 and end=20 gives 10 rows.
        return end -start+1;
    }

    public void setList(List<CourseDetailByIdResponseBody.CourseDetailsBean.CourseQuestionListBean> list) {
        // Keeps the caller's list reference and does not refresh; setOffset triggers the redraw.
        this.list = list;
    }

    public void setOffset(int start, int end){
        this.start =start;
        this.end =end;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Question numbers start at 1, so the list index is offset by one
        if (start-1+position>=0){
            // For example, start=11 and position 0 read index 10 and label the row as question 11;
            // end must not exceed the list size, or get throws.
            final CourseDetailByIdResponseBody.CourseDetailsBean.CourseQuestionListBean courseQuestionListBean=list.get(start-1+position);
            holder.textView.setText("第"+(start+position)+"题");
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (questionClickCallBack!=null){
                        // The holder is passed along so the callback can act on the tapped row's
                        // views.
                        questionClickCallBack.playQuestionVideo(holder,courseQuestionListBean);
                    }
                }
            });
            // wrongList must be set before binding, or this throws NullPointerException; the mark
            // shows only when an error entry exists for this question number.
            holder.imageView.setVisibility(wrongList.get(courseQuestionListBean.getQuestionNumber())!=null?View.VISIBLE:View.GONE);
        }

    }

    public interface QuestionClickCallBack {
        void playQuestionVideo(ViewHolder holder,CourseDetailByIdResponseBody.CourseDetailsBean.CourseQuestionListBean courseQuestionListBean);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.name);
            imageView= (ImageView) itemView.findViewById(R.id.wrong);
            // Styling is applied once per inflated row rather than on every bind.
            textView.setSingleLine();
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.white_blue_back);
            textView.setTextColor(ContextCompat.getColorStateList(itemView.getContext(),
                    R.color.white_blue_text_selector));
        }
    }
}
