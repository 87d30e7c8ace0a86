/*
 * Shows exercise notes in a list and reports taps to an optional listener. Each ViewHolder binds
 * its views, and in setData first applies theme colors, then fills in the note's avatar, name,
 * praise count, time and text. A note marked as the user's own shows the add button and hides the
 * praise area; other notes show the reverse. Praise taps change the note object in place and
 * redraw the whole list before the listener hears of it.
 */
package com.eltavo.teacher.app.units.do_exercises.adapter;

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
import com.eltavo.teacher.app.units.do_exercises.model.TNotes;
import com.eltavo.teacher.app.utils.ImageLoad;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.eltavo.teacher.app.utils.theme.ThemeModel;

public class EexerciseNotesAdapter extends RecyclerArrayAdapter<TNotes> {
    /**
     * May stay null; both click handlers check it before calling.
     */
    private OnOperateListener onOperateListener;

    public EexerciseNotesAdapter(Context context) {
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
        void onAddNote(TNotes notes);
        void onPraise(TNotes notes);
    }

    class ViewHolder extends BaseViewHolder<TNotes> {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.btn_add)
        ImageView btnAdd;
        @BindView(R.id.iv_praise_ico)
        ImageView ivPraiseIco;
        @BindView(R.id.tv_praise_number)
        TextView tvPraiseNumber;
        @BindView(R.id.linear_praise)
        LinearLayout linearPraise;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.view_border)
        View viewBorder;

        public ViewHolder( ViewGroup parent) {
            super(parent, R.layout.item_exercise_note);
            // Fills the @BindView fields from itemView; setData relies on them being set.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(TNotes data) {
            // Theme colors are reapplied on each bind, so a reused holder picks up the current
            // exercise colors.
            tvUserName.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommon333());
            ThemeModel.Companion.tintImage(btnAdd,ThemeModel.Companion.instance().getExerciseColors().getPrimary());
            tvPraiseNumber.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommon999());
            tvTime.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommon999());
            tvContent.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommon666());
            viewBorder.setBackgroundColor(ThemeModel.Companion.instance().getExerciseColors().getDivider());

            ImageLoad.loadCircle(getContext(), ivAvatar,data.getPortrait());
            tvUserName.setText(data.getNickname());
            tvPraiseNumber.setText(data.getPraise() + "");
            tvTime.setText(data.getAddtime());
            tvContent.setText(data.getContent());
            if (data.getSelf()) {
                btnAdd.setVisibility(View.VISIBLE);
                linearPraise.setVisibility(View.GONE);
            } else {
                btnAdd.setVisibility(View.GONE);
                linearPraise.setVisibility(View.VISIBLE);
            }
            // The icon follows praised(), so after a toggle and a redraw it flips between the
            // focus and normal images.
            ivPraiseIco.setImageBitmap(data.praised() ? Theme.instance().icon(R.drawable.ic_notes_praise_focus) : Theme.instance().icon(R.drawable.ic_notes_praise_normal));
            // Toggles praise locally: a praised note with 5 praises becomes unpraised with 4, an
            // unpraised one with 5 becomes praised with 6. The listener receives the already
            // changed note.
            linearPraise.setOnClickListener(view -> {
                if(data.praised()){
                    data.set_praised(0);
                    data.setPraise(data.getPraise() - 1);
                }else{
                    data.set_praised(1);
                    data.setPraise(data.getPraise() + 1);
                }
                // Redraws every row, which reruns setData and so updates this row's icon and
                // count.
                outerAdapter().notifyDataSetChanged();
                if(outerAdapter().onOperateListener != null){
                    outerAdapter().onOperateListener.onPraise(data);
                }
            });

            btnAdd.setOnClickListener(view -> {
                if(outerAdapter().onOperateListener != null){
                    outerAdapter().onOperateListener.onAddNote(data);
                }
            });
        }

        /**
         * Gives the inner class a named way to reach the enclosing adapter's listener and refresh
         * method.
         */
        private EexerciseNotesAdapter outerAdapter() {
            return EexerciseNotesAdapter.this;
        }
    }
}
