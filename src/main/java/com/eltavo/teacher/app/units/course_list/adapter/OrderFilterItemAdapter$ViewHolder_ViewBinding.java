/*
 * Binds the single title view of OrderFilterItemAdapter.ViewHolder by id, and fails with the field
 * name if it is absent or is not a TextView. unbind nulls that field, and a second call throws
 * because target was already cleared.
 */
package com.eltavo.teacher.app.units.course_list.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class OrderFilterItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderFilterItemAdapter.ViewHolder target;

  @UiThread
  public OrderFilterItemAdapter$ViewHolder_ViewBinding(OrderFilterItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFilterItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
