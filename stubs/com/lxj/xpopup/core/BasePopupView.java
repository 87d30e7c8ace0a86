// Stand-in for XPopup 1.8.x (com.lxj:xpopup), which no registry serves: a popup that shows its
// getImplLayoutId() layout in a full-screen transparent android.app.Dialog, calls onCreate (once), onShow and
// onDismiss and the Builder's XPopupCallback, and honours dismissOnBackPressed, dismissOnTouchOutside and hasShadowBg.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/**
 * Opens and closes at once with no animation, unlike XPopup, which animates the content and fades
 * the shadow in and out; onShow and the callback's onShow run on the next main-loop turn rather
 * than after an animation ends.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    /** Holds the impl layout; placed by the subclass (centre, bottom, at a view). */
    protected final FrameLayout popupContentView;
    private Dialog dialog;
    private boolean created;
    private boolean showing;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BasePopupView(Context context) {
        super(context);
        popupContentView = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(cap(widthMeasureSpec, getMaxWidth()), cap(heightMeasureSpec, getMaxHeight()));
            }
        };
        popupContentView.setClickable(true);
    }

    private static int cap(int spec, int max) {
        if (max <= 0) {
            return spec;
        }
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
    }

    /** The popup's own layout. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Largest width of the content, 0 for no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Largest height of the content, 0 for no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Width of the content, 0 to let the popup type decide. */
    protected int getPopupWidth() {
        return 0;
    }

    /** Height of the content, 0 for wrap content. */
    protected int getPopupHeight() {
        return 0;
    }

    /** Layout params of the content inside the full-screen popup. */
    protected abstract FrameLayout.LayoutParams contentLayoutParams();

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    private void create() {
        int layout = getImplLayoutId();
        if (layout != 0) {
            LayoutInflater.from(getContext()).inflate(layout, popupContentView, true);
        }
        addView(popupContentView, contentLayoutParams());
        onCreate();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onCreated();
        }
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        if (!created) {
            created = true;
            create();
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeShow();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar) {
                @Override
                public void onBackPressed() {
                    onBackPressedInPopup();
                }
            };
            dialog.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (popupInfo.hasShadowBg) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setDimAmount(0.5f);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
            dialog.setCancelable(false);
            dialog.setOnDismissListener(d -> {
                if (!dialog.isShowing()) {
                    finishDismiss();
                }
            });
        }
        showing = true;
        dialog.show();
        handler.post(() -> {
            if (showing) {
                onShow();
                if (popupInfo.xPopupCallback != null) {
                    popupInfo.xPopupCallback.onShow();
                }
            }
        });
        return this;
    }

    private void onBackPressedInPopup() {
        if (popupInfo.isDismissOnBackPressed) {
            if (popupInfo.xPopupCallback == null || !popupInfo.xPopupCallback.onBackPressed()) {
                dismiss();
            }
        }
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        finishDismiss();
    }

    private void finishDismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect rect = new Rect();
            popupContentView.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY()) && popupInfo.isDismissOnTouchOutside) {
                dismiss();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
