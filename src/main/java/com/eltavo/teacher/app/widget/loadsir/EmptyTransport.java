/*
 * A LoadSir Transport that edits the empty-state view: it sets the label text and, when an icon id
 * was given, the image. It looks up ids from the empty layout, so it expects the view built by
 * EmptyCallback.
 */
package com.eltavo.teacher.app.widget.loadsir;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.eltavo.teacher.app.R;
import com.kingja.loadsir.core.Transport;

/**
 * 设置空数据页的图标和文字
 */
public class EmptyTransport implements Transport {

    /**
     * 0 means the layout's own icon is kept.
     */
    private int icon = 0;
    private final String text;

    public EmptyTransport(String text) {
        this.text = text;
    }

    public EmptyTransport(@DrawableRes int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    @Override
    public void order(Context context, View view) {
        if (icon != 0) {
            ((ImageView) view.findViewById(R.id.iv_loadsir_icon)).setImageResource(icon);
        }
        ((TextView) view.findViewById(R.id.tv_loadsir_text)).setText(text);
    }
}
