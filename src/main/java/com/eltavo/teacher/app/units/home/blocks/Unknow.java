/*
 * A block that inflates its own layout and always hides itself when bound. bindUI takes any
 * RecyclerView.ViewHolder, sets it invisible through ViewHolderHelper and returns false, so
 * callers treat the block as not shown.
 */
package com.eltavo.teacher.app.units.home.blocks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.utils.ViewHolderHelper;

public class Unknow {
    private static Unknow instance;
    private Context context;

    public Unknow(Context context) {
        this.context = context;
    }

    /**
     * Returns the existing instance if there is one; the given context is used only on the first
     * call after destory.
     */
    public static synchronized Unknow init(Context context) {
        if (instance == null) {
            instance = new Unknow(context);
        }
        return instance;
    }

    public static synchronized Unknow getInstance() {
        if (instance == null) {
            new Throwable("must be init.");
        }
        return instance;
    }

    public ViewHolder getViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.blocks_un_know, parent, false));
    }

    public boolean bindUI(RecyclerView.ViewHolder vh) {
        ViewHolderHelper.setRvVisibility(false, vh.itemView);
        return false;
    }

    public static void destory() {
        instance = null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
