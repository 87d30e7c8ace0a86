/*
 * Builds the question page's notice block, a vertical list of notices read from the "p.notice"
 * array held by Pdu.dp. init shares one instance. getViewHolder creates both the holder and the
 * adapter that bindUI then attaches, so getViewHolder must come first. bindUI keeps the notices
 * that canShow accepts, fills the adapter, wires clicks to each notice's cmd, and shows or hides
 * the block. MenuItemAdapter draws each notice as a themed row.
 */
package com.eltavo.teacher.app.units.question.blocks;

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
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.home.model.NoticeBean;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils;

import java.util.List;

public class Notices {

    private static Notices instance;
    private Context context;
    public ViewHolder viewHolder;
    private MenuItemAdapter adapter;

    public Notices(Context mContext) {
        this.context = mContext;
    }

    /**
     * Only the first call builds the instance; its context is kept until destory clears it.
     */
    public static synchronized Notices init(Context mContext) {
        if (instance == null) {
            instance = new Notices(mContext);
        }
        return instance;
    }

    public static synchronized Notices getInstance() {
        if (instance == null) {
            new Throwable("must be init.");
        }
        return instance;
    }

    /**
     * Each call replaces the adapter and the holder, so bindUI works with the latest adapter.
     */
    public ViewHolder getViewHolder(ViewGroup parent) {
        adapter = new MenuItemAdapter(context);
        viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.blocks_notice, parent, false));
        return viewHolder;
    }

    public boolean bindUI(final ViewHolder viewHolder) {
        boolean isSuccess = false;
        // A LinearLayoutManager built with only a context lays items out vertically.
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.recyclerView.setAdapter(adapter);
        JSONArray noticeArray = Pdu.dp.getJsonArray("p.notice");
        final List<NoticeBean> list = noticeArray == null ? null : noticeArray.toJavaList(NoticeBean.class);
        if (list != null) {
            // Stepping back after a removal re-checks the notice that moved into slot i; for [a,
            // hidden, c], c is tested at index 1.
            for (int i = 0; i < list.size(); i++) {
                if (!canShow(list.get(i))) {
                    list.remove(i);
                    i--;
                }
            }
        }
        if (list != null && list.size() > 0) {
            // Clearing first makes a rebind replace the rows instead of appending to them.
            adapter.clear();
            adapter.addAll(list);
            // Positions from the adapter index this filtered list, so each click runs the cmd of
            // the notice shown; an empty cmd is ignored.
            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (!TextUtils.isEmpty(list.get(position).cmd)) {
                        Pdu.cmd.run(context, list.get(position).cmd);
                    }
                }
            });
            isSuccess = true;
            viewHolder.itemView.setVisibility(View.VISIBLE);
        } else {
            // Missing, empty or fully filtered data hides the block and returns false; the adapter
            // keeps any earlier rows.
            viewHolder.itemView.setVisibility(View.GONE);
        }
        return isSuccess;
    }

    /** Whether this page shows the notice (the home page's block says so for home). */
    protected boolean canShow(NoticeBean notice) {
        // The question page uses each notice's canShowQuestion; a subclass can override this
        // method to filter differently.
        return notice.canShowQuestion();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class MenuItemAdapter extends RecyclerArrayAdapter<NoticeBean> {

        public MenuItemAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent);
        }

        class ViewHolder extends BaseViewHolder<NoticeBean> {
            @BindView(R.id.iv_notice_icon)
            ImageView ivNoticeIcon;
            @BindView(R.id.tv_notice)
            TextView tvNotice;
            @BindView(R.id.iv_notice_arrow)
            ImageView ivNoticeArrow;
            @BindView(R.id.linear_parent)
            LinearLayout linearParent;

            public ViewHolder(ViewGroup root) {
                super(root, R.layout.item_blovks_notice);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void setData(NoticeBean noticeBean) {
                // The icon bitmap comes from Theme.instance for ic_home_notice and is set anew on
                // every bind.
                ivNoticeIcon.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_notice));
                tvNotice.setText(noticeBean.content);

                // Both backgrounds are rebuilt on each bind from the primary color through
                // getTranColor: 0.2 for the icon's circle, and 0.1 for the row's rounded shape,
                // whose radius argument is 50.
                ivNoticeIcon.setBackground(ThemeShapeUtils.getCircle1(
                        ThemeShapeUtils.getTranColor(R.color.primary, 0.2f)));
                linearParent.setBackground(ThemeShapeUtils.getRoundDrawable(getContext(), 50,
                        ThemeShapeUtils.getTranColor(R.color.primary, 0.1f)));
            }
        }
    }

    public static void destory() {
        instance = null;
    }
}
