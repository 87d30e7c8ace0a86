/*
 * Lists news items, one row per NewsBean, using the item_blocks_news layout. Each ViewHolder binds
 * its views with ButterKnife when it is created, then fills them from the bean in setData each
 * time a row is shown.
 */
package com.eltavo.teacher.app.units.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.NewsBean;
import com.eltavo.teacher.app.utils.ImageLoad;

public class NewsItemAdapter extends RecyclerArrayAdapter<NewsBean> {

    public NewsItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<NewsBean> {

        @BindView(R.id.iv_cover)
        ImageView ivCover;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_browse)
        TextView tvBrowse;

        @BindView(R.id.tv_comment)
        TextView tvComment;

        @BindView(R.id.tv_like)
        TextView tvLike;

        @BindView(R.id.btn_like)
        LinearLayout btnLike;

        @BindView(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_blocks_news);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(NewsBean data) {
            // Visibility is set on every bind because a recycled row may still show the previous
            // item's cover. A null or empty img hides the cover.
            ivCover.setVisibility(TextUtils.isEmpty(data.img) ? View.GONE : View.VISIBLE);
            ImageLoad.loadRound(getContext(), ivCover, data.img);
            tvTitle.setText(data.title);
            // Concatenating with "" turns each count into text, so setText treats it as a string.
            // An int passed directly would be taken as a resource id.
            tvBrowse.setText(data.view_number + "");
            tvComment.setText(data.comment + "");
            tvLike.setText(data.praise + "");
            tvTime.setText(data.time);
        }
    }
}
