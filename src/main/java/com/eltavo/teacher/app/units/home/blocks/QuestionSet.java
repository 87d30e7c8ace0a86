/*
 * Builds the home-screen question-set block: a header with a title and a more button, above a
 * vertical list of products. init creates a shared instance and destory clears it. getViewHolder
 * inflates the block and creates a fresh item adapter, and bindUI must come after it because
 * bindUI installs that adapter and then fills it. bindUI reads the header and the product id list
 * from Pdu.dp, looks up each product and keeps those that canShowHome accepts. When nothing
 * remains it hides the whole block; it returns whether the block is shown.
 */
package com.eltavo.teacher.app.units.home.blocks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.units.home.Home;
import com.eltavo.teacher.app.utils.DataStructureHelper;
import com.eltavo.teacher.app.utils.JsonUtil;
import com.eltavo.teacher.app.utils.ViewHolderHelper;
import com.eltavo.teacher.app.utils.theme.Theme;

import java.util.ArrayList;
import java.util.List;

public class QuestionSet {
    public ViewHolder viewHolder;
    /**
     * Replaced on every getViewHolder call; bindUI attaches whichever adapter is current to the
     * holder it is given.
     */
    private QuestionSet.QuestionSetItemAdapter adapter;
    private static QuestionSet instance;
    private Context context;

    public QuestionSet(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument until destory clears it.
     */
    public static synchronized QuestionSet init(Context context) {
        if (instance == null) {
            instance = new QuestionSet(context);
        }
        return instance;
    }

    public static synchronized QuestionSet getInstance() {
        if (instance == null) {
            new Throwable("must be init.");
        }
        return instance;
    }

    public QuestionSet.ViewHolder getViewHolder(ViewGroup parent) {
        adapter = new QuestionSet.QuestionSetItemAdapter(context);
        return viewHolder = new QuestionSet.ViewHolder(LayoutInflater.from(context).inflate(R.layout.blocks_question_set, parent, false));
    }

    public boolean bindUI(QuestionSet.ViewHolder vh) {

        // The block is read once and captured by the click listener, so the more button runs the
        // command present at bind time, not at click time.
        JSONObject block = Pdu.dp.getJsonObject("u.home.main.blocks_question_set");
        vh.tvTitle.setText(JsonUtil.getJsonData(block, "label"));
        vh.btnMore.setText(JsonUtil.getJsonData(block, "right.text"));
        vh.btnMore.setOnClickListener(v -> {
            Pdu.cmd.run(context, JsonUtil.getJsonData(block, "right.cmd"));
        });
        vh.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        vh.recyclerView.setAdapter(adapter);

        // The product id list is chosen per subject group; for example, a group value of g1 reads
        // key p.home_block.question_set.g1.
        String group = Pdu.dp.get("p.user.profile.subjectgroup");
        JSONArray jContentArray = Pdu.dp.getJsonArray("p.home_block.question_set." + group);
        // A missing or empty id list hides the block and reports false without touching the
        // adapter's current items.
        if (jContentArray == null || jContentArray.size() <= 0) {
            ViewHolderHelper.setRvVisibility(false, vh.itemView);
            return false;
        }

        List<ProductBean> productBeanList = new ArrayList<>();
        for (int i = 0; i < jContentArray.size(); i++) {
            // Ids with no product entry in Pdu.dp are skipped; each entry that is found becomes a
            // ProductBean by serializing it and parsing it again.
            JSONObject t = Pdu.dp.getJsonObject("p.product." + jContentArray.get(i));
            if (t != null) {
                productBeanList.add(JSON.parseObject(t.toJSONString(), ProductBean.class));
            }
        }

        // Stepping i back after a removal re-checks the slot the next item shifted into. With [A,
        // B, C] where A and B are hidden, removing A at i=0 brings B to index 0, and i returns to
        // 0 to test it.
        for (int i = 0; i < productBeanList.size(); i++) {
            if (!productBeanList.get(i).canShowHome()) {
                productBeanList.remove(i);
                i--;
            }
        }

        if (productBeanList.size() <= 0) {
            ViewHolderHelper.setRvVisibility(false, vh.itemView);
            return false;
        }

        ((RecyclerArrayAdapter) vh.recyclerView.getAdapter()).clear();
        ((RecyclerArrayAdapter) vh.recyclerView.getAdapter()).addAll(productBeanList);
        ((QuestionSet.QuestionSetItemAdapter) vh.recyclerView.getAdapter()).setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Pdu.cmd.run(context,
                        "openUnit://question_set?no=" + ((QuestionSet.QuestionSetItemAdapter) vh.recyclerView.getAdapter()).getItem(position).no);
            }
        });

        ViewHolderHelper.setRvVisibility(true, vh.itemView);
        return true;
    }

    /**
     * Drops the shared instance so the next init builds a new one with its own context.
     */
    public static void destory() {
        instance = null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_more)
        TextView btnMore;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class QuestionSetItemAdapter extends RecyclerArrayAdapter<ProductBean> {
        public QuestionSetItemAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new QuestionSetItemAdapter.ViewHolder(parent);
        }

        class ViewHolder extends BaseViewHolder<ProductBean> {
            @BindView(R.id.tv_title)
            TextView tvTitle;

            @BindView(R.id.tv_desc)
            TextView tvDesc;

            @BindView(R.id.tv_price)
            TextView tvPrice;

            public ViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_blovks_question_set);
                ButterKnife.bind(this, itemView);

                // The price colour is taken from the theme when the row is created, not on each
                // setData.
                tvPrice.setTextColor(Theme.instance().color(R.color.secondary));
            }

            @Override
            public void setData(ProductBean item) {
                tvDesc.setText(item.summary);
                tvTitle.setText(item.name);
                tvPrice.setText(DataStructureHelper.getInstance(getContext())
                        .buildPrice(new Home(), item));
            }
        }
    }
}
