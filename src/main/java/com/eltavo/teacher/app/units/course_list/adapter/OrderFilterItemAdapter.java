/*
 * Shows CourseListViewModel.Order.Content entries as one-line text rows. Every item uses one
 * holder built on the item_text_line layout, and setData puts the entry's name in the title view.
 */
package com.eltavo.teacher.app.units.course_list.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.course_list.viewmodel.CourseListViewModel;

public class OrderFilterItemAdapter extends RecyclerArrayAdapter<CourseListViewModel.Order.Content> {

    public OrderFilterItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row shares the same layout and holder.
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<CourseListViewModel.Order.Content> {
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_text_line);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(CourseListViewModel.Order.Content data) {
            // Only the name is displayed; the entry's other fields play no part in the row.
            tvTitle.setText(data.name);
        }
    }
}
