/*
 * Binds the ViewHolder's fields to the row's tv_title and img_select views. findRequiredViewAsType
 * fails if a view is missing or has the wrong type. unbind sets the fields back to null.
 */
package com.eltavo.teacher.app.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class SubjectChooseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubjectChooseAdapter.ViewHolder target;

  @UiThread
  public SubjectChooseAdapter$ViewHolder_ViewBinding(SubjectChooseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectChooseAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgSelect = null;
  }
}
