/*
 * Finds the reset dialog's title and its start and reset buttons by resource id and stores them in
 * the dialog's fields for onCreate to use. unbind nulls all three fields.
 */
package com.eltavo.teacher.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class ResetProgressDialog_ViewBinding implements Unbinder {
  private ResetProgressDialog target;

  @UiThread
  public ResetProgressDialog_ViewBinding(ResetProgressDialog target) {
    // With one argument, the dialog is both the target and the view tree searched.
    this(target, target);
  }

  @UiThread
  public ResetProgressDialog_ViewBinding(ResetProgressDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", TextView.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnReset'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetProgressDialog target = this.target;
    // Target is nulled before the views are, so a repeat unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnStart = null;
    target.btnReset = null;
  }
}
