/*
 * Shows a user's coupons as a selectable list and tracks which ones are checked by flipping the
 * check flag on the CouponBean items themselves. The adapter creates one ViewHolder per row. Each
 * holder styles its row once when it is built, then fills text, colours and the check mark from
 * its bean in setData. Tapping a row toggles its flag, either alone or exclusively depending on
 * multi. It then redraws the whole list and notifies the optional listener. setCheck, getCheck and
 * clearCheck let callers seed, read and reset the same flags from outside.
 */
package com.eltavo.teacher.app.units.coupon.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.CouponBean;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils;
import com.eltavo.teacher.app.widget.CouponDashLine;

import java.util.ArrayList;
import java.util.List;

public class CouponUseAdapter extends RecyclerArrayAdapter<CouponBean> {
    /**
     * True lets several coupons be checked at once. False keeps at most one checked and unchecks
     * the others on each tap. It is public, so it can be changed after construction.
     */
    public boolean multi;
    private OnCheckChangedListener onCheckChangedListener;

    public CouponUseAdapter(Context context, boolean multi) {
        super(context);
        this.multi = multi;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * 设置选中的优惠券
     */
    public void setCheck(List<CouponBean> coupons) {
        // Matches by id with TextUtils.equals, so two null ids count as equal. Only the first item
        // with a given id is marked, and flags already set are never cleared here.
        for (CouponBean coupon : coupons) {
            for (int i = 0; i < getCount(); i++) {
                if (TextUtils.equals(getItem(i).id, coupon.id)) {
                    getItem(i).check = true;
                    break;
                }
            }
        }

        // Redraws every row so the check icons reflect the new flags.
        notifyDataSetChanged();
    }

    /**
     * Builds a fresh list in adapter order from the items whose check flag is true. It is empty
     * when nothing is checked.
     */
    public List<CouponBean> getCheck() {
        List<CouponBean> checkList = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).check) {
                checkList.add(getItem(i));
            }
        }
        return checkList;
    }

    public void clearCheck() {
        for (int i = 0; i < getCount(); i++) {
            getItem(i).check = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Row view for one coupon. Its fields are assigned by the binding class when ButterKnife.bind
     * runs.
     */
    class ViewHolder extends BaseViewHolder<CouponBean> {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_type)
        SuperButton tvType;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.dash_line)
        CouponDashLine dashLine;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_unit)
        TextView tvUnit;
        @BindView(R.id.tv_limit)
        TextView tvLimit;
        @BindView(R.id.btn_handle)
        TextView btnHandle;
        @BindView(R.id.linear_handle)
        LinearLayout linearHandle;
        @BindView(R.id.linear_bg)
        LinearLayout linearBg;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_coupon_use);
            // Binding must happen before the styling below, or every field would still be null.
            ButterKnife.bind(this, itemView);
            // Theme colours are applied once per holder, since they do not depend on the coupon
            // shown.
            tvName.setTextColor(Theme.instance().color(R.color.white));
            tvType.setShapeSolidColor(ThemeShapeUtils.getTranColor(R.color.white, 0.3f)).setShapeStrokeWidth(0).setShapeCornersRadius(50).setUseShape();
            tvType.setTextColor(Theme.instance().color(R.color.white));
            tvDesc.setTextColor(Theme.instance().color(R.color.white));
            tvTime.setTextColor(Theme.instance().color(R.color.white));
            dashLine.setTheme(Theme.instance().color(R.color.white), Theme.instance().color(R.color.white));
            tvAmount.setTextColor(Theme.instance().color(R.color.white));
            tvUnit.setTextColor(Theme.instance().color(R.color.white));
            tvLimit.setTextColor(Theme.instance().color(R.color.white));
            linearHandle.setBackground(ThemeShapeUtils.getRightRound(getContext(), 5, R.color.primary));
            // The handle area is always hidden in this list, so its themed background is never
            // visible here.
            linearHandle.setVisibility(View.GONE);
            ivCheck.setImageBitmap(Theme.instance().icon(R.drawable.ic_coupon_sel));
        }

        @Override
        public void setData(CouponBean data) {
            // Background and dash line colour come from the coupon itself and are set on every
            // bind, because holders are reused for different items.
            linearBg.setBackground(ThemeShapeUtils.getRoundDrawable(getContext(), 5, data.getNormalColor()));
            dashLine.setBackgroundColor(data.getNormalColor());
            tvName.setText(data.name);
            tvType.setText(data.getShowType());
            tvDesc.setText(data.intro);
            tvTime.setText(data.getShowPeriod());
            tvAmount.setText(data.value);
            tvUnit.setText(data.getShowUnit());
            // The limit row is hidden when getShowLimit() returns null or an empty string.
            tvLimit.setVisibility(TextUtils.isEmpty(data.getShowLimit()) ? View.GONE : View.VISIBLE);
            tvLimit.setText(data.getShowLimit());
            ivCheck.setVisibility(data.check ? View.VISIBLE : View.GONE);
            // A new listener replaces the previous one on each bind, so the click always acts on
            // the bean currently shown.
            itemView.setOnClickListener((v) -> {
                if (multi) {
                    data.check = !data.check;
                } else {
                    // Single mode unchecks every other item and toggles this one. Tapping an
                    // already checked coupon therefore leaves none checked. For example, with
                    // items 0 to 2 and item 1 tapped, items 0 and 2 become false and item 1 flips.
                    for (int i = 0; i < getCount(); i++) {
                        if (i != getDataPosition()) {
                            CouponUseAdapter.this.getItem(i).check = false;
                        } else {
                            data.check = !data.check;
                        }
                    }
                }
                // The full refresh is needed because, in single mode, rows other than the tapped
                // one may have changed.
                CouponUseAdapter.this.notifyDataSetChanged();
                // The listener is called after the flags and views are updated, so it can read the
                // new state through getCheck().
                if (CouponUseAdapter.this.onCheckChangedListener != null) {
                    CouponUseAdapter.this.onCheckChangedListener.onChanged();
                }
            });
        }
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        /**
         * The space value is in whatever unit the caller passes, and it is applied as the left,
         * right and bottom offsets of each item.
         */
        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            outRect.right = space;
            outRect.top = space;
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = 0;
            } else {
                outRect.top = 0;
            }
        }
    }

    /**
     * Only one listener is kept. Passing null stops the notifications.
     */
    public void setOnCheckChangedListener(OnCheckChangedListener onCheckChangedListener) {
        this.onCheckChangedListener = onCheckChangedListener;
    }

    public interface OnCheckChangedListener {
        void onChanged();
    }

}
