/*
 * Shows the settings line buttons as a list. Each row inflates item_setting_line_button,
 * ButterKnife.bind fills tvLable and border, and setData writes the button name and passes row
 * taps to the adapter's item click listener as a data position.
 */
package com.eltavo.teacher.app.units.settings.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.settings.viewmodel.SettingViewModel;

public class SettingLineButtonAdapter extends RecyclerArrayAdapter<SettingViewModel.LineButton> {

    public SettingLineButtonAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<SettingViewModel.LineButton> {

        @BindView(R.id.tv_lable)
        TextView tvLable;
        @BindView(R.id.border)
        View border;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_setting_line_button);
            // Must follow super so that itemView exists; without it tvLable is still null when
            // setData runs.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(SettingViewModel.LineButton o) {
            tvLable.setText(o.name);

            // The listener is set again on every bind and reads getDataPosition at tap time, so a
            // reused row reports its current item. The null check covers an adapter with no
            // listener set.
            itemView.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(getDataPosition());
                }
            });
        }
    }
}
