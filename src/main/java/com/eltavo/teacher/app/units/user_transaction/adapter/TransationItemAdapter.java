/*
 * Shows one mixed list in which each item's class picks its row. getViewType maps Product items to
 * the goods layout and everything else to the bill layout, and each holder casts its item to
 * match. Coupon bills become clickable and pass taps to the listener set through
 * setOnCouponUseListener.
 */
package com.eltavo.teacher.app.units.user_transaction.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.user_transaction.viewmodel.TransactionViewModel;
import com.eltavo.teacher.app.utils.ImageLoad;
import com.eltavo.teacher.app.utils.theme.Theme;

/**
 * The order's lines: products (TransactionViewModel.Product) then bills (BillInfo). The coupon
 * bill (type "coupon") opens the coupon choice through the listener.
 */
public class TransationItemAdapter extends RecyclerArrayAdapter<Object> {
    private static final int TYPE_PRODUCT = 0;
    private static final int TYPE_BILL = 1;

    /**
     * Optional; while it is null, taps on coupon rows do nothing.
     */
    private OnCouponUseListener onCouponUseListener;

    public TransationItemAdapter(Context context) {
        super(context);
    }

    public void setOnCouponUseListener(OnCouponUseListener onCouponUseListener) {
        this.onCouponUseListener = onCouponUseListener;
    }

    @Override
    public int getViewType(int position) {
        // Any item that is not a Product is treated as a bill, so every other item must be a
        // BillInfo or the cast in BillViewHolder fails.
        return getItem(position) instanceof TransactionViewModel.Product ? TYPE_PRODUCT : TYPE_BILL;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_PRODUCT ? new ProductViewHolder(parent) : new BillViewHolder(parent);
    }

    class ProductViewHolder extends BaseViewHolder<Object> {
        ImageView ivCover;
        TextView tvName;
        TextView tvAmount;
        TextView tvNumber;

        public ProductViewHolder(ViewGroup parent) {
            // Not item_transation_product (order details): its tv_amount is the id of the page's 还需支付.
            super(parent, R.layout.item_transation_goods);
            ivCover = $(R.id.iv_cover);
            tvName = $(R.id.tv_name);
            tvAmount = $(R.id.tv_price);
            tvNumber = $(R.id.tv_number);
        }

        @Override
        public void setData(Object data) {
            // The cast relies on getViewType having sent only Product items to this holder.
            TransactionViewModel.Product product = (TransactionViewModel.Product) data;
            ImageLoad.load(getContext(), ivCover, product.img);
            tvName.setText(product.label);
            tvAmount.setText(product.amount);
            tvNumber.setText(product.number);
        }
    }

    class BillViewHolder extends BaseViewHolder<Object> {
        TextView tvText;
        TextView tvNumber;
        TextView tvAmount;
        public BillViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_transation_bill);
            tvText = $(R.id.tv_text);
            tvNumber = $(R.id.tv_number);
            tvAmount = $(R.id.tv_price);
        }

        @Override
        public void setData(Object data) {
            TransactionViewModel.BillInfo bill = (TransactionViewModel.BillInfo) data;
            // TextUtils.equals tolerates a null type, which counts as not a coupon.
            boolean coupon = TextUtils.equals(bill.type, "coupon");
            tvText.setText(bill.text);
            // Non-coupon bills clear the count text, because a recycled row may still show a
            // coupon's count.
            tvNumber.setText(coupon ? "已选" + bill.number + "张 >" : "");
            tvAmount.setText(bill.amount);
            // Coupon amounts use the secondary colour and others common333. Both cases set the
            // colour on every bind, so recycling cannot carry a colour over.
            tvAmount.setTextColor(Theme.instance().color(coupon ? R.color.secondary : R.color.common333));
            // Non-coupon rows get a null listener, which also removes one left behind by a
            // recycled coupon row.
            itemView.setOnClickListener(coupon ? v -> {
                if (onCouponUseListener != null) onCouponUseListener.couponUse();
            } : null);
        }
    }

    /**
     * A single callback for coupon-row taps; it carries no data about the tapped bill.
     */
    public interface OnCouponUseListener {
        void couponUse();
    }
}
