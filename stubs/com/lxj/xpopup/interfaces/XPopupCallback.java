// Stand-in for XPopup 1.8.x (com.lxj:xpopup), which no registry serves: the listener a Builder hands to its popup.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    /** After the popup's onCreate (once). */
    void onCreated();

    /** Before each show. */
    void beforeShow();

    /** After each show. */
    void onShow();

    /** After each dismiss. */
    void onDismiss();

    /** Back pressed while the popup shows and dismissOnBackPressed is set; return true to keep it open. */
    boolean onBackPressed();
}
