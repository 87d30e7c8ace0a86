/*
 * Hosts web content inside unit pages. Both constructors call init, which turns on JavaScript and
 * DOM storage and installs one WebViewClient. That client lets the WebView follow http and https
 * links itself, hands every other URL to Pdu.cmd.run with the view's context, and returns true for
 * those so the WebView does not load them. Page start and finish go through the client to the one
 * LoadListener last given to setLoadListener.
 */
package com.eltavo.teacher.app.pdu.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.net.dratelix.pdu.Pdu;

/**
 * WebView that loads http(s) pages itself and runs any other URL (openUnit://, back:// ...) as a
 * command; page start and finish are reported to the LoadListener.
 */
public class URLActionWebView extends WebView {

    /**
     * Null until setLoadListener is called; both callbacks check for null, so a page can load with
     * no listener at all.
     */
    private LoadListener loadListener;

    public URLActionWebView(Context context) {
        super(context);
        init();
    }

    public URLActionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                Pdu.cmd.run(getContext(), url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (loadListener != null) {
                    loadListener.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadListener != null) {
                    loadListener.onPageFinished(view, url);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public interface LoadListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);
    }
}
