/*
 * Connects the line holder's type badge, name, description, teacher list, mode text and free-tips
 * text to views looked up by id in the source view, and releases them on unbind. A lookup fails if
 * its id is absent or the view found is not of the expected class.
 */
package com.eltavo.teacher.app.units.identity.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.eltavo.teacher.app.R;

public class IdentityCourseAdapter$LineViewHolder_ViewBinding implements Unbinder {
  private IdentityCourseAdapter.LineViewHolder target;

  @UiThread
  public IdentityCourseAdapter$LineViewHolder_ViewBinding(IdentityCourseAdapter.LineViewHolder target,
      View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", SuperButton.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.recyclerTeacher = Utils.findRequiredViewAsType(source, R.id.recycler_teacher, "field 'recyclerTeacher'", RecyclerView.class);
    target.tvModus = Utils.findRequiredViewAsType(source, R.id.tv_modus, "field 'tvModus'", TextView.class);
    target.tvFreeTips = Utils.findRequiredViewAsType(source, R.id.tv_free_tips, "field 'tvFreeTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityCourseAdapter.LineViewHolder target = this.target;
    // Clearing this.target before nulling the fields makes any repeated unbind throw rather than
    // run twice. After the fields are nulled, the holder no longer references the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvName = null;
    target.tvDesc = null;
    target.recyclerTeacher = null;
    target.tvModus = null;
    target.tvFreeTips = null;
  }
}
