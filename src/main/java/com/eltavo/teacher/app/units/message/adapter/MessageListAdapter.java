/*
 * Shows MessageBean items in a RecyclerArrayAdapter list whose rows have a swipe menu with a
 * delete control, and reports taps and removals to a single listener by data position.
 * OnCreateViewHolder makes a new ViewHolder for each created row. The holder binds its views with
 * ButterKnife and applies theme colours and icons once at creation, while setData fills the texts
 * and rewires the click handlers on every bind. The listener is read from the adapter field when a
 * click happens, so setting it after rows are bound still takes effect.
 */
package com.eltavo.teacher.app.units.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.message.model.MessageBean;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils;

public class MessageListAdapter extends RecyclerArrayAdapter<MessageBean> {

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Not static, so the click lambdas can reach the adapter's onOperationListener field.
     */
    class ViewHolder extends BaseViewHolder<MessageBean> {
        @BindView(R.id.message_tv_time)
        SuperButton messageTvTime;
        @BindView(R.id.view_unRead)
        View viewUnRead;
        @BindView(R.id.message_tv_title)
        TextView messageTvTitle;
        @BindView(R.id.message_tv_desc)
        TextView messageTvDesc;
        @BindView(R.id.linear_content)
        LinearLayout linearContent;
        @BindView(R.id.img_delete_bg)
        ImageView imgDeleteBg;
        @BindView(R.id.btn_delete)
        ImageView btnDelete;
        @BindView(R.id.fl_delete)
        FrameLayout flDelete;
        @BindView(R.id.linear_cmd)
        LinearLayout linearCmd;
        @BindView(R.id.message_swipeMenu)
        SwipeMenuLayout messageSwipeMenu;
        @BindView(R.id.tv_look_detail)
        TextView tvLookDetail;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_message);
            // Must run before the theme calls below, because the annotated fields are null until
            // ButterKnife fills them.
            ButterKnife.bind(this, itemView);
            messageTvTime.setTextColor(Theme.instance().color(R.color.common999));
            viewUnRead.setBackground(ThemeShapeUtils.getCircle(R.color.secondary));
            messageTvTitle.setTextColor(Theme.instance().color(R.color.common333));
            messageTvDesc.setTextColor(Theme.instance().color(R.color.common999));
            imgDeleteBg.setBackground(ThemeShapeUtils.getCircle(R.color.secondary));
            btnDelete.setImageBitmap(Theme.instance().icon(R.drawable.ic_message_delete));
            tvLookDetail.setTextColor(Theme.instance().color(R.color.primary));
        }

        @Override
        public void setData(MessageBean data) {
            super.setData(data);
            // The command row is shown only when the message has a non-empty cmd, which matches
            // the content tap below acting only in that case.
            linearCmd.setVisibility(!TextUtils.isEmpty(data.getCmd()) ? View.VISIBLE : View.GONE);
            messageTvTime.setText(data.getAddtime());
            messageTvTitle.setText(data.getTitle());
            messageTvDesc.setText(data.getContent());

            // Listeners are set again on every bind because holders are recycled; each lambda
            // captures this bind's data, and the position is read at click time.
            flDelete.setOnClickListener((v) -> {
                if (onOperationListener != null) {
                    onOperationListener.onRemove(getDataPosition());
                }
            });
            // A tap on a message without a cmd is ignored, even when a listener is set.
            linearContent.setOnClickListener((v) -> {
                if (onOperationListener != null) {
                    if (!TextUtils.isEmpty(data.getCmd())) {
                        onOperationListener.onClick(getDataPosition());
                    }
                }
            });
        }
    }

    /**
     * Null until setOnOperationListener is called; while null, taps and delete presses do nothing.
     */
    private OnOperationListener onOperationListener;

    public void setOnOperationListener(OnOperationListener listener) {
        onOperationListener = listener;
    }

    /**
     * Both callbacks receive getDataPosition() from the clicked holder.
     */
    public interface OnOperationListener {
        public void onClick(int position);

        public void onRemove(int position);
    }
}
