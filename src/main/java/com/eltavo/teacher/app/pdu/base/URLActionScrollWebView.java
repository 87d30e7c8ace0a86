package com.eltavo.teacher.app.pdu.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * URLActionWebView for a page of its own: it scrolls its content itself, with vertical nested
 * scrolling on.
 */
public class URLActionScrollWebView extends URLActionWebView {

    public URLActionScrollWebView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    public URLActionScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    public interface LoadListener extends URLActionWebView.LoadListener {
    }
}
