/*
 * The LoadSir state shown while loading, inflated from layout_loadsir_loading.
 */
package com.eltavo.teacher.app.widget.loadsir;

import android.content.Context;
import android.view.View;

import com.eltavo.teacher.app.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 加载中状态页
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_loadsir_loading;
    }

    /**
     * 加载中点击不重新加载
     */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        // Returning true consumes the tap, so no reload is triggered while loading.
        return true;
    }
}
