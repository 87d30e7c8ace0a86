/*
 * Binds group-buy members to item_mixed_user rows. Each ViewHolder looks up its portrait and name
 * views once, and setData loads the portrait as a circle and writes the nickname.
 */
package com.eltavo.teacher.app.units.user_transaction.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.MixedUserBean;
import com.eltavo.teacher.app.utils.ImageLoad;

/**
 * Members of a group buy: portrait and nickname.
 */
public class MixedUserAdapter extends RecyclerArrayAdapter<MixedUserBean> {

    public MixedUserAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder, whatever the view type.
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<MixedUserBean> {
        ImageView ivPortrait;
        TextView tvName;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_mixed_user);
            ivPortrait = $(R.id.iv_portrait);
            tvName = $(R.id.tv_name);
        }

        @Override
        public void setData(MixedUserBean data) {
            // Each bind reloads the portrait, so a recycled row shows the new member's image.
            ImageLoad.loadCircle(getContext(), ivPortrait, data.portrait);
            tvName.setText(data.nickname);
        }
    }
}
