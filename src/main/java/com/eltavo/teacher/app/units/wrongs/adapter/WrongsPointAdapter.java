/*
 * Shows a tree of knowledge points with their wrong-answer counts. Each row shows a point's name,
 * how many wrong items are consolidated, how many still wait, and a progress bar comparing the
 * two. A row whose point has children nests another WrongsPointAdapter at level 1 in its own
 * RecyclerView, which repeats the same layout one level down. Fold taps flip the point's fold flag
 * and redraw the list, so setData runs again and hides or shows the nested list. Clicks in nested
 * adapters are passed up level by level to the outermost listener.
 */
package com.eltavo.teacher.app.units.wrongs.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.eltavo.teacher.app.utils.HUtil;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.eltavo.teacher.app.widget.DashLineView;

public class WrongsPointAdapter extends RecyclerArrayAdapter<PointItemBean> {
    /**
     * 0 for the top list and 1 for every nested list. It chooses the text colour, button size,
     * border and dashed-line placement.
     */
    private int level;
    /**
     * Set by the parent row: true when that row is the last in its list or sits at level 0. Only
     * leaf rows in nested lists read it, to decide where the dashed line of the last row stops.
     */
    private boolean end;
    private OnOperationListener onOperationListener;
    
    public WrongsPointAdapter(Context context) {
        super(context);
    }
    
