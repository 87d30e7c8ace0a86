/*
 * The LoadSir state shown for empty data, inflated from layout_loadsir_empty; EmptyTransport
 * changes its icon and text.
 */
package com.eltavo.teacher.app.widget.loadsir;

import com.eltavo.teacher.app.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 空数据状态页（图标和文字可由 EmptyTransport 改）
 */
public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_loadsir_empty;
    }
}
