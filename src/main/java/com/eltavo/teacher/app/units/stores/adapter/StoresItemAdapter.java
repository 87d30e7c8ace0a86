/*
 * Shows store products as list rows. RecyclerArrayAdapter keeps the ProductBean items, and
 * OnCreateViewHolder gives each row a ViewHolder that binds its views once and then fills them in
 * setData. SpaceItemDecoration pads the rows and uses the adapter's item count to pick out the
 * last one.
 */
package com.eltavo.teacher.app.units.stores.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

public class StoresItemAdapter extends RecyclerArrayAdapter<ProductBean> {

    public StoresItemAdapter(Context context) {
        super(context);
    }

    /**
     * Assumes the RecyclerView's adapter is a RecyclerArrayAdapter; otherwise the cast in
     * getItemOffsets throws.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            outRect.right = space;
            outRect.top = space;
            //只有最后一项保留底部间距
            if (parent.getChildLayoutPosition(view) == ((RecyclerArrayAdapter) parent.getAdapter()).getCount() - 1) {
                outRect.bottom = space;
            } else {
                outRect.bottom = 0;
            }
        }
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
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_buy_number)
        TextView tvBuyNumber;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_blocks_physical_goods_line);
            ButterKnife.bind(this, itemView);

            // The price colour is set once per holder rather than on every bind, since it does not
            // depend on the item.
            tvPrice.setTextColor(Theme.instance().color(R.color.secondary));
        }

        @Override
        public void setData(ProductBean data) {
            ImageLoad.loadRound(getContext(), ivCover, data.img);
            // The tag button is hidden when the tag is null or empty, but its text is still set so
            // a reused row carries no stale tag.
            tvType.setVisibility(TextUtils.isEmpty(data.tag) ? View.GONE : View.VISIBLE);
            tvType.setText(data.tag);
            // A missing count or the string "0" clears the label, so a recycled row never shows
            // the previous item's count. Any other value gets the suffix appended as-is, so "12"
            // becomes "12" followed by the suffix.
            if (TextUtils.isEmpty(data.view_number) || TextUtils.equals("0", data.view_number)) {
                tvBuyNumber.setText("");
            } else {
                tvBuyNumber.setText(data.view_number + "人已购买");
            }
            tvName.setText(data.name);
            tvDesc.setText(data.summary);
            tvPrice.setText(DataStructureHelper.getInstance(getContext()).buildStoresPrice(data));
        }
    }
}
