/*
 * Backs the shopping cart list, where each ProductBean row carries its own check flag and
 * buyNumber. The row's controls change these fields in place and then refresh the whole list,
 * while the adapter-wide methods read or set the same fields across every item. Events go to an
 * optional CartOperateListener, and SpaceItemDecoration adds space below the last row only.
 */
package com.eltavo.teacher.app.units.stores_product.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.utils.DataStructureHelper;
import com.eltavo.teacher.app.utils.ImageLoad;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils;
import com.eltavo.teacher.app.widget.EditQuantityView;

import java.util.ArrayList;
import java.util.List;

public class CartItemAdapter extends RecyclerArrayAdapter<ProductBean> {

    public CartItemAdapter(Context context) {
        super(context);
    }

    /**
     * The cast in getItemOffsets requires the RecyclerView's adapter to be a RecyclerArrayAdapter.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // All sides start at 0. For example, with space 16 and three items, rows 0 and 1 get
            // no offset and row 2 gets 16 below.
            outRect.left = 0;
            outRect.bottom = 0;
            outRect.right = 0;
            outRect.top = 0;
            //只有最后一项设置底部间距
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

    public void checkAll(boolean checkAll) {
        for (int i = 0; i < getCount(); i++) {
            getItem(i).check = checkAll;
        }
        notifyDataSetChanged();
    }

    public boolean isCheckAll() {
        // Without this guard the loop would not run and an empty list would return true; the guard
        // makes it return false.
        if (getCount() == 0) return false;
        for (int i = 0; i < getCount(); i++) {
            if (!getItem(i).check) return false;
        }
        return true;
    }

    /**
     * Returns a new list, in adapter order, that holds the same ProductBean objects, so changes to
     * them affect the adapter's items.
     */
    public List<ProductBean> getChecks() {
        List<ProductBean> checks = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).check) checks.add(getItem(i));
        }
        return checks;
    }

    /**
     * Sums the first case_list amount times buyNumber over checked items only. For example,
     * checked items at "12.5" x 2 and "3" x 1 give 28.0, and an item with a null or empty
     * case_list adds nothing. The amount must parse as a double, or Double.parseDouble throws
     * NumberFormatException.
     */
    public double total() {
        double total = 0.0;
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).check && getItem(i).case_list != null && getItem(i).case_list.size() > 0) {
                total += Double.parseDouble(getItem(i).case_list.get(0).amount) * getItem(i).buyNumber;
            }
        }
        return total;
    }

    class ViewHolder extends BaseViewHolder<ProductBean> {
        @BindView(R.id.iv_check_all)
        ImageView ivCheckAll;
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_tag)
        SuperButton tvTag;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.quantityView)
        EditQuantityView quantityView;
        @BindView(R.id.img_delete_bg)
        ImageView imgDeleteBg;
        @BindView(R.id.btn_delete)
        ImageView btnDelete;
        @BindView(R.id.fl_delete)
        FrameLayout flDelete;
        @BindView(R.id.message_swipeMenu)
        SwipeMenuLayout messageSwipeMenu;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_stores_cart);
            ButterKnife.bind(this, itemView);

            // Theme colours and the delete icon are applied once when the holder is created, since
            // they do not vary per item.
            tvTag.setShapeSolidColor(ThemeShapeUtils.getTranColor(R.color.primary, 0.1f)).setUseShape();
            imgDeleteBg.setBackground(ThemeShapeUtils.getCircle(R.color.secondary));
            tvPrice.setTextColor(Theme.instance().color(R.color.secondary));
            btnDelete.setImageBitmap(Theme.instance().icon(R.drawable.ic_message_delete));
        }

        @Override
        public void setData(ProductBean data) {
            ImageLoad.loadRound(getContext(), ivCover, data.img);
            tvTag.setVisibility(TextUtils.isEmpty(data.tag) ? View.GONE : View.VISIBLE);
            tvTag.setText(data.tag);
            tvName.setText(data.name);
            quantityView.setQuantity(data.buyNumber);
            quantityView.setCanInput(false);
            tvPrice.setText(DataStructureHelper.getInstance(getContext()).buildStoresPrice(data));
            ivCheckAll.setImageBitmap(Theme.instance().icon(data.check ? R.drawable.ic_btn_select : R.drawable.ic_btn_normal));
            // Listeners are set again on every bind so each lambda captures the item now shown;
            // otherwise a recycled row would act on its previous item.
            ivCheckAll.setOnClickListener(v -> {
                // The flag is flipped on the item itself and the list is redrawn before the
                // listener is told, so the listener sees the new value.
                data.check = !data.check;
                outer().notifyDataSetChanged();
                if (cartOperateListener != null) cartOperateListener.onCheck(data);
            });
            quantityView.setOnQuantityChangedListener((success, newQuantity) -> {
                // A failed change leaves buyNumber as it was and skips the redraw, but the
                // listener is still called with success false.
                if (success) {
                    data.buyNumber = newQuantity;
                    outer().notifyDataSetChanged();
                }
                if (cartOperateListener != null) cartOperateListener.onQuantityChanged(success, data);
            });
            flDelete.setOnClickListener(v -> {
                if (cartOperateListener != null) cartOperateListener.onDelete(data);
            });
            ivCover.setOnClickListener(v -> {
                if (cartOperateListener != null) cartOperateListener.onItemClick(data);
            });
        }

        private CartItemAdapter outer() {
            return CartItemAdapter.this;
        }
    }

    /**
     * Optional; every callback site checks it for null, so with no listener the row changes still
     * apply but no one else is told.
     */
    private CartOperateListener cartOperateListener;

    public void setCartOperateListener(CartOperateListener cartOperateListener) {
        this.cartOperateListener = cartOperateListener;
    }

    public interface CartOperateListener {
        void onDelete(ProductBean data);

        void onCheck(ProductBean data);

        void onQuantityChanged(boolean success, ProductBean data);

        void onItemClick(ProductBean data);
    }
}
