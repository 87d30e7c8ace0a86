/*
 * Wires the views of CourseItemAdapter.GridViewHolder. The constructor looks up each required view
 * by id under the item's root view and assigns it to the matching holder field; the quoted field
 * name is used in the error when a view is absent or has the wrong type. unbind nulls all six
 * fields and releases the holder, and it may run only once per binding.
 */
package com.eltavo.teacher.app.units.course_list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.eltavo.teacher.app.R;

public class CourseItemAdapter$GridViewHolder_ViewBinding implements Unbinder {
  private CourseItemAdapter.GridViewHolder target;

  @UiThread
  public CourseItemAdapter$GridViewHolder_ViewBinding(CourseItemAdapter.GridViewHolder target,
      View source) {
    this.target = target;

    // tvType must be a SuperButton in the layout, because GridViewHolder calls its shape methods
    // right after binding.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", SuperButton.class);
    target.tvLearnNumber = Utils.findRequiredViewAsType(source, R.id.tv_learn_number, "field 'tvLearnNumber'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseItemAdapter.GridViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvType = null;
    target.tvLearnNumber = null;
    target.tvName = null;
    target.tvPrice = null;
    target.parent = null;
  }
}