    public WrongsPointAdapter(Context context, int level, boolean end) {
        super(context);
        this.level = level;
        this.end = end;
    }
    
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }
    
    class ViewHolder extends BaseViewHolder<PointItemBean> {
        @BindView(R.id.tv_consolidate)
        TextView tvConsolidate;
        @BindView(R.id.linear_consolidate)
        LinearLayout linearConsolidate;
        @BindView(R.id.tv_wait_consolidate)
        TextView tvWaitConsolidate;
        @BindView(R.id.linear_wait_consolidate)
        LinearLayout linearWaitConsolidate;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.view_line)
        DashLineView viewLine;
        @BindView(R.id.view_perch)
        View viewPerch;
        @BindView(R.id.btn_fold)
        SuperButton btnFold;
        @BindView(R.id.linear_fold)
        RelativeLayout linearFold;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.view_border)
        View viewBorder;
        
        private WrongsPointAdapter itemAdapter;
        
        private RelativeLayout.LayoutParams params;
        
        /**
         * Colours that do not depend on the data are applied once here rather than on every bind.
         * The progress drawable must be a LayerDrawable with at least three layers: layer 0 takes
         * the error colour and layer 2 the primary colour.
         */
        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_wrongs_point_list);
            ButterKnife.bind(this, itemView);
            
            viewLine.setDashColor(Theme.instance().color(R.color.primary));
            tvConsolidate.setTextColor(Theme.instance().color(R.color.primary));
            tvWaitConsolidate.setTextColor(Theme.instance().color(R.color.exercise_error));
            LayerDrawable progressBarDrawable = (LayerDrawable) progressBar.getProgressDrawable();
            progressBarDrawable.getDrawable(0).setColorFilter(Theme.instance().color(R.color.exercise_error), PorterDuff.Mode.SRC);
            progressBarDrawable.getDrawable(2).setColorFilter(Theme.instance().color(R.color.primary), PorterDuff.Mode.SRC);
            progressBar.invalidate();
            
            // A vertical list for child points. Its adapter is only attached in setData, and only
            // for rows that have children.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            
            // Only a starting value; every branch of setData replaces params before using it.
            params = (RelativeLayout.LayoutParams) btnFold.getLayoutParams();
        }
        
        @Override
        public void setData(PointItemBean data) {
            super.setData(data);
            
            tvName.setText(data.name);
            // The counts are numbers, so + "" turns them into text. For example, wrong 5 and
            // consolidate 3 show 3 consolidated, 2 waiting, and a bar filled 3 of 5.
            tvConsolidate.setText(data.consolidate + "");
            tvWaitConsolidate.setText((data.wrong - data.consolidate) + "");
            // The maximum has to be set first, otherwise the progress is clamped to the previous maximum
            progressBar.setMax(data.wrong);
            progressBar.setProgress(data.consolidate);
            
            // The name area and the fold button act the same way. For a point with children they
            // flip fold and redraw the whole adapter, which rebinds this row in its new state. For
            // a leaf point the tap does nothing.
            linearFold.setOnClickListener(v -> {
                if (data.child != null && data.child.size() > 0) {
                    data.fold = !data.fold;
                    notifyDataSetChanged();
                    return;
                }
            });
            btnFold.setOnClickListener(v -> {
                if (data.child != null && data.child.size() > 0) {
                    data.fold = !data.fold;
                    notifyDataSetChanged();
                    return;
                }
            });
            
            itemView.setOnClickListener(v -> {
                if (onOperationListener != null) {
                    onOperationListener.onItemClick(data);
                }
            });
            
            // Checks the shown text rather than the bean, so a row showing "0" consolidated items
            // ignores the tap.
            linearConsolidate.setOnClickListener(view -> {
                if (TextUtils.equals(HUtil.ValueOf(tvConsolidate), "0")) {
                    return;
                }
                if (onOperationListener != null) {
                    onOperationListener.onConsolidateClick(data);
                }
            });
            
            // Same rule for the waiting count: wrong 4 and consolidate 4 show "0" here, and the
            // tap is dropped.
            linearWaitConsolidate.setOnClickListener(view -> {
                if (TextUtils.equals(HUtil.ValueOf(tvWaitConsolidate), "0")) {
                    return;
                }
                if (onOperationListener != null) {
                    onOperationListener.onWaitConsolidateClick(data);
                }
            });
            
            // Rows are recycled, so each bind first resets what earlier binds may have changed.
            // The nested list is hidden, the border is shown only in the top list, and the dashed
            // line loses its above and below rules and is centred before the branches below add
            // rules back.
            recyclerView.setVisibility(View.GONE);
            viewBorder.setVisibility(level == 0 ? View.VISIBLE : View.GONE);
            ((RelativeLayout.LayoutParams) viewLine.getLayoutParams()).removeRule(RelativeLayout.ABOVE);
            ((RelativeLayout.LayoutParams) viewLine.getLayoutParams()).removeRule(RelativeLayout.BELOW);
            ((RelativeLayout.LayoutParams) viewLine.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (data.child != null && data.child.size() > 0) {
                recyclerView.setVisibility(data.fold ? View.GONE : View.VISIBLE);
                
                // A new child adapter is built on every bind. Its end flag is true when this row
                // is the last in its list or this list is the top level. So every child list of a
                // top row gets end true, while in a nested list only the last row's child list
                // does.
                itemAdapter = new WrongsPointAdapter(getContext(), 1, getDataPosition() + 1 == getCount() || level == 0);
                recyclerView.setAdapter(itemAdapter);
                itemAdapter.addAll(data.child);
                // Forwards each event from the nested list to this adapter's listener. The
                // listener is read when the event happens, so one set later still receives it.
                itemAdapter.setOnOperationListener(new OnOperationListener() {
                    @Override
                    public void onItemClick(PointItemBean data) {
                        if (onOperationListener != null) {
                            onOperationListener.onItemClick(data);
                        }
                    }
                    
                    @Override
                    public void onConsolidateClick(PointItemBean data) {
                        if (onOperationListener != null) {
                            onOperationListener.onConsolidateClick(data);
                        }
                    }
                    
                    @Override
                    public void onWaitConsolidateClick(PointItemBean data) {
                        if (onOperationListener != null) {
                            onOperationListener.onWaitConsolidateClick(data);
                        }
                    }
                });
                
                // Nested rows with children get a 12 dp button with 8 sp text and a lighter name
                // colour. Top rows get a 15 dp button with 11 sp text, and their dashed line
                // starts below the button.
                if (level != 0) {
                    tvName.setTextColor(Theme.instance().color(R.color.common666));
                    params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 12f), DisplayUtil.dip2px(getContext(), 12f));
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.addRule(RelativeLayout.BELOW, R.id.view_perch);
                    btnFold.setLayoutParams(params);
                    btnFold.setTextSize(8);
                    
                    // A folded point in the last row of a nested list ends its line above its
                    // button instead of leaving it unanchored.
                    if (data.fold && (getCount() - 1 == getDataPosition())) {
                        ((RelativeLayout.LayoutParams) viewLine.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.btn_fold);
                    } else {
                        ((RelativeLayout.LayoutParams) viewLine.getLayoutParams()).removeRule(RelativeLayout.ABOVE);
                    }
                } else {
                    tvName.setTextColor(Theme.instance().color(R.color.common333));
                    params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 15f), DisplayUtil.dip2px(getContext(), 15f));
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.addRule(RelativeLayout.BELOW, R.id.view_perch);
                    btnFold.setLayoutParams(params);
                    btnFold.setTextSize(11);
                    ((RelativeLayout.LayoutParams) viewLine.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.btn_fold);
                }
                
                // Folded points show a filled "+" button, and at the top level the line is hidden
                // too. Unfolded points show an outlined "—" button with a visible line.
                if (data.fold) {
                    viewLine.setVisibility(level == 0 ? View.GONE : View.VISIBLE);
                    btnFold.setShapeStrokeWidth(0).setShapeSolidColor(Theme.instance().color(R.color.primary)).setShapeStrokeColor(Theme.instance().color(R.color.primary)).setUseShape();
                    btnFold.setText("+");
                    btnFold.setTextColor(Theme.instance().color(R.color.white));
                } else {
                    viewLine.setVisibility(View.VISIBLE);
                    btnFold.setLayoutParams(params);
                    btnFold.setShapeStrokeWidth(1).setShapeSolidColor(Theme.instance().color(R.color.white)).setShapeStrokeColor(Theme.instance().color(R.color.primary)).setUseShape();
                    btnFold.setText("—");
                    btnFold.setTextColor(Theme.instance().color(R.color.primary));
                }
            } else {
                // For leaf points in nested lists the line is always shown, and it stops above the
                // dot only on the last row when the parent passed end true. In the top list, a
                // leaf's line is hidden.
                if (level != 0) {
                    tvName.setTextColor(Theme.instance().color(R.color.common666));
                    viewLine.setVisibility(View.VISIBLE);
                    if ((getCount() - 1 == getDataPosition()) && end) {
                        ((RelativeLayout.LayoutParams) viewLine.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.btn_fold);
                    } else {
                        ((RelativeLayout.LayoutParams) viewLine.getLayoutParams()).removeRule(RelativeLayout.ABOVE);
                    }
                } else {
                    tvName.setTextColor(Theme.instance().color(R.color.common333));
                    viewLine.setVisibility(View.GONE);
                }
                recyclerView.setVisibility(View.GONE);
                
                // Leaves get a 6 dp filled dot with no text in place of the fold button.
                params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 6f), DisplayUtil.dip2px(getContext(), 6f));
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.BELOW, R.id.view_perch);
                btnFold.setLayoutParams(params);
                btnFold.setShapeStrokeWidth(0).setShapeSolidColor(Theme.instance().color(R.color.primary)).setShapeStrokeColor(Theme.instance().color(R.color.primary)).setUseShape();
                btnFold.setText("");
            }
        }
    }
    
    /**
     * Calls buildRecord on every item, passing the item itself, then redraws all rows. Nested
     * adapters are rebuilt from each item's children on the next bind.
     */
    public void refresh() {
        for (int i = 0; i < getCount(); i++) {
            getItem(i).buildRecord(getItem(i));
        }
        notifyDataSetChanged();
    }
    
    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }
    
    /**
     * Receives taps from any depth of the tree, each with the point that was tapped. The two
     * consolidate callbacks fire only when the shown count is not "0".
     */
    public interface OnOperationListener {
        void onItemClick(PointItemBean data);
        
        void onConsolidateClick(PointItemBean data);
        
        void onWaitConsolidateClick(PointItemBean data);
    }
}
