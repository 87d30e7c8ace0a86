/*
 * Shows the user-center menu from a list of LineButton items. Items of type "line" get a separator
 * layout, and every other item gets an icon-and-label row. Each icon row decides whether to show
 * its bottom border by looking at the next item in the adapter. A tap on a row passes that row's
 * data position to the adapter's item click listener.
 */
package com.eltavo.teacher.app.units.user_center.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.user_center.viewmodel.UserCenterViewModel;

public class UserCenterLineButtonAdapter extends RecyclerArrayAdapter<UserCenterViewModel.LineButton> {

    public UserCenterLineButtonAdapter(Context context) {
        super(context);
    }

    /**
     * Separator items get view type 1 and all others get 0. For example, [settings, line, order]
     * gives 0, 1, 0.
     */
    @Override
    public int getViewType(int position) {
        UserCenterViewModel.LineButton data=getItem(position);
        if(TextUtils.equals(data.type, UserCenterViewModel.LineButton.LINE)){
            return 1;
        }
        return 0;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Only 0 and 1 come from getViewType, so any non-zero type gets the separator holder.
        if(viewType==0){
            return new ViewHolder(parent);
        }
        return new LineViewHolder(parent);
    }


    class LineViewHolder extends BaseViewHolder<UserCenterViewModel.LineButton>
    {
        public LineViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_line_button_line);
            ButterKnife.bind(this, itemView);
        }
    }

    class ViewHolder extends BaseViewHolder<UserCenterViewModel.LineButton> {
        @BindView(R.id.iv_icon) ImageView ivIcon;
        @BindView(R.id.tv_lable) TextView tvLable;
        @BindView(R.id.border) View border;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_mine_line_button);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(UserCenterViewModel.LineButton data) {
            ivIcon.setImageBitmap(data.getTypeIcon());
            tvLable.setText(data.name);
            // The border shows when the next item is not a separator, or when this is the last
            // item. For [wallet, line, order], wallet hides its border because a separator follows
            // it, and order shows it because it is last.
            boolean isBorder=false;
            if(getDataPosition()+1<getCount()){
                UserCenterViewModel.LineButton next =getItem(getDataPosition()+1);
                if(!TextUtils.equals(next.type, UserCenterViewModel.LineButton.LINE)){
                    isBorder=true;
                }
            }else{
                isBorder=true;
            }
            border.setVisibility(isBorder?View.VISIBLE:View.GONE);
            // The listener field is read on each tap, not at bind time, so a listener set after
            // binding still receives clicks.
            itemView.setOnClickListener(v->{
                if(outerAdapter().mItemClickListener!=null){
                    outerAdapter().mItemClickListener.onItemClick(getDataPosition());
                }
            });
        }

        private UserCenterLineButtonAdapter outerAdapter(){
            return UserCenterLineButtonAdapter.this;
        }
    }
}
