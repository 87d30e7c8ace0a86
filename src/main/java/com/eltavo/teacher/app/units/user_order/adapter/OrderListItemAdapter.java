/*
 * Lists orders. Each row shows the order number, status, a nested list of its products, the item
 * count and the total. Every bind creates a fresh inner product adapter, and a tap on any of its
 * products is reported to this adapter's item click listener with the order's position.
 * SpaceItemDecoration adds bottom spacing below the last item of a RecyclerArrayAdapter-backed
 * list.
 */
package com.eltavo.teacher.app.units.user_order.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.user_order.model.OrderListBean;
import com.eltavo.teacher.app.utils.DataStructureHelper;
import com.eltavo.teacher.app.utils.theme.Theme;

public class OrderListItemAdapter extends RecyclerArrayAdapter<OrderListBean> {

    public OrderListItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<OrderListBean> {
        @BindView(R.id.tv_order_no)
        TextView tvOrderNo;
        @BindView(R.id.tv_order_status) TextView tvOrderStatus;
        @BindView(R.id.recycler_product) RecyclerView recyclerProduct;
        @BindView(R.id.tv_product_total) TextView tvProductTotal;
        @BindView(R.id.tv_amount_label) TextView tvAmountLabel;
        @BindView(R.id.tv_amount) TextView tvAmount;
        private OrderProductItemAdapter adapter;

        /**
         * Setup that does not depend on order data runs once per holder: the amount color and the
         * inner list's vertical linear layout manager.
         */
        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_order_list);
            ButterKnife.bind(this, itemView);
            tvAmount.setTextColor(Theme.instance().color(R.color.secondary));
            recyclerProduct.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        @Override
        public void setData(OrderListBean data) {
            tvOrderNo.setText("订单编号："+data.no);
            tvOrderStatus.setText(data.status_name);
            // Status 1 is drawn in the muted common999 color, and every other status in the
            // primary color.
            if(data.status!=1){
                tvOrderStatus.setTextColor(Theme.instance().color(R.color.primary));
            }else
            {
                tvOrderStatus.setTextColor(Theme.instance().color(R.color.common999));
            }
            // The count text is built from data.number, so 3 reads "共3件商品".
            tvProductTotal.setText("共"+data.number+"件商品");
            tvAmountLabel.setText("合计");
            tvAmount.setText(DataStructureHelper.getInstance(getContext()).buildStoresPrice(data.amount));

            // A new inner adapter on each bind means a recycled holder keeps none of the previous
            // order's products or click handler.
            adapter=new OrderProductItemAdapter(getContext());
            recyclerProduct.setAdapter(adapter);
            adapter.clear();
            adapter.addAll(data.products);
            // Tapping any product reports this order's position, not the product index i, so the
            // listener always receives the order.
            adapter.setOnItemClickListener(i->{
                if(outerAdapter().mItemClickListener!=null){
                    outerAdapter().mItemClickListener.onItemClick(getDataPosition());
                }
            });
        }


        private OrderListItemAdapter outerAdapter(){
            return OrderListItemAdapter.this;
        }
    }

    /**
     * Gives the last item a bottom inset of space pixels and every other item none. The list's
     * adapter must be a RecyclerArrayAdapter, or the cast in getItemOffsets fails.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //只有最后一项设置底部间距
            outRect.left = 0;
            outRect.bottom = 0;
            outRect.right = 0;
            outRect.top = 0;
            // With 5 items and space 20, positions 0 to 3 get bottom 0 and position 4 gets bottom
            // 20.
            if (parent.getChildLayoutPosition(view) == ((RecyclerArrayAdapter) parent.getAdapter()).getCount() - 1){
                outRect.bottom = space;
            }else
                outRect.bottom = 0;
        }
    }

}
