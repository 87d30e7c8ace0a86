/*
 * Finds a share row's icon and name views by resource id and stores them in the ShareDialog holder
 * for setData to fill. unbind nulls both fields and clears the target.
 */
package com.eltavo.teacher.app.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class ShareDialog$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ShareDialog.Adapter.ViewHolder target;

  @UiThread
  public ShareDialog$Adapter$ViewHolder_ViewBinding(ShareDialog.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIco = Utils.findRequiredViewAsType(source, R.id.iv_ico, "field 'ivIco'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog.Adapter.ViewHolder target = this.target;
    // Target is nulled on the first call, so any later unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIco = null;
    target.tvName = null;
  }
}
