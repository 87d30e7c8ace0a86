/*
 * The LoadSir state shown when loading fails, inflated from layout_loadsir_timeout; it keeps the
 * default onReloadEvent, so a tap goes to LoadSir's reload handling.
 */
package com.eltavo.teacher.app.widget.loadsir;

import com.eltavo.teacher.app.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 加载失败状态页，点击重新加载
 */
public class TimeoutCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_loadsir_timeout;
    }
}
