/*
 * Builds, but does not show, a full-screen dialog with a black background and one image that is
 * scaled to fit and closes the dialog when tapped. The image load through ImageLoad is started
 * before the dialog is returned, so the caller only needs to call show().
 */
package com.eltavo.teacher.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.eltavo.teacher.app.utils.ImageLoad;

/**
 * 查看大图：全屏黑底显示一张图片，点击关闭
 */
public class PhotoBrowse {

    /**
     * 返回的对话框调用 show() 显示
     */
    public static Dialog showSingle(Context context, String url) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        // FIT_CENTER keeps the whole picture visible at its own aspect ratio, with the spare area
        // left black.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            // The window background is black as well, so any area not covered by the ImageView
            // matches.
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        ImageLoad.load(context, imageView, url);
        return dialog;
    }
}
