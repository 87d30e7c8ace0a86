// Stand-in for XPopup 1.8.x (com.lxj:xpopup), which no registry serves: a popup whose content sits in the
// middle of the screen, at most 86 % of the window wide unless getMaxWidth() says otherwise.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.util.XPopupUtils;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getMaxWidth() {
        return (int) (XPopupUtils.getWindowWidth(getContext()) * 0.86f);
    }

    @Override
    protected FrameLayout.LayoutParams contentLayoutParams() {
        // A subclass may give the content a background by overriding getBackground().
        Drawable background = getBackground();
        if (background != null && popupContentView.getBackground() == null) {
            popupContentView.setBackground(background);
        }
        int w = getPopupWidth();
        int h = getPopupHeight();
        return new FrameLayout.LayoutParams(w > 0 ? w : ViewGroup.LayoutParams.WRAP_CONTENT,
                h > 0 ? h : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
