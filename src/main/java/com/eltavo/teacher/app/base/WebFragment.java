/*
 * Shows one intro in a web view. newInstance stores the intro in the arguments and initData reads
 * it back. initView then loads the intro's URL, or fills the HTML template kept in the data pool
 * at c.other.html; with no intro it shows nothing.
 */
package com.eltavo.teacher.app.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.IntroBean;
import com.eltavo.teacher.app.pdu.base.URLActionWebView;

/**
 * One intro tab: a URL is loaded as is, otherwise the intro's html parts are put into the
 * c.other.html template.
 */
public class WebFragment extends BaseFragment {

    private IntroBean intro;
    private URLActionWebView webView;

    /**
     * The intro travels in the arguments Bundle under "intro", so IntroBean must stay
     * Serializable.
     */
    public static WebFragment newInstance(IntroBean intro) {
        Bundle args = new Bundle();
        args.putSerializable("intro", intro);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initData() {
        intro = (IntroBean) getArguments().getSerializable("intro");
    }

    @Override
    protected void initView() {
        webView = getView().findViewById(R.id.webView);
        if (null == intro) return;
        if (intro.isUrl()) {
            webView.loadUrl(intro.url);
        } else if (intro.html != null) {
            // Placeholders are replaced literally, and a null part becomes the text "null" through
            // String.valueOf. With no template in the pool, get returns "" and the page stays
            // empty.
            String htmlData = Pdu.dp.get("c.other.html")
                    .replace("{body_content}", String.valueOf(intro.html.body_content)).replace("{head}", String.valueOf(intro.html.head));
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void initListener() {
        // Returning true consumes every long press, so the web view's own long-press handling
        // never starts.
        webView.setOnLongClickListener(v -> true);
    }
}
