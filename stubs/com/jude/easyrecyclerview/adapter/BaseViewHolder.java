// Stand-in for EasyRecyclerView (com.jude:easyrecyclerview), which no registry serves: the row holder of a
// RecyclerArrayAdapter, inflated from a layout (or given its view), bound through setData(M).
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {
    /** Data position given at the last bind; used while the adapter position is not known. */
    int boundPosition = RecyclerView.NO_POSITION;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /** Shows data in the row; called by the adapter on every bind. */
    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /** Position of this row's item in the adapter's data. */
    public int getDataPosition() {
        int position = getAdapterPosition();
        return position == RecyclerView.NO_POSITION ? boundPosition : position;
    }
}
