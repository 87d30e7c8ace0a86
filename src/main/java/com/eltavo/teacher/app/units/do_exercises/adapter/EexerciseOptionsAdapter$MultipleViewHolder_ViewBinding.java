/*
 * Connects the option mark, the option text and the clickable parent layout of a multiple-choice
 * row to a MultipleViewHolder. The constructor finds each view by id in the row's view and assigns
 * it to the holder. unbind sets those fields back to null and forgets the holder.
 */
package com.eltavo.teacher.app.units.do_exercises.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class EexerciseOptionsAdapter$MultipleViewHolder_ViewBinding implements Unbinder {
  private EexerciseOptionsAdapter.MultipleViewHolder target;

  @UiThread
  public EexerciseOptionsAdapter$MultipleViewHolder_ViewBinding(EexerciseOptionsAdapter.MultipleViewHolder target,
      View source) {
    this.target = target;

    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.relativeParent = Utils.findRequiredViewAsType(source, R.id.relative_parent, "field 'relativeParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EexerciseOptionsAdapter.MultipleViewHolder target = this.target;
    // this.target is cleared before the fields are, so a second unbind throws instead of running
    // again on a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMark = null;
    target.tvContent = null;
    target.relativeParent = null;
  }
}
