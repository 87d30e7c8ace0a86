/*
 * Shows recommended products in a grid-item layout. RecyclerArrayAdapter holds the ProductBean
 * list, each ViewHolder binds its four views once on creation, and setData fills the cover, tag,
 * name and price from one item, with no click handling.
 */
package com.eltavo.teacher.app.units.stores_product.adapter;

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
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.utils.DataStructureHelper;
import com.eltavo.teacher.app.utils.ImageLoad;
import com.eltavo.teacher.app.utils.theme.Theme;

public class RecommendItemAdapter  extends RecyclerArrayAdapter<ProductBean> {

    public RecommendItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<ProductBean> {
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_type)
        SuperButton tvType;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_blocks_physical_goods_grid);
            ButterKnife.bind(this, itemView);

            // The price colour comes from the theme once per holder, since it does not change
            // between items.
            tvPrice.setTextColor(Theme.instance().color(R.color.secondary));
        }

        @Override
        public void setData(ProductBean data) {
            ImageLoad.loadRound(getContext(), ivCover, data.img);
            // An empty or null tag hides the button, but the text is still set so a reused cell
            // shows no old tag.
            tvType.setVisibility(TextUtils.isEmpty(data.tag) ? View.GONE : View.VISIBLE);
            tvType.setText(data.tag);
            tvName.setText(data.name);
            // DataStructureHelper builds the price string from the whole item, the same way the
            // store list and cart rows build theirs.
            tvPrice.setText(DataStructureHelper.getInstance(getContext()).buildStoresPrice(data));

        }
    }
}
