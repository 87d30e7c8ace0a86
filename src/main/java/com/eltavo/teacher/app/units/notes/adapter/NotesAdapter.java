/*
 * Lists NotesBean items, one item_my_notes row per item, and reports delete taps and row taps to
 * one OnOperateListener by data position. The ViewHolder constructor binds its views and applies
 * the themed background and delete icon once per holder. setData then fills the avatar, name,
 * time, content and question from the item and installs its click handlers.
 */
package com.eltavo.teacher.app.units.notes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.notes.model.NotesBean;
import com.eltavo.teacher.app.utils.ImageLoad;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils;

public class NotesAdapter extends RecyclerArrayAdapter<NotesBean> {
    /**
     * May stay null. Each click checks it when it fires, so setting it later still takes effect
     * for rows already bound.
     */
    private OnOperateListener onOperateListener;

    public NotesAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public void setOnOperateListener(OnOperateListener onOperateListener) {
        this.onOperateListener = onOperateListener;
    }

    public interface OnOperateListener {
        void onDelete(int position);

        void onItemClick(int position);
    }

    class ViewHolder extends BaseViewHolder<NotesBean> {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.iv_delete_ico)
        ImageView ivDeleteIco;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.linear_delete)
        LinearLayout linearDelete;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_question_title)
        TextView tvQuestionTitle;
        @BindView(R.id.view_border)
        View viewBorder;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_my_notes);
            // ButterKnife.bind fills the @BindView fields, and it must run before the styling
            // below uses them.
            ButterKnife.bind(this, itemView);
            tvQuestionTitle.setBackground(ThemeShapeUtils.getRoundDrawable(getContext(), 5, Theme.instance().color(R.color.backgroundGray)));
            ivDeleteIco.setImageBitmap(Theme.instance().icon(R.drawable.ic_item_delete));
        }

        @Override
        public void setData(NotesBean data) {
            ImageLoad.loadCircle(getContext(), ivAvatar, data.portrait);
            tvUserName.setText(data.nickname);
            tvTime.setText(data.addtime);
            tvContent.setText(data.content);
            tvQuestionTitle.setText(data.question);

            // Both listeners are set again on every bind, replacing those of the item this
            // recycled holder showed before.
            linearDelete.setOnClickListener(view -> {
                if (null != onOperateListener) {
                    // getDataPosition() is read at tap time, not at bind time, so the callback
                    // gets the row's position when it is tapped.
                    onOperateListener.onDelete(getDataPosition());
                }
            });
            itemView.setOnClickListener(view -> {
                if (null != onOperateListener) {
                    onOperateListener.onItemClick(getDataPosition());
                }
            });
        }
    }
}
