/*
 * Lists addresses with an EasyRecyclerView array adapter, one row per AddressBean. Each row shows
 * the full address text, the consignee with privacyMobile, and an edit button. Row taps and edit
 * taps both report the item's data position to the single OnItemClickListener the page sets.
 * SpaceItemDecoration adds space only under the last item.
 */
package com.eltavo.teacher.app.units.address.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.AddressBean;
import com.eltavo.teacher.app.utils.TagTextView;

import java.util.ArrayList;
import java.util.List;

public class AddressItemAdapter extends RecyclerArrayAdapter<AddressBean> {
    public OnItemClickListener onItemClickListener;

    public AddressItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends BaseViewHolder<AddressBean> {
        @BindView(R.id.tv_address)
        TagTextView tvAddress;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.btn_edit)
        TextView btnEdit;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_address);
            // Fills the @BindView fields through the generated ViewHolder_ViewBinding, so these
            // ids must exist in item_address.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(AddressBean item) {
            // A default address gets its text prefixed with a space plus one tag, the default
            // label. Other addresses get no tag list.
            if (item.isDefault()) {
                List<String> list = new ArrayList<>();
                list.add("默认");
                tvAddress.setContentAndTag("" + " " + item.text + item.address, list);
            } else {
                tvAddress.setContentAndTag(item.text + item.address, null);
            }
            tvName.setText(item.consignee + "    " + item.privacyMobile());
            // Listeners are set again on every bind. getDataPosition is read when the click
            // happens, so it matches the item the reused holder currently shows.
            btnEdit.setOnClickListener(v -> {
                // Clicks are ignored while no listener is set.
                if (onItemClickListener != null) {
                    onItemClickListener.onEdit(getDataPosition());
                }
            });
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getDataPosition());
                }
            });
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onEdit(int position);
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.bottom = 0;
            outRect.right = 0;
            outRect.top = 0;
            // Compares against getCount, the data count of RecyclerArrayAdapter, so the cast needs
            // that adapter type. With 5 items, only position 4 gets bottom space.
            if (parent.getChildLayoutPosition(view) == ((RecyclerArrayAdapter) parent.getAdapter()).getCount() - 1) {
                outRect.bottom = space;
            } else {
                outRect.bottom = 0;
            }
        }
    }
}
