/*
 * Connects QuestionSetLogAdapter.GroupViewHolder to its layout. The constructor finds the tv_label
 * TextView in the row and stores it in tvLabel, throwing an exception if it is missing or of
 * another type, and unbind clears the field. unbind may run only once; a second call throws
 * because target is already null.
 */
package com.eltavo.teacher.app.units.question_set.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class QuestionSetLogAdapter$GroupViewHolder_ViewBinding implements Unbinder {

  private QuestionSetLogAdapter.GroupViewHolder target;

  @UiThread
  public QuestionSetLogAdapter$GroupViewHolder_ViewBinding(QuestionSetLogAdapter.GroupViewHolder target, View source) {
    this.target = target;

    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionSetLogAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
  }
}
