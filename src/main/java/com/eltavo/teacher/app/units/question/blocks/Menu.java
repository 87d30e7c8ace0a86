/*
 * Builds the question page's menu block, a RecyclerView of icon-and-name entries read from the
 * "p.menu" array held by Pdu.dp. init shares one instance. getViewHolder must run before bindUI,
 * since it creates the adapter that bindUI attaches and fills. bindUI picks the layout from the
 * block's overflow option, drops entries whose canShowQuestion is false, and shows or hides the
 * block. MenuItemAdapter inflates item_blovks_menu for each entry.
 */
package com.eltavo.teacher.app.units.question.blocks;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.home.model.BlockType;
import com.eltavo.teacher.app.units.home.model.MenuBean;
import com.eltavo.teacher.app.utils.ImageLoad;

import java.util.List;

public class Menu {

    private static Menu instance;
    private Context context;
    public ViewHolder viewHolder;
    private MenuItemAdapter adapter;

    public Menu(Context mContext) {
        this.context = mContext;
    }

    /**
     * The first context wins; later calls return the same instance until destory runs.
     */
    public static synchronized Menu init(Context mContext) {
        if (instance == null) {
            instance = new Menu(mContext);
        }
        return instance;
    }

    public static synchronized Menu getInstance() {
        if (instance == null) {
            new Throwable("must be init.");
        }
        return instance;
    }

    public ViewHolder getViewHolder(ViewGroup parent) {
        // bindUI attaches and fills this adapter, so it must follow getViewHolder.
        adapter = new MenuItemAdapter(context);
        viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.blocks_menu, parent, false));
        return viewHolder;
    }

    public boolean bindUI(final ViewHolder viewHolder, BlockType blockType) {
        boolean isSuccess = false;
        // An overflow of "roll" gives one horizontally scrolling row; any other value, null
        // included, gives a five-column grid. blockType.options must not be null.
        if (TextUtils.equals(blockType.options.overflow, "roll")) {
            viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        } else {
            viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        }
        viewHolder.recyclerView.setAdapter(adapter);
        JSONArray menuArray = Pdu.dp.getJsonArray("p.menu");
        final List<MenuBean> list = menuArray == null ? null : menuArray.toJavaList(MenuBean.class);
        if (list != null) {
            // Stepping i back after a removal re-tests the entry that slid into that slot.
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).canShowQuestion()) {
                    list.remove(i);
                    i--;
                }
            }
        }
        if (list != null && list.size() > 0) {
            // Clearing before addAll makes a rebind replace the items rather than append to them.
            adapter.clear();
            adapter.addAll(list);
            viewHolder.itemView.setVisibility(View.VISIBLE);
            // The listener closes over this bind's filtered list, whose positions match the
            // adapter's items, and each successful bind replaces it.
            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (!TextUtils.isEmpty(list.get(position).cmd)) {
                        Pdu.cmd.run(context, list.get(position).cmd);
                    }
                }
            });
            isSuccess = true;
        } else {
            // The block is hidden when p.menu is missing, empty or fully filtered; the adapter
            // keeps any items from an earlier bind.
            viewHolder.itemView.setVisibility(View.GONE);
        }
        return isSuccess;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class MenuItemAdapter extends RecyclerArrayAdapter<MenuBean> {

        public MenuItemAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent);
        }

        class ViewHolder extends BaseViewHolder<MenuBean> {
            @BindView(R.id.iv_icon)
            ImageView ivIcon;
            @BindView(R.id.tv_name)
            TextView tvName;
            public ViewHolder(ViewGroup root) {
                // Inflates item_blovks_menu into root, then ButterKnife fills ivIcon and tvName
                // through the binding class.
                super(root, R.layout.item_blovks_menu);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void setData(MenuBean menuBean) {
                ImageLoad.load(getContext(), ivIcon, menuBean.icon);
                tvName.setText(menuBean.name);
            }
        }
    }

    public static void destory() {
        instance = null;
    }
}
