/*
 * Shows a tree of PointItemBean as nested lists. Each row shows the name, an
 * exercise/questiontotal count, a 0-5 star score, and either an exercise icon or a lock icon. A
 * row with children embeds a RecyclerView that holds a new level-1 BlockPointItemAdapter for those
 * children. The fold button and the dashed line draw the tree connector, and their size and
 * anchoring depend on level, fold state and row position. Row and exercise clicks at any depth
 * reach the top adapter's OnOperationListener, because each nested adapter forwards to its
 * parent's listener.
 */
package com.eltavo.teacher.app.units.question.adapter;

import android.annotation.SuppressLint;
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
import com.eltavo.teacher.app.widget.DashLineView;
import com.eltavo.teacher.app.widget.StarBar;

public class BlockPointItemAdapter extends RecyclerArrayAdapter<PointItemBean> {
    /**
     * 0 marks the top list; nested adapters are always created with 1.
     */
    private int level;
    /**
     * True when this nested list hangs under the last row of its parent list or under a top-level
     * row. It lets the final leaf stop its dashed line at its dot.
     */
    private boolean end;
    private OnOperationListener onOperationListener;

    /**
     * Leaves level at 0 and end false, which is the top-list setup.
     */
    public BlockPointItemAdapter(Context context) {
        super(context);
    }

    public BlockPointItemAdapter(Context context, int level, boolean end) {
        super(context);
        this.level = level;
        this.end = end;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Calls buildRecord on each item, passing the item itself, then redraws every row.
     */
    public void refresh() {
        for (int i = 0; i < this.getCount(); i++) {
            getItem(i).buildRecord(getItem(i));
        }
        notifyDataSetChanged();
    }

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    public interface OnOperationListener {
        void onItemClick(PointItemBean pointItemBean);

        void onExrciseClick(PointItemBean pointItemBean);
    }

    class ViewHolder extends BaseViewHolder<PointItemBean> {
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
        @BindView(R.id.starBar)
        StarBar starBar;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.btn_lock)
        ImageView btnLock;
        @BindView(R.id.btn_exercise)
        ImageView btnExercise;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.view_border)
        View viewBorder;

