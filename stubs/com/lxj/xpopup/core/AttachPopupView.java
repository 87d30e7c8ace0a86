// Stand-in for XPopup 1.8.x (com.lxj:xpopup), which no registry serves: a popup whose content sits just below
// the Builder's atView(...) anchor, moved by offsetX/offsetY, kept inside the screen (above the anchor when
// there is no room below).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams contentLayoutParams() {
        int w = getPopupWidth();
        int h = getPopupHeight();
        return new FrameLayout.LayoutParams(w > 0 ? w : ViewGroup.LayoutParams.WRAP_CONTENT,
                h > 0 ? h : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo.atView;
        if (anchor == null) {
            return;
        }
        int[] at = new int[2];
        int[] me = new int[2];
        anchor.getLocationOnScreen(at);
        getLocationOnScreen(me);
        int cw = popupContentView.getMeasuredWidth();
        int ch = popupContentView.getMeasuredHeight();
        int x = at[0] - me[0] + popupInfo.offsetX;
        int y = at[1] - me[1] + anchor.getHeight() + popupInfo.offsetY;
        if (x + cw > getWidth()) {
            x = Math.max(0, at[0] - me[0] + anchor.getWidth() - cw - popupInfo.offsetX);
        }
        if (y + ch > getHeight()) {
            y = Math.max(0, at[1] - me[1] - ch - popupInfo.offsetY);
        }
        popupContentView.layout(x, y, x + cw, y + ch);
    }
}
