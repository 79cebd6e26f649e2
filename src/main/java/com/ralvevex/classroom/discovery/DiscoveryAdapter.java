/*
 * Turns a list of shared articles into RecyclerView rows, each with an optional Picasso-loaded
 * picture, a title and an optional date; tapping a row opens SimpleWebActivity with the article's
 * JSON. The adapter owns its list. The setter copies the given list and redraws every row, while
 * addItems appends and announces only the new range, which suits a first page followed by
 * load-more pages.
 */
package com.ralvevex.classroom.discovery;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.network.response.DiscoveryResponseBody;
import com.ralvevex.classroom.util.DateUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiscoveryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 before any data arrives.
     */
    private ArrayList<DiscoveryResponseBody.ArticleShareListBean> articleShareListBeanArrayList = new ArrayList<>();
    private Context context;


    public DiscoveryAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored, which keeps the old rows and skips the notify. Copying means later
     * changes to the caller's list do not reach the adapter.
     */
    public void setArticleShareListBeanArrayList(List<DiscoveryResponseBody.ArticleShareListBean> articleShareListBeanArrayList) {
        if (articleShareListBeanArrayList != null) {
            this.articleShareListBeanArrayList = new ArrayList<>(articleShareListBeanArrayList);

            notifyDataSetChanged();
        }
    }

    public void addItems(final List<DiscoveryResponseBody.ArticleShareListBean> articleShareListBeanArrayList) {
        // positionStart is read before addAll. With 10 rows and 10 new items, the range reported
        // is positions 10 to 19.
        int positionStart = this.articleShareListBeanArrayList.size();
        this.articleShareListBeanArrayList.addAll(articleShareListBeanArrayList);
        notifyItemRangeInserted(positionStart, articleShareListBeanArrayList.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_discovery_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final DiscoveryResponseBody.ArticleShareListBean articleShareListBean = articleShareListBeanArrayList.get(position);

        // Rows are recycled, so each branch sets visibility explicitly; otherwise an image hidden
        // for one article would stay hidden for the next.
        if (TextUtils.isEmpty(articleShareListBean.getPicUrl())) {
            viewHolder.icon.setVisibility(View.GONE);
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(articleShareListBean.getPicUrl())) {
                viewHolder.icon.setImageResource(R.drawable.default_pic);
            } else {
                // The placeholder shows while loading, and the same drawable replaces a failed
                // load.
                Picasso.with(context)
                        .load(articleShareListBean.getPicUrl())
                        .placeholder(R.drawable.default_pic)
                        .error(R.drawable.default_pic)
                        .into(viewHolder.icon)
                ;
            }
        }

        viewHolder.title.setText(articleShareListBean.getArticleTitle());

        if (TextUtils.isEmpty(articleShareListBean.getCreateTime())) {
            viewHolder.desc.setVisibility(View.GONE);
        } else {
            // recycled holders may have hidden the date before
            viewHolder.desc.setVisibility(View.VISIBLE);
            // createTime is parsed by the Date(String) constructor and reformatted as
            // year/month/day.
            Date date = new Date(articleShareListBean.getCreateTime());
            viewHolder.desc.setText(DateUtil.getDate(date.getTime(), "yyyy/MM/dd"));
        }

        // The listener is replaced on every bind, and the final local captures this position's
        // article rather than whatever the holder shows later.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SimpleWebActivity.class).putExtra("json", articleShareListBean.toJson()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return articleShareListBeanArrayList.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding only sets their values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView desc;
        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
            desc = (TextView) itemView.findViewById(R.id.desc);
            ButterKnife.bind(itemView);
        }

    }
}
