/*
 * Connects an order-list product row holder to its cover, name and tag views, found by id in the
 * row. unbind releases the three fields and the target, and it can succeed only once.
 */
package com.eltavo.teacher.app.units.user_order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.eltavo.teacher.app.R;

public class OrderProductItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderProductItemAdapter.ViewHolder target;

  @UiThread
  public OrderProductItemAdapter$ViewHolder_ViewBinding(OrderProductItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The tag is looked up as a SuperButton, so the tv_tag view must be that type or this lookup
    // fails.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", SuperButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderProductItemAdapter.ViewHolder target = this.target;
    // A null target means the fields were already released, so a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvTag = null;
  }
}
