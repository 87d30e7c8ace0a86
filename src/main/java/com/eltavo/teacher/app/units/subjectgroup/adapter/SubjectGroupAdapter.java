/*
 * Two-level list of subject groups: each outer row shows a group name over a three-column grid of
 * child buttons, filled by its own SubjectGroupChildAdapter. A tap on a child button reaches the
 * child adapter's item click listener with the button's position, and the outer row turns that
 * into one callback with the group and the picked child. The outer listener field is read at click
 * time, so it may be set before or after data is added.
 */
package com.eltavo.teacher.app.units.subjectgroup.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.SubjectGroupBean;

public class SubjectGroupAdapter extends RecyclerArrayAdapter<SubjectGroupBean> {

    public SubjectGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<SubjectGroupBean> {
        @BindView(R.id.tv_profession)
        TextView tvProfession;
        @BindView(R.id.recycle_view)
        RecyclerView recyclerView;

        private SubjectGroupChildAdapter adapter;

        /**
         * Each outer holder builds its child adapter once in the constructor; setData reuses it
         * whenever the holder is rebound.
         */
        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_subject_group);
            // Must run before the layout manager line, since recyclerView is null until the
            // binding assigns it.
            ButterKnife.bind(this, itemView);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            adapter = new SubjectGroupChildAdapter(getContext());
        }

        @Override
        public void setData(SubjectGroupBean data) {
            tvProfession.setText(data.name);
            // The same adapter is reattached on every bind; clear then addAll swaps in this
            // group's children, so a recycled row shows no leftover buttons.
            recyclerView.setAdapter(adapter);
            adapter.clear();
            adapter.addAll(data.child);
            // The group is looked up with getDataPosition() at click time, not taken from data, so
            // it follows whatever the row is bound to now; position indexes child in the order
            // addAll used, e.g. tapping the third button gives position 2 and child.get(2).
            adapter.setOnItemClickListener(position -> {
                if (onSubjectGroupClickListener != null) {
                    onSubjectGroupClickListener.onSubjectGroupClick(getItem(getDataPosition()), getItem(getDataPosition()).child.get(position));
                }
            });
        }
    }

    /**
     * Static, so it can be created without an outer adapter; its inner ViewHolder reads
     * mItemClickListener from this child adapter.
     */
    public static class SubjectGroupChildAdapter extends RecyclerArrayAdapter<SubjectGroupBean.ChildBean> {

        public SubjectGroupChildAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent);
        }

        class ViewHolder extends BaseViewHolder<SubjectGroupBean.ChildBean> {
            @BindView(R.id.btn_subject_group)
            SuperButton btnSubjectGroup;

            public ViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_subject_group_child);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void setData(SubjectGroupBean.ChildBean data) {
                btnSubjectGroup.setText(data.name);
                // The position is read with getDataPosition() when the button is clicked, so a
                // recycled holder reports its current item; with no item click listener set,
                // clicks do nothing.
                btnSubjectGroup.setOnClickListener(v -> {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(getDataPosition());
                    }
                });
            }

        }
    }

    /**
     * Null until set, in which case child clicks are ignored.
     */
    private OnSubjectGroupClickListener onSubjectGroupClickListener;

    public void setOnSubjectGroupClickListener(OnSubjectGroupClickListener onSubjectGroupClickListener) {
        this.onSubjectGroupClickListener = onSubjectGroupClickListener;
    }

    public interface OnSubjectGroupClickListener {
        void onSubjectGroupClick(SubjectGroupBean profession, SubjectGroupBean.ChildBean child);
    }
}
