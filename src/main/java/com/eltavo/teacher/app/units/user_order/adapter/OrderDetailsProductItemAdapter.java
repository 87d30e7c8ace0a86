/*
 * Shows the products of one order on the order-details screen, all in a single row layout. Each
 * row shows a rounded cover, the name, a formatted price, the quantity and an optional type tag. A
 * tag or cover with no data is hidden rather than left empty.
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
import com.eltavo.teacher.app.units.user_order.model.OrderDetailsBean;
import com.eltavo.teacher.app.utils.DataStructureHelper;
import com.eltavo.teacher.app.utils.ImageLoad;

public class OrderDetailsProductItemAdapter extends RecyclerArrayAdapter<OrderDetailsBean.Product> {

    public OrderDetailsProductItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<OrderDetailsBean.Product>{
        @BindView(R.id.iv_cover) ImageView ivCover;
        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.tv_tag) SuperButton tvTag;
        @BindView(R.id.tv_amount) TextView tvAmount;
        @BindView(R.id.tv_number) TextView tvNumber;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_transation_product);
            ButterKnife.bind(this,itemView);

        }

        @Override
        public void setData(OrderDetailsBean.Product data) {
            ImageLoad.loadRound(getContext(),ivCover,data.img);
            // The cover is hidden when img is empty or null, so image-less rows leave no blank
            // image slot.
            ivCover.setVisibility(TextUtils.isEmpty(data.img)?View.GONE:View.VISIBLE);
            tvName.setText(data.name);
            // The amount is formatted through DataStructureHelper's store-price format for this
            // context.
            tvAmount.setText(DataStructureHelper.getInstance(getContext()).buildStoresPrice(data.amount));
            // The quantity shows with an "x" prefix, so number 2 reads "x2".
            tvNumber.setText("x"+data.number);
            // The tag button appears only when type is non-empty, and its text is the type itself.
            tvTag.setVisibility(TextUtils.isEmpty(data.type)?View.GONE:View.VISIBLE);
            tvTag.setText(data.type);
        }
    }

}
