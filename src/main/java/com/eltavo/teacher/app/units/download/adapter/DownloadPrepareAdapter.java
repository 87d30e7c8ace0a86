/*
 * A selectable list of cacheable videos, where each row shows a checkbox, a name and a "time size"
 * line for one VCacheBean. The selection lives in each bean's check flag, not in the views. Row
 * clicks write that flag back, checkAll() writes it for every item, and isCheckAll() and
 * getChecks() read it back. Clicks and check changes are also reported to an optional
 * OperateListener.
 */
package com.eltavo.teacher.app.units.download.adapter;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.download.model.VCacheBean;

import java.util.ArrayList;
import java.util.List;

public class DownloadPrepareAdapter extends RecyclerArrayAdapter<VCacheBean> {
    /**
     * Optional; when it is null, clicks only update the check flags.
     */
    private OperateListener operateListener;

    public DownloadPrepareAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Sets the flag on every item, then redraws all rows so their checkboxes match the new state.
     */
    public void checkAll(boolean isCheck) {
        for (int i = 0; i < getCount(); i++) {
            getItem(i).check = isCheck;
        }
        notifyDataSetChanged();
    }

    public boolean isCheckAll() {
        // An empty list never counts as all checked, so a "select all" state cannot show with
        // nothing in the list.
        if (getCount() == 0) {
            return false;
        }
        for (int i = 0; i < getCount(); i++) {
            if (!getItem(i).check) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a new list of the checked items in adapter order; it is empty when nothing is
     * checked.
     */
    public List<VCacheBean> getChecks() {
        List<VCacheBean> data = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).check) {
                data.add(getItem(i));
            }
        }
        return data;
    }

    public void setOperateListener(OperateListener operateListener) {
        this.operateListener = operateListener;
    }

    class ViewHolder extends BaseViewHolder<VCacheBean> {
        @BindView(R.id.checkBox)
        CheckBox checkBox;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvDesc)
        TextView tvDesc;

        /**
         * The row layout is inflated by the superclass, so ButterKnife can bind the fields from
         * itemView straight after.
         */
        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_video_cache_prepare);
            ButterKnife.bind(this, itemView);

            //选中与未选中两种状态的背景
            StateListDrawable drawable = new StateListDrawable();
            // Order matters: a StateListDrawable uses the first state that matches, and the empty
            // state array matches everything, so the checked entry must come before it.
            drawable.addState(new int[]{android.R.attr.state_checked}, getContext().getResources().getDrawable(R.drawable.ic_btn_select));
            drawable.addState(new int[]{}, getContext().getResources().getDrawable(R.drawable.ic_btn_normal));
            checkBox.setBackground(drawable);
        }

        @Override
        public void setData(VCacheBean data) {
            tvName.setText(data.name);
            // Example: time "12:30" and size "45M" show as "12:30    45M".
            tvDesc.setText(data.time + "    " + data.size);

            // The checkbox is reset from the bean on every bind, so a recycled row never keeps the
            // previous item's tick.
            checkBox.setChecked(data.check);
            // By the time onClick runs, the CheckBox has already toggled itself, so isChecked()
            // holds the new value, which is stored back in the bean before the listener is told.
            checkBox.setOnClickListener(v -> {
                data.check = checkBox.isChecked();
                if (operateListener != null) {
                    operateListener.onCheck(data);
                }
            });
            // Both listeners are set again on each bind, so a recycled row always reports the item
            // it currently shows.
            itemView.setOnClickListener(v -> {
                if (operateListener != null) {
                    operateListener.onItemClick(data);
                }
            });
        }
    }

    /**
     * Callbacks for row taps and checkbox toggles; onCheck receives the bean after its check flag
     * is updated.
     */
    public interface OperateListener {
        void onItemClick(VCacheBean data);

        void onCheck(VCacheBean data);
    }
}
