/*
 * Lists question sets with wrong answers. Each row shows the set's name, its consolidated count,
 * and wrong minus consolidated. The counts live on the items, and refresh refills them from stored
 * progress by calling buildRecord on each item before redrawing. Row taps and taps on the two
 * count areas go to one OnOperationListener, set through setOnOperationListener.
 */
package com.eltavo.teacher.app.units.wrongs.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.wrongs.model.QuestionListBean;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Question sets with wrong answers: name, consolidated count and the count still to consolidate.
 */
public class WrongsQvAdapter extends RecyclerArrayAdapter<QuestionListBean> {
    /**
     * Optional; while it is null, every tap is ignored.
     */
    private OnOperationListener onOperationListener;

    public WrongsQvAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Re-reads every item's counts from Pdu.dp, then redraws the rows.
     */
    public void refresh() {
        for (int i = 0; i < getCount(); i++) {
            getItem(i).buildRecord();
        }
        notifyDataSetChanged();
    }

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    class ViewHolder extends BaseViewHolder<QuestionListBean> {
        TextView tvName, tvConsolidate, tvWaitConsolidate;
        LinearLayout linearConsolidate, linearWaitConsolidate;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_wrongs_qv);
            tvName = itemView.findViewById(R.id.tv_name);
            tvConsolidate = itemView.findViewById(R.id.tv_consolidate);
            tvWaitConsolidate = itemView.findViewById(R.id.tv_wait_consolidate);
            linearConsolidate = itemView.findViewById(R.id.linear_consolidate);
            linearWaitConsolidate = itemView.findViewById(R.id.linear_wait_consolidate);
            // These colours are the same for every row, so they are set once per holder instead of
            // on each bind.
            tvConsolidate.setTextColor(Theme.instance().color(R.color.primary));
            tvWaitConsolidate.setTextColor(Theme.instance().color(R.color.exercise_error));
        }

        @Override
        public void setData(QuestionListBean data) {
            tvName.setText(data.name);
            tvConsolidate.setText(data.consolidate + "");
            // E.g. wrong 5 and consolidate 2 show 3; the int becomes text by appending an empty
            // string.
            tvWaitConsolidate.setText((data.wrong - data.consolidate) + "");
            // Listeners are replaced on every bind because holders are recycled and each lambda
            // captures the row's current item.
            itemView.setOnClickListener(v -> {
                if (onOperationListener != null) onOperationListener.onItemClick(data);
            });
            // A count of 0 has nothing to practise.
            linearConsolidate.setOnClickListener(v -> {
                if (data.consolidate > 0 && onOperationListener != null) onOperationListener.onConsolidateClick(data);
            });
            linearWaitConsolidate.setOnClickListener(v -> {
                // Uses the same difference as the displayed count, so a tap acts only when the
                // shown number is above 0.
                if (data.wrong - data.consolidate > 0 && onOperationListener != null) onOperationListener.onWaitConsolidateClick(data);
            });
        }
    }

    /**
     * All three callbacks receive the row's item; the two count callbacks fire only for positive
     * counts.
     */
    public interface OnOperationListener {
        void onItemClick(QuestionListBean data);

        void onConsolidateClick(QuestionListBean data);

        void onWaitConsolidateClick(QuestionListBean data);
    }
}
