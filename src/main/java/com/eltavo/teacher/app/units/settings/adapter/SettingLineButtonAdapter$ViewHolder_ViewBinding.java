/*
 * Fills the tvLable and border fields of a SettingLineButtonAdapter.ViewHolder from its row view,
 * and clears them again. The constructor runs the lookups once. unbind nulls both the stored
 * holder and its fields, and a second unbind throws.
 */
package com.eltavo.teacher.app.units.settings.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class SettingLineButtonAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SettingLineButtonAdapter.ViewHolder target;

    @UiThread
    public SettingLineButtonAdapter$ViewHolder_ViewBinding(SettingLineButtonAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if tv_lable is missing or is not
        // a TextView.
        target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
        target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingLineButtonAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLable = null;
        target.border = null;
    }
}
