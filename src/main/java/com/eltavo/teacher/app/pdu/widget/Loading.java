/*
 * Wraps an XPopup loading dialog for the page that a RouteHelper belongs to. The constructor
 * builds the popup once. start shows it only while hidden, finish dismisses it only while shown,
 * and isShow reports false when no popup exists. Pressing back while it shows closes the popup and
 * moves the page backward.
 */
package com.eltavo.teacher.app.pdu.widget;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.eltavo.teacher.app.utils.RouteHelper;

public class Loading {
    public BasePopupView loadingDialog;

    public Loading(RouteHelper helper) {
        if (loadingDialog == null) {
            // Tapping outside does not close the popup, no shadow is drawn behind it, and back
            // presses go to the callback below.
            loadingDialog = new XPopup.Builder(helper.getContext())
                    .dismissOnTouchOutside(false)
                    .hasShadowBg(false)
                    .dismissOnBackPressed(true)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onCreated() {

                        }

                        @Override
                        public void beforeShow() {

                        }

                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public boolean onBackPressed() {
                            // Closes the popup first, then asks the helper to leave the current
                            // page, so one back press ends both the loading state and the page.
                            loadingDialog.dismiss();
                            helper.backward();
                            return false;
                        }
                    })
                    .asLoading("正在加载中");
        }
    }

    public void start() {
        if (loadingDialog != null && !loadingDialog.isShow()) {
            loadingDialog.show();
        }
    }

    public boolean isShow() {
        if (loadingDialog != null) {
            return loadingDialog.isShow();
        }
        return false;
    }

    public void finish() {
        if (loadingDialog != null && loadingDialog.isShow()) {
            loadingDialog.dismiss();
        }
    }
}
