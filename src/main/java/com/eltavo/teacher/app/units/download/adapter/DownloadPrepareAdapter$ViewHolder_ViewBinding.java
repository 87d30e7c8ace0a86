/*
 * Binds the three row views of DownloadPrepareAdapter.ViewHolder from an inflated item view and
 * clears them again on unbind.
 */
package com.eltavo.teacher.app.units.download.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DownloadPrepareAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DownloadPrepareAdapter.ViewHolder target;

    @UiThread
    public DownloadPrepareAdapter$ViewHolder_ViewBinding(DownloadPrepareAdapter.ViewHolder target, View source) {
        // The target is kept so that unbind() can null its fields later; a null target marks the
        // bindings as already cleared.
        this.target = target;

        // Each lookup is by resource ID and casts to the given view class; a missing view makes
        // the lookup throw, and the quoted field name is used in its message.
        target.checkBox = Utils.findRequiredViewAsType(source, 2131296473, "field 'checkBox'", CheckBox.class);
        target.tvName = Utils.findRequiredViewAsType(source, 2131297207, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, 2131297150, "field 'tvDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind() finds the target already null and throws IllegalStateException.
        DownloadPrepareAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkBox = null;
        target.tvName = null;
        target.tvDesc = null;
    }
}
