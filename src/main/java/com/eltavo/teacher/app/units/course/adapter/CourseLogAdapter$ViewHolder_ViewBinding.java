/*
 * Wires the six views of a course log source row into the holder's fields and releases them again.
 * The constructor must run against an inflated row that contains every listed id. Unbind may run
 * only once per instance.
 */
package com.eltavo.teacher.app.units.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.eltavo.teacher.app.R;

public class CourseLogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseLogAdapter.ViewHolder target;

  @UiThread
  public CourseLogAdapter$ViewHolder_ViewBinding(CourseLogAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the id inside source and casts the view to the given class. A missing view
    // or a wrong type fails with the field name in the message, so layout ids and holder fields
    // must stay in step.
    target.ivTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_type_icon, "field 'ivTypeIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTrial = Utils.findRequiredViewAsType(source, R.id.tv_trial, "field 'tvTrial'", SuperButton.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivOperate = Utils.findRequiredViewAsType(source, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
    target.lockBackground = Utils.findRequiredViewAsType(source, R.id.lock_background, "field 'lockBackground'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseLogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind sees null and throws.
    this.target = null;

    target.ivTypeIcon = null;
    target.tvName = null;
    target.tvTrial = null;
    target.tvDesc = null;
    target.ivOperate = null;
    target.lockBackground = null;
  }
}
