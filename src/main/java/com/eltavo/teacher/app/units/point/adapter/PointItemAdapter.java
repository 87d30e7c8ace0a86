/*
 * Draws a tree of PointItemBean items as nested lists. A row whose item has children hosts a new
 * level 1 PointItemAdapter in its own RecyclerView, so each depth adds one more adapter. Each row
 * shows a name, a description, exercise progress, a fold button and a dashed line. The size, fill,
 * text and placement of the button and line depend on level, on whether the item has children and
 * is folded, and on whether the row is last in its list. Fold taps flip the item's fold flag and
 * redraw the list. Item and exercise taps from any depth pass up through each parent to the
 * outermost listener.
 */
package com.eltavo.teacher.app.units.point.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.PointItemBean;
import com.eltavo.teacher.app.utils.DisplayUtil;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.eltavo.teacher.app.widget.CircleProgress;
import com.eltavo.teacher.app.widget.DashLineView;

/**
 * description:知识点每一项
 */
public class PointItemAdapter extends RecyclerArrayAdapter<PointItemBean> {
    private OnOperationListener onOperationListener;
    /**
     * Child adapters made in setData always get 1, so level 0 marks only an outermost list. Level
     * picks the border, the text colour and the larger fold button.
     */
    private int level;//0 一级 1 子级
    /**
     * Read only for leaf rows in child lists: in a list whose end is true, the last such row
     * places its line above its dot.
     */
    private boolean end;//是否是末尾项

    public PointItemAdapter(Context context) {
        super(context);
    }

