/*
 * Fills the eight view fields of a SpecialGroupAdapter.LineViewHolder from one row view and clears
 * them on unbind. The constructor looks up each view by id in source. unbind takes the stored
 * holder and drops it, then nulls every field, so the holder can no longer be reached through this
 * object.
 */
package com.eltavo.teacher.app.units.special_exam.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.eltavo.teacher.app.R;

public class SpecialGroupAdapter$LineViewHolder_ViewBinding implements Unbinder {
    private SpecialGroupAdapter.LineViewHolder target;

    @UiThread
    public SpecialGroupAdapter$LineViewHolder_ViewBinding(SpecialGroupAdapter.LineViewHolder target, View source) {
        this.target = target;

        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.viewPerch = Utils.findRequiredView(source, R.id.view_perch, "field 'viewPerch'");
        // Typed lookups fail with the quoted field name when the id is missing or its view is not
        // the expected class, for example when btn_fold is not a SuperButton.
        target.btnFold = Utils.findRequiredViewAsType(source, R.id.btn_fold, "field 'btnFold'", SuperButton.class);
        target.linearFold = Utils.findRequiredViewAsType(source, R.id.linear_fold, "field 'linearFold'", RelativeLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", SuperButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialGroupAdapter.LineViewHolder target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewLine = null;
        target.viewPerch = null;
        target.btnFold = null;
        target.linearFold = null;
        target.tvStatus = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.btnStart = null;
    }
}
