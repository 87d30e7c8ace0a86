/*
 * Shows or hides a list item so that a hidden item also takes up no space, by changing its
 * visibility and its layout size together.
 */
package com.eltavo.teacher.app.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView 条目显示/隐藏（隐藏时不占位）
 */
public class ViewHolderHelper {

    public static void setRvVisibility(boolean visible, View itemView) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // A row without params gets plain ViewGroup params. Visible rows become full width and
        // wrap content; hidden rows become GONE with a 0 by 0 size. setLayoutParams then requests
        // a new layout.
        if (params == null) {
            params = new ViewGroup.LayoutParams(0, 0);
        }
        if (visible) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            params.width = 0;
            params.height = 0;
            itemView.setVisibility(View.GONE);
        }
        itemView.setLayoutParams(params);
    }
}
