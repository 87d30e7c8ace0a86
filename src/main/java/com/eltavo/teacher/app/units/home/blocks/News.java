/*
 * Renders the home news block: a header from the "u.home.main.blocks_news" config, above a
 * vertical list of "p.home_block.news" entries that pass canShowHome. init and getInstance share
 * one instance. getViewHolder creates the adapter and holder; bindUI then fills the header,
 * attaches the adapter and loads the items. Clicking an item runs a detail command built from that
 * item's id.
 */
package com.eltavo.teacher.app.units.home.blocks;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.NewsBean;
import com.eltavo.teacher.app.utils.DataStructureHelper;
import com.eltavo.teacher.app.utils.ImageLoad;
import com.eltavo.teacher.app.utils.JsonUtil;
import com.eltavo.teacher.app.utils.ViewHolderHelper;

import java.util.List;

public class News {
    private static News instance;
    public ViewHolder viewHolder;
    private Context context;
    private NewsItemAdapter adapter;

    public News(Context context) {
        this.context = context;
    }

    /**
     * The first Context passed is kept; later calls ignore their argument.
     */
    public static synchronized News init(Context context) {
        if (instance == null) {
            instance = new News(context);
        }
        return instance;
    }

    public static synchronized News getInstance() {
        if (instance == null) {
            new Throwable("must be init.");
        }
        return instance;
    }

    /**
     * Each call makes a new adapter. bindUI attaches this field and its click handler keeps that adapter.
     */
    public ViewHolder getViewHolder(ViewGroup parent) {

        adapter = new NewsItemAdapter(context);

        viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.blocks_news, parent, false));


        return viewHolder;
    }

    public boolean bindUI(ViewHolder viewHolder) {


        // Label, button text and button cmd are read by dotted paths from one config object; the
        // cmd lookup runs again at each click, not at bind time.
        JSONObject blockConfigJson = Pdu.dp.getJsonObject("u.home.main.blocks_news");
        String title = JsonUtil.getJsonData(blockConfigJson, "label");
        String btnText = JsonUtil.getJsonData(blockConfigJson, "right.text");

        viewHolder.tvTitle.setText(title);
        viewHolder.btnMore.setText(btnText);
        viewHolder.btnMore.setOnClickListener(v -> Pdu.cmd.run(context, JsonUtil.getJsonData(blockConfigJson, "right.cmd")));

        // A LinearLayoutManager built with only a context lays items out vertically.
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.recyclerView.setAdapter(adapter);


        JSONArray newsArr = Pdu.dp.getJsonArray("p.home_block.news");


        // A null or empty array skips this branch, so the row is hidden and false is returned.
        if (newsArr != null && newsArr.size() > 0) {
            List<NewsBean> list = newsArr.toJavaList(NewsBean.class);
            // Stepping i back after a removal keeps the shifted entry from being skipped; for
            // [hidden, shown], i returns to 0 and keeps the shown entry.
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).canShowHome()) {
                    list.remove(i);
                    i--;
                }
            }
            // When every entry is filtered out, the row is hidden and false is returned.
            if (list.size() <= 0) {
                ViewHolderHelper.setRvVisibility(false, viewHolder.itemView);
                return false;
            }

            ((RecyclerArrayAdapter) viewHolder.recyclerView.getAdapter()).clear();
            ((RecyclerArrayAdapter) viewHolder.recyclerView.getAdapter()).addAll(list);
            // The cast adapter above is this same field, cleared before addAll so a repeated
            // bindUI replaces the items instead of appending them.
            final NewsItemAdapter boundAdapter = adapter;
            ((RecyclerArrayAdapter) viewHolder.recyclerView.getAdapter()).setOnItemClickListener(position -> {
                // Reads the item from the adapter attached above, even if getViewHolder
                // has made another since.
                Pdu.cmd.run(context, DataStructureHelper.getInstance(context).buildNewsDetailCmd(boundAdapter.getItem(position).id));
            });
            // The row is shown and true is returned only when at least one news entry survives the
            // filter.
            ViewHolderHelper.setRvVisibility(true, viewHolder.itemView);
            return true;
        }
        ViewHolderHelper.setRvVisibility(false, viewHolder.itemView);
        return false;
    }

    /**
     * Clears the shared instance, so the next init builds a new one with its own Context.
     */
    public static void destory() {
        instance = null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.btn_more)
        TextView btnMore;
        @BindView(2131296914)
        RecyclerView recyclerView;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each row inflates item_blocks_news and shows one NewsBean.
     */
    public static class NewsItemAdapter extends RecyclerArrayAdapter<NewsBean> {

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

                // The cover is hidden when img is null or empty, and shown otherwise.
                ivCover.setVisibility(TextUtils.isEmpty(data.img) ? View.GONE : View.VISIBLE);
                ImageLoad.loadRound(getContext(), ivCover, data.img);
                tvTitle.setText(data.title);
                // Concatenating with "" passes each count to setText as text; an int passed to
                // setText(int) would instead be looked up as a string resource id.
                tvBrowse.setText("" + data.view_number);
                tvComment.setText("" + data.comment);
                tvLike.setText("" + data.praise);
                tvTime.setText(data.time);

            }
        }
    }
}
