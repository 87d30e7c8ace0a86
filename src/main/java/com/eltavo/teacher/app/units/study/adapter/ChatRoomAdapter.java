/*
 * Binds ChatRoomBean items, such as those TIMHelper produces, into item_chat_room rows with a
 * single ViewHolder type. Each bind sets the visibility of both the text view and the image view,
 * so a recycled row never keeps the other kind's view.
 */
package com.eltavo.teacher.app.units.study.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.study.model.ChatRoomBean;
import com.eltavo.teacher.app.utils.ImageLoad;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.tencent.imsdk.TIMElemType;

/**
 * Chat room rows: the sender's name above either the text or the image of the message.
 */
public class ChatRoomAdapter extends RecyclerArrayAdapter<ChatRoomBean> {

    public ChatRoomAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<ChatRoomBean> {
        TextView tvName;
        TextView tvText;
        ImageView ivImage;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_chat_room);
            tvName = itemView.findViewById(R.id.tv_name);
            tvText = itemView.findViewById(R.id.tv_text);
            ivImage = itemView.findViewById(R.id.iv_image);
            // The colours are applied once, when the holder is created, not on each bind.
            tvName.setTextColor(Theme.instance().color(R.color.common999));
            tvText.setTextColor(Theme.instance().color(R.color.common333));
        }

        @Override
        public void setData(ChatRoomBean data) {
            tvName.setText(data.name);
            // An Image item whose image is null falls into the text branch and shows its text
            // field instead.
            boolean image = data.type == TIMElemType.Image && data.image != null;
            tvText.setVisibility(image ? View.GONE : View.VISIBLE);
            ivImage.setVisibility(image ? View.VISIBLE : View.GONE);
            if (image) {
                // The URL comes from the bean's image, which TIMHelper fills with a remote URL or
                // a local path.
                ImageLoad.load(getContext(), ivImage, data.image.url);
            } else {
                tvText.setText(data.text);
            }
        }
    }
}
