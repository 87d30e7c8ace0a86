/*
 * Lists the users of a product's mixed grouping. Each row shows an avatar, a nickname, how many
 * more people are needed, and a confirm button. The adapter-wide all count feeds each row's need
 * calculation, and mixed hides every confirm button. Both values are read only when a row binds,
 * so set them before adding data or before a refresh.
 */
package com.eltavo.teacher.app.units.course.adapter;

import android.content.Context;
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
import com.eltavo.teacher.app.model.MixedUserBean;
import com.eltavo.teacher.app.utils.ImageLoad;
import com.eltavo.teacher.app.utils.StringUtils;
import com.eltavo.teacher.app.utils.theme.Theme;

public class ProductMixedAdapter extends RecyclerArrayAdapter<MixedUserBean> {

    /**
     * Total passed to MixedUserBean.need for each row; it stays 0 until setAllNumber is called.
     */
    private int all;
    /**
     * When true, rows bind with the confirm button hidden.
     */
    private boolean mixed;

    public ProductMixedAdapter(Context context) {
        super(context);
    }

    public void setAllNumber(int all) {
        this.all = all;
    }

    public void setMixed(boolean mixed) {
        this.mixed = mixed;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<MixedUserBean> {
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_tips)
        TextView tvTips;
        @BindView(R.id.tv_times)
        TextView tvTimes;
        @BindView(R.id.btn_confirm)
        SuperButton btnConfirm;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_product_mixed);
            ButterKnife.bind(this,itemView);
            btnConfirm.setShapeSelectorNormalColor(Theme.instance().color(R.color.primary))
                    .setShapeSelectorPressedColor(Theme.instance().color(R.color.primaryDark))
                    .setUseShape();
        }

        @Override
        public void setData(MixedUserBean data) {
            ImageLoad.loadCircle(getContext(), ivCover, data.portrait);
            // If need(all) returns 12, the text becomes the prefix, then "12", then the suffix.
            // The colored span runs from index 2 to 2 + 2 = 4, covering just the digits.
            this.tvUserName.setText(data.nickname);
            // highlight the missing count that follows the two-character prefix
            tvTips.setText(StringUtils.changeColor("还差" + data.need(all) + "人拼成",
                    2,
                    String.valueOf(data.need(all)).length() + 2,
                    Theme.instance().color(R.color.secondary)));
            // Set on every bind, because holders are recycled between rows.
            btnConfirm.setVisibility(mixed ? View.GONE : View.VISIBLE);
            itemView.setOnClickListener(view -> {

            });
            // Reports the holder's data position, not the bean, to the adapter's
            // mItemClickListener, so the confirm button is what acts as the row click.
            btnConfirm.setOnClickListener(view -> {
                if (adapter().mItemClickListener != null) {
                    adapter().mItemClickListener.onItemClick(getDataPosition());
                }
            });
        }

        /**
         * Reaches the enclosing adapter so the click handler can read its listener field.
         */
        private ProductMixedAdapter adapter() {
            return ProductMixedAdapter.this;
        }
    }
}
