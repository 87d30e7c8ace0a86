/*
 * Feeds a mixed list of course sources and group headers into a recycler view, choosing the row
 * layout from each item's group value. Every bound source row reads the shared isOwn flag and the
 * focusId/focusType pair. Ownership decides whether a row opens or shows a lock, and the focused
 * pair is highlighted and made unclickable. Clicks reach the registered OnItemOperateListener only
 * for unlocked, unfocused rows, so setOnItemOperateListener should be called before the user can
 * tap. refresh switches ownership for all rows at once.
 */
package com.eltavo.teacher.app.units.course.adapter;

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
import com.eltavo.teacher.app.utils.DisplayUtil;
import com.eltavo.teacher.app.utils.theme.Theme;

public class CourseLogAdapter extends RecyclerArrayAdapter<ProductSourceBean> {

    /**
     * When true, every source row is treated as accessible; when false, only rows with is_free ==
     * 1 are.
     */
    private boolean isOwn;
    /**
     * Together with focusType, this identifies the focused item, matched against each row's no and
     * type. Both must be equal, and TextUtils.equals treats two nulls as equal.
     */
    private String focusId;
    private String focusType;

    public CourseLogAdapter(Context context, boolean isOwn, String focusId, String focusType) {
        super(context);
        this.isOwn = isOwn;
        this.focusId = focusId;
        this.focusType = focusType;
    }

    /**
     * Rows read isOwn only while binding, so the notifyDataSetChanged call is what makes visible
     * rows pick up the new value.
     */
    public void refresh(boolean isOwn) {
        this.isOwn = isOwn;
        notifyDataSetChanged();
    }

