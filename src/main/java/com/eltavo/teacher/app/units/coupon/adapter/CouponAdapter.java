/*
 * Shows coupons with an EasyRecyclerView array adapter in one of two modes fixed at construction.
 * Usable coupons get white text on each coupon's normal color. Unusable ones get grey text on its
 * disable color, with the failure image visible. The holder constructor applies the mode's fixed
 * styling once per created view, while setData fills each coupon's text, background and dash line
 * color on every bind. Taps on a row or its handle area reach OnItemOperationListener with the
 * data position only in usable mode. SpaceItemDecoration spaces items on all sides but adds bottom
 * space only after the last one.
 */
package com.eltavo.teacher.app.units.coupon.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class CouponAdapter extends RecyclerArrayAdapter<CouponBean> {
    private OnItemOperationListener onItemOperationListener;
    /**
     * Each holder reads this in its constructor and in its click handlers. Changing it after
     * holders exist leaves their styling as built, but their click checks follow the new value.
     */
    public boolean canUse;

    public CouponAdapter(Context context, boolean canUse) {
        super(context);
        this.canUse = canUse;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public void setOnItemOperationListener(OnItemOperationListener onItemOperationListener) {
        this.onItemOperationListener = onItemOperationListener;
    }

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
        @BindView(R.id.iv_failure)
        ImageView ivFailure;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_coupon);
            ButterKnife.bind(this, itemView);
            // Styling that never varies per coupon is done here instead of in setData, since
            // holders are reused within one adapter and canUse is the same for every row.
            if (canUse) {
                tvName.setTextColor(Theme.instance().color(R.color.white));
                // Usable mode: the type badge is a pill with no stroke and a translucent white
                // fill from getTranColor.
                tvType.setShapeSolidColor(ThemeShapeUtils.getTranColor(R.color.white, 0.3f))
                        .setShapeStrokeWidth(0).setShapeCornersRadius(50)
                        .setUseShape();
                tvType.setTextColor(Theme.instance().color(R.color.white));
                tvDesc.setTextColor(Theme.instance().color(R.color.white));
                tvTime.setTextColor(Theme.instance().color(R.color.white));
                dashLine.setTheme(Theme.instance().color(R.color.white), Theme.instance().color(R.color.white));
                tvAmount.setTextColor(Theme.instance().color(R.color.white));
                tvUnit.setTextColor(Theme.instance().color(R.color.white));
                tvLimit.setTextColor(Theme.instance().color(R.color.white));
                linearHandle.setBackground(ThemeShapeUtils.getRightRound(getContext(), 5, R.color.primary));
                // The handle area starts hidden in both modes, with the same primary-colored,
                // right-rounded background.
                linearHandle.setVisibility(View.GONE);
                ivFailure.setVisibility(View.GONE);
            } else {
                tvName.setTextColor(Theme.instance().color(R.color.common999));
                // Unusable mode: the badge has a transparent fill and a grey stroke of width 1.
                tvType.setShapeSolidColor(Color.parseColor("#00000000"))
                        .setShapeStrokeWidth(1).setShapeStrokeColor(Theme.instance().color(R.color.common999))
                        .setShapeCornersRadius(50)
                        .setUseShape();
                tvType.setTextColor(Theme.instance().color(R.color.common999));
                tvDesc.setTextColor(Theme.instance().color(R.color.common999));
                tvTime.setTextColor(Theme.instance().color(R.color.common999));
                // The dash line keeps white as its first color but uses the divider color as its
                // second.
                dashLine.setTheme(Theme.instance().color(R.color.white), Theme.instance().color(R.color.divider));
                tvAmount.setTextColor(Theme.instance().color(R.color.common999));
                tvUnit.setTextColor(Theme.instance().color(R.color.common999));
                tvLimit.setTextColor(Theme.instance().color(R.color.common999));
                linearHandle.setBackground(ThemeShapeUtils.getRightRound(getContext(), 5, R.color.primary));
                linearHandle.setVisibility(View.GONE);
                ivFailure.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void setData(CouponBean item) {
            if (canUse) {
                // The background and dash line take their color from the coupon itself, so each
                // coupon can differ. The 5 passed to getRoundDrawable is its corner value.
                linearBg.setBackground(ThemeShapeUtils.getRoundDrawable(getContext(), 5, item.getNormalColor()));
                dashLine.setBackgroundColor(item.getNormalColor());
            } else {
                linearBg.setBackground(ThemeShapeUtils.getRoundDrawable(getContext(), 5, item.getDisableColor()));
                dashLine.setBackgroundColor(item.getDisableColor());
            }
            tvName.setText(item.name);
            tvType.setText(item.getShowType());
            tvDesc.setText(item.intro);
            tvTime.setText(item.getShowPeriod());
            tvAmount.setText(item.value);
            tvUnit.setText(item.getShowUnit());
            // The limit line is GONE when getShowLimit is null or empty, so coupons without a
            // limit take no space for it.
            tvLimit.setVisibility(TextUtils.isEmpty(item.getShowLimit()) ? View.GONE : View.VISIBLE);
            tvLimit.setText(item.getShowLimit());
            // Listeners are reset on every bind and read getDataPosition when clicked. Both also
            // check canUse, so unusable coupons ignore taps.
            linearHandle.setOnClickListener(v -> {
                if (onItemOperationListener != null && canUse) {
                    onItemOperationListener.onOperationClick(getDataPosition());
                }
            });
            itemView.setOnClickListener(v -> {
                if (onItemOperationListener != null && canUse) {
                    onItemOperationListener.onItemClick(getDataPosition());
                }
            });
        }
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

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
            // With 3 items and space 10, items 0 and 1 get 10 on the left, top and right and 0 at
            // the bottom, while item 2 also gets 10 at the bottom.
            if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = space;
            } else {
                outRect.bottom = 0;
            }
        }
    }

    /**
     * Both methods receive data positions from getDataPosition.
     */
    public interface OnItemOperationListener {
        void onItemClick(int position);

        void onOperationClick(int position);
    }
}
