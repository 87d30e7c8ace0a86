/*
 * Binds the twelve views of a coupon row holder by id from the row's root view and casts each one
 * to its declared type, such as SuperButton or CouponDashLine. A missing view or a wrong type
 * fails with an error that names the field. unbind nulls all twelve fields and drops the holder,
 * and calling it a second time throws IllegalStateException.
 */
package com.eltavo.teacher.app.units.coupon.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.widget.CouponDashLine;

public class CouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.ViewHolder target;

  @UiThread
  public CouponAdapter$ViewHolder_ViewBinding(CouponAdapter.ViewHolder target, View source) {
    // The holder is kept so that unbind can clear exactly the fields set below.
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // tvType is bound as a SuperButton so the adapter can restyle its shape, and dashLine is bound
    // as a CouponDashLine for its theme colors.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", SuperButton.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.dashLine = Utils.findRequiredViewAsType(source, R.id.dash_line, "field 'dashLine'", CouponDashLine.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.btnHandle = Utils.findRequiredViewAsType(source, R.id.btn_handle, "field 'btnHandle'", TextView.class);
    target.linearHandle = Utils.findRequiredViewAsType(source, R.id.linear_handle, "field 'linearHandle'", LinearLayout.class);
    // Every id here must exist in the layout the holder inflates, or construction of the holder
    // fails.
    target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
    target.ivFailure = Utils.findRequiredViewAsType(source, R.id.iv_failure, "field 'ivFailure'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind hit the check above.
    this.target = null;

    target.tvName = null;
    target.tvType = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.dashLine = null;
    target.tvAmount = null;
    target.tvUnit = null;
    target.tvLimit = null;
    target.btnHandle = null;
    target.linearHandle = null;
    target.linearBg = null;
    target.ivFailure = null;
  }
}
