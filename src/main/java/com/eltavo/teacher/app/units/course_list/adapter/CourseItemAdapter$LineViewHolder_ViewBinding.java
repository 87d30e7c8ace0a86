/*
 * Wires the views of CourseItemAdapter.LineViewHolder. The constructor finds each required view by
 * id under the item's root view, casts it to the declared type and stores it in the holder,
 * reporting the field name if the lookup fails. unbind drops the holder reference first and then
 * nulls the seven fields, so the views are not kept alive after release.
 */
package com.eltavo.teacher.app.units.course_list.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.eltavo.teacher.app.R;

public class CourseItemAdapter$LineViewHolder_ViewBinding implements Unbinder {
  private CourseItemAdapter.LineViewHolder target;

  @UiThread
  public CourseItemAdapter$LineViewHolder_ViewBinding(CourseItemAdapter.LineViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // This must be a RecyclerView in the layout, since LineViewHolder attaches a horizontal
    // teacher-avatar adapter to it on every bind.
    target.recyclerTeacher = Utils.findRequiredViewAsType(source, R.id.recycler_teacher, "field 'recyclerTeacher'", RecyclerView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvModus = Utils.findRequiredViewAsType(source, R.id.tv_modus, "field 'tvModus'", TextView.class);
    target.tvLearnNumber = Utils.findRequiredViewAsType(source, R.id.tv_learn_number, "field 'tvLearnNumber'", TextView.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseItemAdapter.LineViewHolder target = this.target;
    // Calling unbind twice throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDesc = null;
    target.recyclerTeacher = null;
    target.tvPrice = null;
    target.tvModus = null;
    target.tvLearnNumber = null;
    target.labels = null;
  }
}
