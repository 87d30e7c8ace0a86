/*
 * Shows a list of history entries as rows. Each row has a type label, a name, source details, and
 * either a play icon or an exercise progress ring, depending on the source type. Row views are
 * wired and themed once when a holder is made, then refilled on every setData. Clicks are
 * forwarded with the row's data position to one optional listener, which is set through
 * setOnOperationListener.
 */
package com.eltavo.teacher.app.units.history.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.history.model.HistoryBean;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.eltavo.teacher.app.widget.CircleProgress;

public class HistoryCouresAdapter extends RecyclerArrayAdapter<HistoryBean.Item> {

    private OnOperationListener onOperationListener;

    public HistoryCouresAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<HistoryBean.Item> {

        @BindView(R.id.tv_type)
        SuperButton tvType;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_item_name)
        TextView tvItemName;

        @BindView(R.id.tv_item_desc)
        TextView tvItemDesc;

        @BindView(R.id.btn_play)
        ImageView btnPlay;

        @BindView(R.id.progress_exercise)
        CircleProgress progressExercise;

        @BindView(R.id.iv_exercise)
        ImageView ivExercise;

        @BindView(R.id.btn_exercise)
        RelativeLayout btnExercise;

        @BindView(R.id.btn_handle)
        LinearLayout btnHandle;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_history_course);
            ButterKnife.bind(this, itemView);
            // Theme colors and the exercise icon are applied once per holder, since they don't
            // depend on the row's data.
            tvType.setShapeSolidColor(Theme.instance().color(R.color.primary)).setUseShape();

            progressExercise.setFinishedStrokeColor(Theme.instance().color(R.color.primary));
            ivExercise.setImageBitmap(Theme.instance().icon(R.drawable.ic_point_item_exercise));
        }

        @Override
        public void setData(HistoryBean.Item data) {
            super.setData(data);
            tvName.setText(data.name);

            // Only course and question_set items get a non-empty label, so other item types hide
            // it.
            tvType.setVisibility(!TextUtils.isEmpty(data.typeName()) ? View.VISIBLE : View.GONE);
            tvType.setText(data.typeName());
            tvItemName.setText(data.source.name);


            // buildDesc here also reloads the source's exercise, wrong and consolidate counters
            // from stored progress, and the practice branch below reads those counters.
            tvItemDesc.setVisibility(!TextUtils.isEmpty(data.source.buildDesc()) ? View.VISIBLE : View.GONE);
            tvItemDesc.setText(data.itemDesc());

            switch (data.source.type) {
                case "vod":
                case "voice":
                case "live":
                    btnPlay.setVisibility(View.VISIBLE);
                    btnExercise.setVisibility(View.GONE);
                    break;

                case "practice":
                    btnPlay.setVisibility(View.GONE);
                    btnExercise.setVisibility(View.VISIBLE);
                    // question_number must be a decimal integer string or parseInt throws; e.g.
                    // "20" with a stored exercise count of 7 shows the ring at 7 of 20.
                    progressExercise.setMax(Integer.parseInt(data.source.question_number));
                    progressExercise.setProgress(data.source.exercise);
                    break;

                default:
                    btnPlay.setVisibility(View.GONE);
                    btnExercise.setVisibility(View.GONE);
                    break;
            }

            ViewHolder holder = this;
            btnHandle.setOnClickListener(v->{
                // Both the position and the listener are read at click time, so a moved row
                // reports its current position and a listener set after binding still gets the
                // click.
                if(onOperationListener != null) onOperationListener.onItemClick(holder.getDataPosition());
            });

            itemView.setOnClickListener(v-> {
                if(onOperationListener != null) onOperationListener.onClick(holder.getDataPosition());
            });
        }
    }

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    public interface OnOperationListener {
        void onClick(int position);
        void onItemClick(int position);
    }
}
