/*
 * Fills the seven view fields of a DraftDialog by looking each one up by id and casting it to the
 * field's type. Unbind nulls them all, and a second unbind fails.
 */
package com.eltavo.teacher.app.units.do_exercises.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.widget.DrawView;

public class DraftDialog_ViewBinding implements Unbinder {
  private DraftDialog target;

  @UiThread
  public DraftDialog_ViewBinding(DraftDialog target) {
    // The one-argument form uses the dialog itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public DraftDialog_ViewBinding(DraftDialog target, View source) {
    this.target = target;

    target.drawView = Utils.findRequiredViewAsType(source, R.id.drawView, "field 'drawView'", DrawView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
    target.btnUndo = Utils.findRequiredViewAsType(source, R.id.btn_undo, "field 'btnUndo'", ImageView.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", ImageView.class);
    target.btnRedo = Utils.findRequiredViewAsType(source, R.id.btn_redo, "field 'btnRedo'", ImageView.class);
    // The status bar spacer is used only as a plain View, so it is looked up without a type cast.
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.linearParent = Utils.findRequiredViewAsType(source, R.id.linear_parent, "field 'linearParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind throws at the check above instead of
    // touching the dialog again.
    this.target = null;

    target.drawView = null;
    target.btnClose = null;
    target.btnUndo = null;
    target.btnClear = null;
    target.btnRedo = null;
    target.viewStatusBar = null;
    target.linearParent = null;
  }
}
