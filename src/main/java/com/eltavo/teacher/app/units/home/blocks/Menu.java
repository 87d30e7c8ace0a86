/*
 * Shows the home menu block: entries of the "p.menu" array that pass canShowHome, laid out as a
 * horizontal strip or a five-column grid. init and getInstance share one instance. getViewHolder
 * makes a new adapter and holder. bindUI then picks the layout, attaches that adapter, refills it
 * and adds a click handler that runs each entry's cmd.
 */
package com.eltavo.teacher.app.units.home.blocks;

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

    public Menu(Context context) {
        this.context = context;
    }

    public static synchronized Menu init(Context context) {
        if (instance == null) {
            instance = new Menu(context);
        }
        return instance;
    }

    public static synchronized Menu getInstance() {
        if (instance == null) {
            new Throwable("must be init.");
        }
        return instance;

    }

    /**
     * Must run before bindUI, which attaches the adapter created here; each call replaces both
     * adapter and viewHolder.
     */
    public ViewHolder getViewHolder(ViewGroup parent) {

        adapter = new MenuItemAdapter(context);
        viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.blocks_menu, parent, false));


        return viewHolder;
    }

    public boolean bindUI(ViewHolder viewHolder, BlockType blockType) {

        // Only an overflow of "roll" gives horizontal scrolling; any other value, null included,
        // gives the five-column grid.
        if (TextUtils.equals(blockType.options.overflow, "roll")) {
            //横向滑动Item
            viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        } else {
            viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        }
        viewHolder.recyclerView.setAdapter(adapter);

        JSONArray menuJsonArray = Pdu.dp.getJsonArray("p.menu");

        // A missing array yields a null list, which is then treated the same as an empty one.
        final List<MenuBean> list = menuJsonArray == null ? null : menuJsonArray.toJavaList(MenuBean.class);
        if (list != null) {
            // Stepping i back after a removal checks the entry that shifted into slot i; for
            // [hidden, hidden, shown], both hidden entries are removed.
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).canShowHome()) {
                    list.remove(i);
                    i--;
                }
            }
        }


        // With nothing left to show, the whole row is set to GONE and false is returned.
        if (list == null || list.size() <= 0) {
            viewHolder.itemView.setVisibility(View.GONE);
            return false;
        }

        viewHolder.itemView.setVisibility(View.VISIBLE);
        // Clearing before addAll makes a repeated bindUI replace the items instead of appending to
        // them.
        adapter.clear();
        adapter.addAll(list);

        // position indexes list, which holds the same items in the same order as the adapter; an
        // entry with an empty cmd ignores the click.
        adapter.setOnItemClickListener(position -> {
            // 点击
            String cmd = list.get(position).cmd;
            if (TextUtils.isEmpty(cmd)){
                return;
            }
            Pdu.cmd.run(context, list.get(position).cmd);

        });

        return true;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131296914)
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static void destory() {
        instance = null;
    }

    /**
     * Each item inflates item_blovks_menu; setData loads the icon and shows the name.
     */
    public static class MenuItemAdapter extends RecyclerArrayAdapter<MenuBean> {

        public MenuItemAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {


            return new ViewHolder(parent);
        }

        class ViewHolder extends BaseViewHolder<MenuBean> {
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.iv_icon)
            ImageView ivIcon;


            public ViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_blovks_menu);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void setData(MenuBean data) {
                ImageLoad.load(getContext(), ivIcon, data.icon);
                tvName.setText(data.name);

            }
        }
    }
}
