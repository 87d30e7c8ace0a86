/*
 * Finds the dialog's recycler view and close button by resource id and stores them in its fields,
 * then nulls both on unbind. A second unbind throws because target is already cleared.
 */
package com.eltavo.teacher.app.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class LifeImageDialog_ViewBinding implements Unbinder {
  private LifeImageDialog target;

  @UiThread
  public LifeImageDialog_ViewBinding(LifeImageDialog target) {
    // The dialog is itself a View, so it serves as both the target and the root that is searched
    // for the ids.
    this(target, target);
  }

  @UiThread
  public LifeImageDialog_ViewBinding(LifeImageDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeImageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnClose = null;
  }
}
