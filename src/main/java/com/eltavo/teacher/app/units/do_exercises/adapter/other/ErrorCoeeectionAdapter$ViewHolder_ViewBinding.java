/*
 * Binds the checkbox and name label of an ErrorCoeeectionAdapter row holder by looking each up by
 * id in the row view, and nulls both fields again on unbind.
 */
package com.eltavo.teacher.app.units.do_exercises.adapter.other;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class ErrorCoeeectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ErrorCoeeectionAdapter.ViewHolder target;

  @UiThread
  public ErrorCoeeectionAdapter$ViewHolder_ViewBinding(ErrorCoeeectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view has
    // another type.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCoeeectionAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one already cleared the stored holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.tvName = null;
  }
}
