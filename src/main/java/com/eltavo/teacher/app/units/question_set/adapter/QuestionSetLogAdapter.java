/*
 * Lists a product's sources as a mix of group label rows and item rows, where each item's group
 * value picks its row type. Item rows show a type icon, name, description and operate icon. Each
 * item row is open or locked depending on the adapter-wide isOwn flag and the item's is_free
 * value. Clicks on open rows go to the listener given to setOnItemOperateListener, while locked
 * rows ignore clicks. Both refresh methods change state and then rebind every row.
 */
package com.eltavo.teacher.app.units.question_set.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.ProductSourceBean;
import com.eltavo.teacher.app.utils.theme.Theme;

public class QuestionSetLogAdapter extends RecyclerArrayAdapter<ProductSourceBean> {

    /**
     * When true, every item row is open. When false, only items with is_free == 1 are open and the
     * rest are locked. It is read at bind time, so a change needs a rebind.
     */
    private boolean isOwn;

    /**
     * Callbacks for open item rows: onItemButtonClick for taps on the operate icon, and
     * onItemClick for taps elsewhere on the row.
     */
    public interface OnItemOperateListener {
        void onItemButtonClick(ProductSourceBean data);

        void onItemClick(ProductSourceBean data);
    }

    /**
     * May stay null, in which case clicks do nothing.
     */
    private OnItemOperateListener onItemOperateListener;

    public QuestionSetLogAdapter(Context context, boolean isOwn) {
        super(context);
        this.isOwn = isOwn;
    }

    /**
     * Calls buildRecord on each loaded item with the given token, then one notifyDataSetChanged so
     * all rows rebind.
     */
    public void refresh(String questToken) {
        for (int i = 0; i < getCount(); i++) {
            ProductSourceBean data = getItem(i);
            data.buildRecord(questToken, data);
        }
        notifyDataSetChanged();
    }

    public void refresh(boolean isOwn) {
        this.isOwn = isOwn;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 0 builds an item row. Any other group value, not just 1, gets a group
        // label row.
        if (viewType == 0) {
            return new ViewHolder(parent);
        }
        return new GroupViewHolder(parent);
    }

    @Override
    public int getViewType(int position) {
        // The item's group field serves as the view type that is passed to OnCreateViewHolder.
        return getItem(position).group;
    }

    class ViewHolder extends BaseViewHolder<ProductSourceBean> {

        @BindView(R.id.iv_type_icon) ImageView ivTypeIcon;
        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.tv_trial) SuperButton tvTrial;
        @BindView(R.id.tv_desc) TextView tvDesc;
        @BindView(R.id.iv_operate) ImageView ivOperate;
        @BindView(R.id.lock_background) TextView lockBackground;


        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_log);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(ProductSourceBean data) {
            tvName.setText(data.name);
            tvDesc.setText(data.buildDesc(isOwn));
            tvDesc.setVisibility(TextUtils.isEmpty(data.buildDesc(false)) ? View.GONE : View.VISIBLE);
            // Own mode hides the trial badge and lock overlay for every item. Otherwise a free
            // item (is_free == 1) shows the trial badge and open icons, and any other value, such
            // as 0, shows the lock overlay and lock icon.
            if (isOwn) {
                tvTrial.setVisibility(View.GONE);
                lockBackground.setVisibility(View.GONE);
                showOwn(data);
            } else {
                tvTrial.setVisibility(data.is_free == 1 ? View.VISIBLE : View.GONE);
                lockBackground.setVisibility(data.is_free == 1 ? View.GONE : View.VISIBLE);
                if (data.is_free == 1) {
                    showOwn(data);
                } else {
                    showLock(data);
                }
            }

            // Both listeners check the lock overlay's visibility at click time rather than isOwn
            // or is_free, so they follow the state the last setData left. A listener set after
            // binding still receives clicks because the field is read on each click.
            itemView.setOnClickListener(v -> {
                if (onItemOperateListener != null && lockBackground.getVisibility() == View.GONE) {
                    onItemOperateListener.onItemClick(data);
                }
            });

            ivOperate.setOnClickListener(v -> {
                if (onItemOperateListener != null && lockBackground.getVisibility() == View.GONE) {
                    onItemOperateListener.onItemButtonClick(data);
                }
            });

        }

        /**
         * Maps the source type to a trial label and a type icon, using a play icon for vod, voice
         * and live and a do icon for practice and exam. An unlisted type changes nothing, so a
         * recycled row keeps the icons and label of the item it showed before.
         */
        public void showOwn(ProductSourceBean data) {
            switch (data.type) {
                case "vod": {
                    tvTrial.setText("试看");
                    ivTypeIcon.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_sp_video));
                    ivOperate.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_play));
                    break;
                }
                case "voice": {
                    tvTrial.setText("试听");
                    ivTypeIcon.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_sp_audio));
                    ivOperate.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_play));
                    break;
                }
                case "live": {
                    tvTrial.setText("试看");
                    ivTypeIcon.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_sp_live));
                    ivOperate.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_play));
                    break;
                }
                case "practice": {
                    tvTrial.setText("");
                    ivTypeIcon.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_sp_question_volume));
                    ivOperate.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_do));
                    break;
                }
                case "exam": {
                    tvTrial.setText("");
                    ivTypeIcon.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_sp_exam));
                    ivOperate.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_do));
                    break;
                }
                default: {
                    break;
                }
            }
        }

        /**
         * Uses the same type-to-label and type-icon mapping as showOwn, but puts the lock icon on
         * the operate button for every listed type.
         */
        public void showLock(ProductSourceBean data) {
            switch (data.type) {
                case "vod": {
                    tvTrial.setText("试看");
                    ivTypeIcon.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_sp_video));
                    ivOperate.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_lock));
                    break;
                }
                case "voice": {
                    tvTrial.setText("试听");
                    ivTypeIcon.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_sp_audio));
                    ivOperate.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_lock));
                    break;
                }
                case "live": {
                    tvTrial.setText("试看");
                    ivTypeIcon.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_sp_live));
                    ivOperate.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_lock));
                    break;
                }
                case "practice": {
                    tvTrial.setText("");
                    ivTypeIcon.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_sp_question_volume));
                    ivOperate.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_lock));
                    break;
                }
                case "exam": {
                    tvTrial.setText("");
                    ivTypeIcon.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_sp_exam));
                    ivOperate.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_lock));
                    break;
                }
                default: {
                    break;
                }
            }
        }

    }

    class GroupViewHolder extends BaseViewHolder<ProductSourceBean> {

        @BindView(R.id.tv_label) TextView tvLabel;


        public GroupViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_log_group);
            ButterKnife.bind(this, itemView);
            // The label colour is fixed, so it is set once per holder rather than on each bind.
            tvLabel.setTextColor(Theme.instance().color(R.color.common666));
        }

        @Override
        public void setData(ProductSourceBean data) {
            // Group rows use the item's name as their heading text.
            tvLabel.setText(data.name);
        }

    }

    /**
     * Replaces any earlier listener; passing null makes all clicks do nothing.
     */
    public void setOnItemOperateListener(OnItemOperateListener onItemOperateListener) {
        this.onItemOperateListener = onItemOperateListener;
    }

}
