/*
 * Shows a list of ErrorCorrectionViewModel options, each row a checkbox beside a text label, and
 * keeps the selection in the options' own check flags. Each row holder styles its checkbox once
 * when it is created. setData then copies an option's flag and text into the views and writes taps
 * back into that same option. checked() reads the flags of all items to report the current
 * selection.
 */
package com.eltavo.teacher.app.units.do_exercises.adapter.other;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.do_exercises.viewmodel.ErrorCorrectionViewModel;
import com.eltavo.teacher.app.utils.theme.Theme;

public class ErrorCoeeectionAdapter extends RecyclerArrayAdapter<ErrorCorrectionViewModel.Option> {

    public ErrorCoeeectionAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Joins the keys of checked options in list order with commas and cuts the leading comma, so
     * keys a and c checked give "a,c". With nothing checked it returns the empty string.
     */
    public String checked() {
        String str = "";
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).check) {
                str += "," + getItem(i).key;
            }
        }
        return !TextUtils.isEmpty(str) ? str.substring(1) : str;
    }

    class ViewHolder extends BaseViewHolder<ErrorCorrectionViewModel.Option> {
        @BindView(R.id.checkBox)
        CheckBox checkBox;
        @BindView(R.id.tv_name)
        TextView tvName;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_error_correction);

            ButterKnife.bind(this, itemView);

            StateListDrawable selector = new StateListDrawable();
            // The checked entry must be added before the empty state set, because
            // StateListDrawable uses the first entry that matches and an empty set matches every
            // state.
            selector.addState(new int[]{android.R.attr.state_checked}, getContext().getResources().getDrawable(R.drawable.ic_btn_select));
            selector.addState(new int[]{}, getContext().getResources().getDrawable(R.drawable.ic_btn_normal));

            checkBox.setBackground(selector);

            tvName.setTextColor(Theme.instance().color(R.color.common666));

        }

        @Override
        public void setData(ErrorCorrectionViewModel.Option data) {
            checkBox.setChecked(data.check);
            tvName.setText(data.text);
            // A tap on the box copies the box's own toggled state into the option. A tap elsewhere
            // on the row flips the flag and redraws the list, so the box then shows the new value.
            checkBox.setOnClickListener(view -> data.check = checkBox.isChecked());
            itemView.setOnClickListener(view -> {
                data.check = !data.check;
                notifyDataSetChanged();
            });
        }
    }
}