    public PointItemAdapter(Context context, int level, boolean end) {
        super(context);
        this.level = level;
        this.end = end;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Calls buildRecord on each item with the item itself, then redraws all rows once; what
     * buildRecord changes belongs to PointItemBean.
     */
    public void refresh() {
        for (int i = 0; i < getCount(); i++) {
            getItem(i).buildRecord(getItem(i));
        }
        notifyDataSetChanged();
    }

    /**
     * 设置回调监听器
     *
     * @param onOperationListener
     */
    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    /**
     * 回调监听
     */
    public interface OnOperationListener {
        void onItemClick(PointItemBean bean);

        void onExrciseClick(PointItemBean bean);
    }

    class ViewHolder extends BaseViewHolder<PointItemBean> {
        @BindView(R.id.view_line)
        DashLineView viewLine;
        @BindView(R.id.btn_fold)
        SuperButton btnFold;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.progress_exercise)
        CircleProgress progressExercise;
        @BindView(R.id.iv_exercise)
        ImageView ivExercise;
        @BindView(R.id.btn_exercise)
        RelativeLayout btnExercise;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;
        @BindView(R.id.view_border)
        View viewBorder;//上边框
        @BindView(R.id.view_perch)
        View viewPerch;//占位
        @BindView(R.id.linear_fold)
        RelativeLayout linearFold;
        @BindView(R.id.btn_lock)
        ImageView btnLock;
        /**
         * Layout of the fold button. Every setData branch replaces it with fresh params of the
         * right size before applying it.
         */
        private RelativeLayout.LayoutParams params;
        /**
         * A new child adapter is made on each bind of an item with children, so none is reused
         * across items.
         */
        private PointItemAdapter itemAdapter;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_point_list);
            ButterKnife.bind(this, itemView);
            viewLine.setDashColor(Theme.instance().color(R.color.primary));
            progressExercise.setFinishedStrokeColor(Theme.instance().color(R.color.primary));
            ivExercise.setImageBitmap(Theme.instance().icon(R.drawable.ic_point_item_exercise));
            btnLock.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_lock));
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            params = (RelativeLayout.LayoutParams) btnFold.getLayoutParams();
        }

        @Override
        public void setData(PointItemBean data) {
            super.setData(data);
            tvName.setText(data.name);
            tvDesc.setText(data.buildDesc());
            progressExercise.setMax(data.questiontotal);
            progressExercise.setProgress(data.exercise);
            // needShare() chooses which one of the exercise button and the lock icon is shown; the
            // other is hidden.
            if (data.needShare()) {
                btnExercise.setVisibility(View.GONE);
                btnLock.setVisibility(View.VISIBLE);
            } else {
                btnExercise.setVisibility(View.VISIBLE);
                btnLock.setVisibility(View.GONE);
            }
            // Only items with children fold; for a leaf the tap does nothing. notifyDataSetChanged
            // redraws every row of this adapter, which also rebuilds their child adapters.
            linearFold.setOnClickListener(view -> {
                if (data.child != null && data.child.size() > 0) {
                    data.fold = !data.fold;
                    notifyDataSetChanged();
                }
            });
            btnFold.setOnClickListener(view -> {
                if (data.child != null && data.child.size() > 0) {
                    data.fold = !data.fold;
                    notifyDataSetChanged();
                }
            });
            // Passes the bean bound at setData time; a later rebind installs a new listener with
            // the new bean.
            itemView.setOnClickListener(view -> {
                if (null != onOperationListener) {
                    onOperationListener.onItemClick(data);
                }
            });
            btnExercise.setOnClickListener(view -> {
                if (null != onOperationListener) {
                    onOperationListener.onExrciseClick(data);
                }
            });
            // Recycled holders keep old layout rules. So the line's BELOW and ABOVE rules are
            // cleared on every bind, and each case below adds back only the rules it needs.
            recyclerView.setVisibility(View.GONE);
            viewBorder.setVisibility(level == 0 ? View.VISIBLE : View.GONE);
            ((RelativeLayout.LayoutParams) viewLine.getLayoutParams()).removeRule(RelativeLayout.BELOW);
            ((RelativeLayout.LayoutParams) viewLine.getLayoutParams()).removeRule(RelativeLayout.ABOVE);
            ((RelativeLayout.LayoutParams) viewLine.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (data.child != null && data.child.size() > 0) {
                recyclerView.setVisibility(data.fold ? View.GONE : View.VISIBLE);
                // end is true for a level 0 row or for the last row of this list. For example,
                // with getCount() 3, the row at position 2 passes true and the row at position 0
                // passes false.
                itemAdapter = new PointItemAdapter(getContext(), 1, getDataPosition() + 1 == getCount() || level == 0);
                recyclerView.setAdapter(itemAdapter);
                itemAdapter.addAll(data.child);
                // Each click reads this adapter's onOperationListener when it fires, so events
                // from any depth reach the outermost listener through every parent in turn.
                itemAdapter.setOnOperationListener(new OnOperationListener() {
                    @Override
                    public void onItemClick(PointItemBean bean) {
                        if (null != onOperationListener) {
                            onOperationListener.onItemClick(bean);
                        }
                    }

                    @Override
                    public void onExrciseClick(PointItemBean bean) {
                        if (null != onOperationListener) {
                            onOperationListener.onExrciseClick(bean);
                        }
                    }
                });
                // Child rows with children get a 12dp fold button with text size 8, placed below
                // view_perch.
                if (level != 0) {
                    tvName.setTextColor(Theme.instance().color(R.color.common666));
                    params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 12), DisplayUtil.dip2px(getContext(), 12));
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.addRule(RelativeLayout.BELOW, R.id.view_perch);
                    btnFold.setLayoutParams(params);
                    btnFold.setTextSize(8);
                    // A folded item that is last in its list has its line placed above the fold
                    // button. Other child rows with children drop the ABOVE rule.
                    if (data.fold && getCount() - 1 == getDataPosition())
                        ((RelativeLayout.LayoutParams) viewLine.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.btn_fold);
                    else
                        ((RelativeLayout.LayoutParams) viewLine.getLayoutParams()).removeRule(RelativeLayout.ABOVE);
                } else {
                    // Level 0 rows with children get a 15dp button with text size 11, and the line
                    // starts below the button.
                    tvName.setTextColor(Theme.instance().color(R.color.common333));
                    params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 15), DisplayUtil.dip2px(getContext(), 15));
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.addRule(RelativeLayout.BELOW, R.id.view_perch);
                    btnFold.setLayoutParams(params);
                    btnFold.setTextSize(11);
                    ((RelativeLayout.LayoutParams) viewLine.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.btn_fold);
                }
                // Folded: a filled primary-colour button showing + in white. A level 0 row also
                // hides its line.
                if (data.fold) {
                    viewLine.setVisibility(level == 0 ? View.GONE : View.VISIBLE);
                    btnFold.setShapeStrokeWidth(0)
                            .setShapeSolidColor(Theme.instance().color(R.color.primary))
                            .setShapeStrokeColor(Theme.instance().color(R.color.primary))
                            .setUseShape();
                    btnFold.setText("+");
                    btnFold.setTextColor(Theme.instance().color(R.color.white));
                } else {
                    // Expanded: the line shows at every level, and the button turns white with a
                    // primary outline of width 1 and a primary dash.
                    viewLine.setVisibility(View.VISIBLE);
                    btnFold.setLayoutParams(params);
                    btnFold.setShapeStrokeWidth(1)
                            .setShapeSolidColor(Theme.instance().color(R.color.white))
                            .setShapeStrokeColor(Theme.instance().color(R.color.primary))
                            .setUseShape();
                    btnFold.setText("\u2014");
                    btnFold.setTextColor(Theme.instance().color(R.color.primary));
                }
            } else {
                // Leaf in a child list: the line stays visible. Only on the last row of a list
                // built with end true does it sit above the dot, as with the last leaf under a
                // level 0 row.
                if (level != 0) {
                    tvName.setTextColor(Theme.instance().color(R.color.common666));
                    viewLine.setVisibility(View.VISIBLE);
                    if (getCount() - 1 == getDataPosition() && end)
                        ((RelativeLayout.LayoutParams) viewLine.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.btn_fold);
                    else
                        ((RelativeLayout.LayoutParams) viewLine.getLayoutParams()).removeRule(RelativeLayout.ABOVE);
                } else {
                    // A leaf at level 0 shows no line at all.
                    tvName.setTextColor(Theme.instance().color(R.color.common333));
                    viewLine.setVisibility(View.GONE);
                }
                recyclerView.setVisibility(View.GONE);
                // Leaves get a 6dp filled dot with no text in place of the fold button.
                params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 6), DisplayUtil.dip2px(getContext(), 6));
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.BELOW, R.id.view_perch);
                btnFold.setLayoutParams(params);
                btnFold.setShapeStrokeWidth(0)
                        .setShapeSolidColor(Theme.instance().color(R.color.primary))
                        .setShapeStrokeColor(Theme.instance().color(R.color.primary))
                        .setUseShape();
                btnFold.setText("");
            }
        }
    }
}
