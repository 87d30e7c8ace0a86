// Stand-in for XPopup 1.8.x (com.lxj:xpopup), which no registry serves: the options a Builder gives its popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public View atView;
    public int offsetX;
    public int offsetY;
    public XPopupCallback xPopupCallback;
}
