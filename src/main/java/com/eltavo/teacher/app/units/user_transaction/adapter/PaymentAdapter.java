/*
 * Tracks a single checked position over a list of payment methods. addAll recomputes it from the
 * items' default flags, each bind draws the check mark by comparing its own position, and a tap
 * moves the mark and redraws every row. check lets the caller read the choice.
 */
package com.eltavo.teacher.app.units.user_transaction.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.user_transaction.viewmodel.RechargeViewModel;
import com.eltavo.teacher.app.utils.theme.Theme;

import java.util.Collection;

/**
 * Payment methods as a single choice. The item marked default is checked first; a tap checks the
 * tapped one.
 */
public class PaymentAdapter extends RecyclerArrayAdapter<RechargeViewModel.Payment> {
    /**
     * A list position, not an id; it is 0 even before any items exist.
     */
    private int checked = 0;

    public PaymentAdapter(Context context) {
        super(context);
    }

    @Override
    public void addAll(Collection<? extends RechargeViewModel.Payment> collection) {
        super.addAll(collection);
        // Reset, then scan: the last item with _default equal to 1 wins, and with none marked the
        // first item is checked. E.g. defaults 0, 1, 1 give position 2.
        checked = 0;
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i)._default == 1) checked = i;
        }
        notifyDataSetChanged();
    }

    /**
     * The checked payment, or null when there is none.
     */
    public RechargeViewModel.Payment check() {
        // Guards the empty list, where position 0 does not exist.
        return checked < getCount() ? getItem(checked) : null;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<RechargeViewModel.Payment> {
        ImageView ivIcon;
        TextView tvName;
        ImageView ivCheck;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_payment);
            ivIcon = $(R.id.iv_icon);
            tvName = $(R.id.tv_name);
            ivCheck = $(R.id.iv_check);
        }

        @Override
        public void setData(RechargeViewModel.Payment data) {
            // Only the WEXIN type gets the chat icon; any other type shows the wallet icon.
            ivIcon.setImageBitmap(Theme.instance().icon(RechargeViewModel.Payment.WEXIN.equals(data.type) ? R.drawable.ic_share_wechat : R.drawable.ic_mine_m_user_wallet));
            tvName.setText(data.name);
            ivCheck.setImageBitmap(Theme.instance().icon(getDataPosition() == checked ? R.drawable.ic_btn_select : R.drawable.ic_btn_normal));
            itemView.setOnClickListener(v -> {
                checked = getDataPosition();
                // The whole list is redrawn because the previously checked row must lose its mark
                // too.
                notifyDataSetChanged();
            });
        }
    }
}
