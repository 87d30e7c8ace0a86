/*
 * Connects PackageOnceFragment's annotated view fields to the views of an inflated layout, and
 * disconnects them again. The constructor looks up each of the four views by id and assigns it to
 * the fragment, failing if one is missing or of the wrong type. unbind clears them.
 */
package com.eltavo.teacher.app.units.stores_product.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.pdu.base.URLActionWebView;

public class PackageOnceFragment_ViewBinding implements Unbinder {
    private PackageOnceFragment target;

    @UiThread
    public PackageOnceFragment_ViewBinding(PackageOnceFragment target, View source) {
        this.target = target;

        target.tvRecommendLable = Utils.findRequiredViewAsType(source, R.id.tv_recommend_lable, "field 'tvRecommendLable'", TextView.class);
        target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerView_recommend, "field 'recyclerViewRecommend'", RecyclerView.class);
        target.linearRecommend = Utils.findRequiredViewAsType(source, R.id.linear_recommend, "field 'linearRecommend'", LinearLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", URLActionWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PackageOnceFragment target = this.target;
        // A second unbind call throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRecommendLable = null;
        target.recyclerViewRecommend = null;
        target.linearRecommend = null;
        target.webView = null;
    }
}