    /**
     * Returns true only if ownership is set and at least one item, headers included, has download
     * == 1. An empty adapter, or isOwn false, gives false.
     */
    public boolean canCache() {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).download == 1 && isOwn) {
                return true;
            }
        }
        return false;
    }

    // view type 0 is a source row, anything else is a group header
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ViewHolder(parent);
        } else {
            return new GroupViewHolder(parent);
        }
    }

    /**
     * The item's group field is used directly as the view type, so a source item must carry group
     * 0 and a header any other value. For example, group 1 yields a GroupViewHolder.
     */
    @Override
    public int getViewType(int position) {
        return getItem(position).group;
    }

    class GroupViewHolder extends BaseViewHolder<ProductSourceBean> {
        @BindView(R.id.tv_label)
        TextView tvLabel;

        public GroupViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_log_group);
            ButterKnife.bind(this, itemView);
            tvLabel.setTextColor(Theme.instance().color(R.color.common666));
        }

        @Override
        public void setData(ProductSourceBean data) {
            this.tvLabel.setText(data.name);
        }
    }

    class ViewHolder extends BaseViewHolder<ProductSourceBean> {
        @BindView(R.id.iv_type_icon)
        ImageView ivTypeIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_trial)
        SuperButton tvTrial;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.iv_operate)
        ImageView ivOperate;
        @BindView(R.id.lock_background)
        TextView lockBackground;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_log);
            ButterKnife.bind(this, itemView);
            tvTrial.setShapeStrokeColor(Theme.instance().color(R.color.primary))
                    .setUseShape();
            tvTrial.setTextColor(Theme.instance().color(R.color.primary));
            // Caps the name width at the window width minus 140dp of fixed row content. If dip2px
            // gives 420px for 140dp, a 1080px window leaves 660px for the name.
            tvName.setMaxWidth(DisplayUtil.getWindowWidth(getContext()) - DisplayUtil.dip2px(getContext(), 140.0F));
        }

        @Override
        public void setData(final ProductSourceBean data) {
            this.tvName.setText(data.name);
            // The focused row gets the primary color. All other rows are reset to common333
            // explicitly, because recycled holders keep the color from their previous item.
            if (TextUtils.equals(focusId, data.no) && TextUtils.equals(focusType, data.type)) {
                tvName.setTextColor(Theme.instance().color(R.color.primary));
            } else {
                tvName.setTextColor(Theme.instance().color(R.color.common333));
            }
            this.tvDesc.setText(data.buildDesc(isOwn));
            // Visibility is decided by buildDesc(false), whatever isOwn is.
            this.tvDesc.setVisibility(TextUtils.isEmpty(data.buildDesc(false)) ? View.GONE : View.VISIBLE);
            // Both branches set tvTrial and lockBackground visibility on every bind, since holders
            // are recycled. An owned row hides both. A non-owned free row shows the trial badge. A
            // non-owned paid row shows the lock overlay and the lock icon.
            if (isOwn) {
                this.tvTrial.setVisibility(View.GONE);
                this.lockBackground.setVisibility(View.GONE);
                showOwn(data);
            } else {
                this.tvTrial.setVisibility(data.is_free == 1 ? View.VISIBLE : View.GONE);
                this.lockBackground.setVisibility(data.is_free == 1 ? View.GONE : View.VISIBLE);
                if (data.is_free == 1) {
                    showOwn(data);
                } else {
                    showLock(data);
                }
            }

            // clicks are ignored on locked rows and on the row that is already focused
            itemView.setOnClickListener(view -> {
                // The lock overlay's visibility doubles as the lock state, so this check depends
                // on setData having set lockBackground for this same item. The focused-row test
                // repeats the highlight condition.
                if (onItemOperateListener != null && lockBackground.getVisibility() == View.GONE) {
                    if (TextUtils.equals(focusId, data.no) && TextUtils.equals(focusType, data.type)) {
                        return;
                    }
                    onItemOperateListener.onItemClick(data);
                }
            });

            // Same gating as the row click, but routes to onItemButtonClick so the listener can
            // tell the operate icon apart from the row.
            ivOperate.setOnClickListener(view -> {
                if (onItemOperateListener != null && lockBackground.getVisibility() == View.GONE) {
                    if (TextUtils.equals(focusId, data.no) && TextUtils.equals(focusType, data.type)) {
                        return;
                    }
                    onItemOperateListener.onItemButtonClick(data);
                }
            });
        }

        /**
         * Sets the type icon, the trial text and the action icon: play for vod, voice and live,
         * and the do icon for practice and exam. A type matching no case changes nothing, and a
         * null data.type throws NullPointerException in the string switch.
         */
        public void showOwn(ProductSourceBean data) {
            switch (data.type) {
                case "vod":
                    tvTrial.setText("试看");
                    ivTypeIcon.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_sp_video));
                    ivOperate.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_play));
                    break;
                case "voice":
                    tvTrial.setText("试听");
                    ivTypeIcon.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_sp_audio));
                    ivOperate.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_play));
                    break;
                case "live":
                    tvTrial.setText("试看");
                    ivTypeIcon.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_sp_live));
                    ivOperate.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_play));
                    break;
                case "practice":
                    tvTrial.setText("");
                    ivTypeIcon.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_sp_question_volume));
                    ivOperate.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_do));
                    break;
                case "exam":
                    tvTrial.setText("");
                    ivTypeIcon.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_sp_exam));
                    ivOperate.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_do));
                    break;
            }
        }

        /**
         * Mirrors showOwn with the same type icons and texts, except that every type gets the lock
         * action icon.
         */
        public void showLock(ProductSourceBean data) {
            switch (data.type) {
                case "vod":
                    tvTrial.setText("试看");
                    ivTypeIcon.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_sp_video));
                    ivOperate.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_lock));
                    break;
                case "voice":
                    tvTrial.setText("试听");
                    ivTypeIcon.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_sp_audio));
                    ivOperate.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_lock));
                    break;
                case "live":
                    tvTrial.setText("试看");
                    ivTypeIcon.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_sp_live));
                    ivOperate.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_lock));
                    break;
                case "practice":
                    tvTrial.setText("");
                    ivTypeIcon.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_sp_question_volume));
                    ivOperate.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_lock));
                    break;
                case "exam":
                    tvTrial.setText("");
                    ivTypeIcon.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_sp_exam));
                    ivOperate.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_log_lock));
                    break;
            }
        }
    }

    /**
     * Stays null until set. Every click handler checks it, so taps before registration are
     * dropped.
     */
    private OnItemOperateListener onItemOperateListener;

    public void setOnItemOperateListener(OnItemOperateListener onItemOperateListener) {
        this.onItemOperateListener = onItemOperateListener;
    }

    /**
     * Callback for unlocked, unfocused source rows. Header rows never call it, since only
     * ViewHolder attaches click listeners.
     */
    public interface OnItemOperateListener {
        void onItemButtonClick(ProductSourceBean data);

        void onItemClick(ProductSourceBean data);
    }
}
