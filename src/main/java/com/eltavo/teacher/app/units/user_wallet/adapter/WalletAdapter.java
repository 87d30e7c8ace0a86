/*
 * Binds wallet records to item_wallet_record rows. Each amount is built from the record's sign
 * prefix and money and coloured by that sign.
 */
package com.eltavo.teacher.app.units.user_wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.user_wallet.model.RecordBean;
import com.eltavo.teacher.app.utils.theme.Theme;

/**
 * Wallet records: description, time, and the amount signed by addition ("+" income, "-" expense).
 */
public class WalletAdapter extends RecyclerArrayAdapter<RecordBean> {

    public WalletAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<RecordBean> {
        TextView tvDesc;
        TextView tvTime;
        TextView tvMoney;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_wallet_record);
            tvDesc = $(R.id.tv_desc);
            tvTime = $(R.id.tv_time);
            tvMoney = $(R.id.tv_money);
        }

        @Override
        public void setData(RecordBean data) {
            tvDesc.setText(data.description);
            tvTime.setText(data.created);
            // A null or empty addition adds no prefix. E.g. addition "-" with money 5.00 gives
            // "-5.00", and a null addition gives "5.00".
            tvMoney.setText((TextUtils.isEmpty(data.addition) ? "" : data.addition) + data.money);
            // Only "+" uses the secondary colour; "-", empty or null use common333. The colour is
            // set on each bind, so recycled rows never keep the other one.
            tvMoney.setTextColor(Theme.instance().color(TextUtils.equals(data.addition, "+") ? R.color.secondary : R.color.common333));
        }
    }
}
