/*
 * Lists special exam items as rows of item_special_group. Each LineViewHolder is bound with
 * ButterKnife. setData writes the title, description and time status from the SpecialExamItemBean,
 * then picks btnFold's fill and btnStart's label and colours from the bean's status and its
 * isBegin and isEnd results. Taps on btnStart go to the adapter's item click listener as a data
 * position. SpaceItemDecoration adds bottom space under the last row only.
 */
package com.eltavo.teacher.app.units.special_exam.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.special_exam.model.SpecialExamItemBean;
import com.eltavo.teacher.app.utils.theme.Theme;

public class SpecialGroupAdapter extends RecyclerArrayAdapter<SpecialExamItemBean> {

    public SpecialGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new LineViewHolder(parent);
    }

    /**
     * 自定义itemdecoration
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Bottom gap, in pixels, given to the last row.
         */
        private int space;

        public SpaceItemDecoration(int space) {

            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.left = 0;
            outRect.bottom = 0;
            outRect.right = 0;
            outRect.top = 0;

            // Only the row whose layout position equals the adapter's count minus one gets the
            // gap. With 5 items that is position 4, and positions 0 to 3 keep a bottom of 0.
            if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = space;
            } else {
                outRect.bottom = 0;
            }
        }
    }

    class LineViewHolder extends BaseViewHolder<SpecialExamItemBean> {
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.view_perch)
        View viewPerch;
        @BindView(R.id.btn_fold)
        SuperButton btnFold;
        @BindView(R.id.linear_fold)
        RelativeLayout linearFold;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.btn_start)
        SuperButton btnStart;

        public LineViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_special_group);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(SpecialExamItemBean o) {
            SpecialExamItemBean bean = o;
            tvTitle.setText(bean.name);
            tvDesc.setText(bean.buildDesc());
            tvStatus.setText(bean.buildTimeStatus());
            // btnFold is filled with the primary colour only while isBegin() is true and isEnd()
            // is false, and with white otherwise.
            if (bean.isBegin() && !bean.isEnd()) {
                btnFold.setShapeSolidColor(Theme.instance().color(R.color.primary)).setUseShape();
            } else {
                btnFold.setShapeSolidColor(Theme.instance().color(R.color.white)).setUseShape();
            }
            // The listener is set on each bind and getDataPosition is read at tap time, so a
            // reused row reports its current item.
            btnStart.setOnClickListener(view -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(getDataPosition());
                }
            });
            // status picks the label. Statuses other than 0, 1 and 2 leave btnStart and tvDesc as
            // the row's previous bind set them.
            switch (bean.status) {
                case 0:
                    // With status 0 the time window decides. Begun and not ended gives "start
                    // exam" in primary colours, ended gives "not participated" in grey, and
                    // anything else gives "not yet started". For example, with isBegin and isEnd
                    // both true the first branch is skipped and the row shows 未参与.
                    if (bean.isBegin() && !bean.isEnd()) {
                        btnStart.setText("开始考试");
                        btnStart.setShapeStrokeColor(Theme.instance().color(R.color.primary)).setUseShape();
                        btnStart.setTextColor(Theme.instance().color(R.color.primary));
                    } else if (bean.isEnd()) {
                        btnStart.setText("未参与");
                        btnStart.setShapeStrokeColor(Theme.instance().color(R.color.divider)).setUseShape();
                        btnStart.setTextColor(Theme.instance().color(R.color.common999));
                    } else {
                        btnStart.setText("暂未开始");
                        btnStart.setShapeStrokeColor(Theme.instance().color(R.color.divider)).setUseShape();
                        btnStart.setTextColor(Theme.instance().color(R.color.common999));
                    }
                    tvDesc.setTextColor(Theme.instance().color(R.color.common999));
                    break;
                case 2:
                    // With status 2, "continue exam" is offered until isEnd() is true; after that
                    // the row shows "not participated".
                    if (!bean.isEnd()) {
                        btnStart.setText("继续考试");
                        btnStart.setShapeStrokeColor(Theme.instance().color(R.color.primary)).setUseShape();
                        btnStart.setTextColor(Theme.instance().color(R.color.primary));
                    } else {
                        btnStart.setText("未参与");
                        btnStart.setShapeStrokeColor(Theme.instance().color(R.color.divider)).setUseShape();
                        btnStart.setTextColor(Theme.instance().color(R.color.common999));
                    }
                    tvDesc.setTextColor(Theme.instance().color(R.color.common999));
                    break;
                case 1:
                    // Status 1 shows a "view" button and is the only case that colours tvDesc with
                    // primary instead of grey.
                    btnStart.setText("查看");
                    btnStart.setShapeStrokeColor(Theme.instance().color(R.color.primary)).setUseShape();
                    btnStart.setTextColor(Theme.instance().color(R.color.primary));
                    tvDesc.setTextColor(Theme.instance().color(R.color.primary));
                    break;
            }
        }
    }
}
