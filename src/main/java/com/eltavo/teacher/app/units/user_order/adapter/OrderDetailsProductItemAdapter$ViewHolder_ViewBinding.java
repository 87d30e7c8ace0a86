/*
 * Connects the order-details product row holder to its views, and clears them again on unbind. The
 * constructor finds the cover, name, tag, amount and quantity views by id and assigns them to the
 * holder. unbind nulls each field and the target.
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

public class OrderDetailsProductItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsProductItemAdapter.ViewHolder target;

  @UiThread
  public OrderDetailsProductItemAdapter$ViewHolder_ViewBinding(
      OrderDetailsProductItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The tv_tag view is looked up as a SuperButton. If the layout declares a different view type
    // there, this cast lookup fails when the holder is created.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", SuperButton.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsProductItemAdapter.ViewHolder target = this.target;
    // A null target marks the bindings as already released, so unbind works only once and a repeat
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvTag = null;
    target.tvAmount = null;
    target.tvNumber = null;
  }
}
