/*
 * Binds and unbinds the single label view of a course log group header holder. The constructor
 * looks the label up in the row's view and stores it on the holder, and unbind clears it again.
 */
package com.eltavo.teacher.app.units.course.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class CourseLogAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private CourseLogAdapter.GroupViewHolder target;

  @UiThread
  public CourseLogAdapter$GroupViewHolder_ViewBinding(CourseLogAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseLogAdapter.GroupViewHolder target = this.target;
    // Because target is cleared before the field, a second unbind call fails with an
    // IllegalStateException instead of quietly repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
  }
}
