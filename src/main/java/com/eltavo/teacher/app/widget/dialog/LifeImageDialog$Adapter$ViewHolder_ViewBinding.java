/*
 * Binds one LifeImageDialog list row by finding its icon and parent layout views by resource id
 * and storing them in the holder's fields. unbind nulls those fields again, and the constructor
 * must run before unbind.
 */
package com.eltavo.teacher.app.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class LifeImageDialog$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private LifeImageDialog.Adapter.ViewHolder target;

  @UiThread
  public LifeImageDialog$Adapter$ViewHolder_ViewBinding(LifeImageDialog.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIco = Utils.findRequiredViewAsType(source, R.id.iv_ico, "field 'ivIco'", ImageView.class);
    target.linearParent = Utils.findRequiredViewAsType(source, R.id.linear_parent, "field 'linearParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeImageDialog.Adapter.ViewHolder target = this.target;
    // Target is cleared on the first unbind, so a second call finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIco = null;
    target.linearParent = null;
  }
}
