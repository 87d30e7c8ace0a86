/*
 * Connects the views of one WrongsPointAdapter row to the fields of its ViewHolder, and
 * disconnects them again. The constructor looks up each id in the row and assigns it, and fails if
 * a view is missing or has the wrong type. unbind drops every reference so the holder no longer
 * keeps the views alive.
 */
package com.eltavo.teacher.app.units.wrongs.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.widget.DashLineView;

public class WrongsPointAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it becomes null once unbind has run.
   */
  private WrongsPointAdapter.ViewHolder target;

  /**
   * Each lookup searches source, the row's root view, so the layout must contain all twelve ids.
   * The quoted field name only appears in the error raised when an id is absent or its view is not
   * of the requested class.
   */
  @UiThread
  public WrongsPointAdapter$ViewHolder_ViewBinding(WrongsPointAdapter.ViewHolder target, View source) {
    this.target = target;

    target.viewLine = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'viewLine'", DashLineView.class);
    target.viewPerch = Utils.findRequiredView(source, R.id.view_perch, "field 'viewPerch'");
    target.btnFold = Utils.findRequiredViewAsType(source, R.id.btn_fold, "field 'btnFold'", SuperButton.class);
    target.linearFold = Utils.findRequiredViewAsType(source, R.id.linear_fold, "field 'linearFold'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvConsolidate = Utils.findRequiredViewAsType(source, R.id.tv_consolidate, "field 'tvConsolidate'", TextView.class);
    target.linearConsolidate = Utils.findRequiredViewAsType(source, R.id.linear_consolidate, "field 'linearConsolidate'", LinearLayout.class);
    target.tvWaitConsolidate = Utils.findRequiredViewAsType(source, R.id.tv_wait_consolidate, "field 'tvWaitConsolidate'", TextView.class);
    target.linearWaitConsolidate = Utils.findRequiredViewAsType(source, R.id.linear_wait_consolidate, "field 'linearWaitConsolidate'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewBorder = Utils.findRequiredView(source, R.id.view_border, "field 'viewBorder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WrongsPointAdapter.ViewHolder target = this.target;
    // Unbinding works once only: target is cleared before the fields are nulled, so a second call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLine = null;
    target.viewPerch = null;
    target.btnFold = null;
    target.linearFold = null;
    target.tvName = null;
    target.tvConsolidate = null;
    target.linearConsolidate = null;
    target.tvWaitConsolidate = null;
    target.linearWaitConsolidate = null;
    target.progressBar = null;
    target.recyclerView = null;
    target.viewBorder = null;
  }
}
