/*
 * Shows the products inside one order-list row. OrderListItemAdapter creates one of these per
 * bound order and gives it the order's products. Each row shows a rounded cover, the product name
 * and an optional type tag. The click handler is set by that outer adapter.
 */
package com.eltavo.teacher.app.units.user_order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.user_order.model.OrderListBean;
import com.eltavo.teacher.app.utils.ImageLoad;

public class OrderProductItemAdapter extends RecyclerArrayAdapter<OrderListBean.Product> {

    public OrderProductItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<OrderListBean.Product> {
        @BindView(R.id.iv_cover) ImageView ivCover;
        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.tv_tag) SuperButton tvTag;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_order_product);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(OrderListBean.Product data) {
            ImageLoad.loadRound(getContext(), ivCover, data.img);
            // The cover is hidden when img is empty or null, so the row collapses to text only.
            ivCover.setVisibility(TextUtils.isEmpty(data.img)?View.GONE:View.VISIBLE);
            tvName.setText(data.name);

            // The tag button shows only for a non-empty type, and its text is the type value.
            tvTag.setVisibility(TextUtils.isEmpty(data.type)?View.GONE:View.VISIBLE);
            tvTag.setText(data.type);
        }
    }

}