        /**
         * Starts as the fold button's inflated params and is replaced by newly sized params on
         * every bind.
         */
        private RelativeLayout.LayoutParams params;
        /**
         * Recreated on each bind of a row with children, so the nested list always reflects the
         * current data.
         */
        private BlockPointItemAdapter itemAdapter;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_block_point_list);
            ButterKnife.bind(this, itemView);
            // Theme colours and icons do not depend on the row data, so they are applied once per
            // holder.
            viewLine.setDashColor(Theme.instance().color(R.color.primary));
            btnLock.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_lock));
            btnExercise.setImageBitmap(Theme.instance().icon(R.drawable.ic_point_item_exercise));

            // The layout manager is set once; setData only swaps the adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            params = (RelativeLayout.LayoutParams) btnFold.getLayoutParams();

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void setData(PointItemBean data) {
            super.setData(data);

            tvName.setText(data.name);
            // Shows progress as, for example, "3/12".
            tvDesc.setText(data.exercise + "/" + data.questiontotal);

            float starMark = 0.0f;
            if (data.questiontotal > 0 && data.exercise > 0) {
                // Scales progress to five stars: 3 done out of 12 gives 3 / 2.4 = 1.25. Rows with
                // a zero count keep 0, which also avoids dividing by zero.
                starMark = data.exercise / (data.questiontotal / 5.0f);
            }
            starBar.setStarMark(starMark);

            // When needShare is true, the lock replaces the exercise icon. The exercise listener
            // is still set, but the icon is hidden.
            if (data.needShare()) {
                btnExercise.setVisibility(View.GONE);
                btnLock.setVisibility(View.VISIBLE);
            } else {
                btnExercise.setVisibility(View.VISIBLE);
                btnLock.setVisibility(View.GONE);
            }

            // Folding only toggles for rows with children. notifyDataSetChanged rebinds every row
            // of this adapter, so the nested list is rebuilt with its new visibility. The button
            // below does the same.
            linearFold.setOnClickListener(v -> {
                if (data.child != null && data.child.size() > 0) {
                    data.fold = !data.fold;
                    notifyDataSetChanged();
                }
            });

            btnFold.setOnClickListener(v -> {
                if (data.child != null && data.child.size() > 0) {
                    data.fold = !data.fold;
                    notifyDataSetChanged();
                }
            });

            // The exercise icon has its own listener, so a tap on it goes to onExrciseClick rather
            // than onItemClick.
            itemView.setOnClickListener(v -> {
                if (onOperationListener != null) {
                    onOperationListener.onItemClick(data);
                }
            });

            btnExercise.setOnClickListener(v -> {
                if (onOperationListener != null) {
                    onOperationListener.onExrciseClick(data);
                }
            });

            // Holders are reused, so the nested list is hidden, and the line's BELOW/ABOVE rules
            // are cleared before the branches below add back only what this row needs.
            recyclerView.setVisibility(View.GONE);
            // Only top-level rows draw the border.
            viewBorder.setVisibility(level == 0 ? View.VISIBLE : View.GONE);

            ((RelativeLayout.LayoutParams) (viewLine.getLayoutParams())).removeRule(RelativeLayout.BELOW);
            ((RelativeLayout.LayoutParams) (viewLine.getLayoutParams())).removeRule(RelativeLayout.ABOVE);
            ((RelativeLayout.LayoutParams) (viewLine.getLayoutParams())).addRule(RelativeLayout.CENTER_HORIZONTAL);

            // Row with children: build the nested list and a fold marker that shows + or —
            // depending on data.fold.
            if (data.child != null && data.child.size() > 0) {
                recyclerView.setVisibility(data.fold ? View.GONE : View.VISIBLE);
                // end is true when this row is last in this adapter, or when this adapter is the
                // top level. Under a top-level row every nested list gets true; in a three-row
                // level-1 list only position 2 does.
                itemAdapter = new BlockPointItemAdapter(getContext(), 1, (getDataPosition() + 1) == BlockPointItemAdapter.this.getCount() || level == 0);
                recyclerView.setAdapter(itemAdapter);
                itemAdapter.addAll(data.child);
                // Forwards to this adapter's onOperationListener as it is at click time, so clicks
                // from any depth reach the listener set on the top adapter.
                itemAdapter.setOnOperationListener(new OnOperationListener() {
                    @Override
                    public void onItemClick(PointItemBean pointItemBean) {
                        if (onOperationListener != null) {
                            onOperationListener.onItemClick(pointItemBean);
                        }
                    }

                    @Override
                    public void onExrciseClick(PointItemBean pointItemBean) {
                        if (onOperationListener != null) {
                            onOperationListener.onExrciseClick(pointItemBean);
                        }
                    }
                });

                // A nested parent gets a 12dp marker with 8sp text and grey name text.
                if (level != 0) {
                    tvName.setTextColor(Theme.instance().color(R.color.common666));
                    params =  new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 12), DisplayUtil.dip2px(getContext(), 12));
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.addRule(RelativeLayout.BELOW, R.id.view_perch);
                    btnFold.setLayoutParams(params);
                    btnFold.setTextSize(8);
                    // Only the last row of a nested list, and only while folded, ends its dashed
                    // line above the marker, which closes the connector.
                    if (data.fold && BlockPointItemAdapter.this.getCount() - 1 == getDataPosition()) {
                        ((RelativeLayout.LayoutParams) (viewLine.getLayoutParams())).addRule(RelativeLayout.ABOVE, R.id.btn_fold);
                    } else {
                        ((RelativeLayout.LayoutParams) (viewLine.getLayoutParams())).removeRule(RelativeLayout.ABOVE);
                    }
                } else {
                    // A top-level parent gets a 15dp marker, and its line starts below the marker
                    // to lead down into the children.
                    tvName.setTextColor(Theme.instance().color(R.color.common333));
                    params =  new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 15), DisplayUtil.dip2px(getContext(), 15));
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.addRule(RelativeLayout.BELOW, R.id.view_perch);
                    btnFold.setLayoutParams(params);
                    btnFold.setTextSize(11);
                    ((RelativeLayout.LayoutParams) (viewLine.getLayoutParams())).addRule(RelativeLayout.BELOW, R.id.btn_fold);
                }

                // Folded rows show a filled "+". At the top level the line is hidden because no
                // children are shown below.
                if (data.fold) {
                    viewLine.setVisibility(level == 0 ? View.GONE : View.VISIBLE);
                    btnFold.setShapeStrokeWidth(0).setShapeSolidColor(Theme.instance().color(R.color.primary))
                            .setShapeStrokeColor(Theme.instance().color(R.color.primary)).setUseShape();
                    btnFold.setText("+");
                    btnFold.setTextColor(Theme.instance().color(R.color.white));
                } else {
                    // Unfolded rows show an outlined "—", and the line stays visible to link the
                    // marker to the child list.
                    viewLine.setVisibility(View.VISIBLE);
                    btnFold.setLayoutParams(params);
                    btnFold.setShapeStrokeWidth(1).setShapeSolidColor(Theme.instance().color(R.color.white))
                            .setShapeStrokeColor(Theme.instance().color(R.color.primary)).setUseShape();
                    btnFold.setText("—");
                    btnFold.setTextColor(Theme.instance().color(R.color.primary));
                }

            } else {
                // A nested leaf always draws its line. The last leaf of a list marked end stops
                // the line above its dot.
                if (level != 0) {
                    tvName.setTextColor(Theme.instance().color(R.color.common666));
                    viewLine.setVisibility(View.VISIBLE);
                    if (BlockPointItemAdapter.this.getCount() - 1 == getDataPosition() && end) {
                        ((RelativeLayout.LayoutParams) (viewLine.getLayoutParams())).addRule(RelativeLayout.ABOVE, R.id.btn_fold);
                    } else {
                        ((RelativeLayout.LayoutParams) (viewLine.getLayoutParams())).removeRule(RelativeLayout.ABOVE);
                    }
                } else {
                    // A top-level leaf has nothing to connect to, so its line is hidden.
                    tvName.setTextColor(Theme.instance().color(R.color.common333));
                    viewLine.setVisibility(View.GONE);
                }

                recyclerView.setVisibility(View.GONE);
                // Every leaf gets a solid 6dp dot with no text instead of a fold sign.
                params =  new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 6), DisplayUtil.dip2px(getContext(), 6));
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.BELOW, R.id.view_perch);
                btnFold.setLayoutParams(params);
                btnFold.setShapeStrokeWidth(0).setShapeSolidColor(Theme.instance().color(R.color.primary))
                        .setShapeStrokeColor(Theme.instance().color(R.color.primary)).setUseShape();
                btnFold.setText("");
            }
        }
    }
}
