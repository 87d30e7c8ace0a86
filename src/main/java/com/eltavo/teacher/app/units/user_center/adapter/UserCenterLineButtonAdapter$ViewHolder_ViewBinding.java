/*
 * Connects the line-button row holder to its views and later lets go of them. The constructor
 * finds the icon, label and border views in the row by id and stores them on the holder. unbind
 * clears those fields and the stored target.
 */
package com.eltavo.teacher.app.units.user_center.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class UserCenterLineButtonAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserCenterLineButtonAdapter.ViewHolder target;

  @UiThread
  public UserCenterLineButtonAdapter$ViewHolder_ViewBinding(UserCenterLineButtonAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // These are required lookups. A row layout missing one of these ids fails here, when the
    // holder is built, and the error names the quoted field.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
    target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterLineButtonAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvLable = null;
    target.border = null;
  }
}
