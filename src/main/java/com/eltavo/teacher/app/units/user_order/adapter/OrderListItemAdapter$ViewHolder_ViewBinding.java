/*
 * Connects an order-list row holder to its views: order number, status, the nested product list,
 * the item-count text, the amount label and the amount. The constructor finds each view by id and
 * assigns it to the holder. unbind clears all six fields and drops the target, and it can succeed
 * only once.
 */
package com.eltavo.teacher.app.units.user_order.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class OrderListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderListItemAdapter.ViewHolder target;

  @UiThread
  public OrderListItemAdapter$ViewHolder_ViewBinding(OrderListItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    // The nested product list is bound as a RecyclerView. The holder gives it a layout manager and
    // an adapter later.
    target.recyclerProduct = Utils.findRequiredViewAsType(source, R.id.recycler_product, "field 'recyclerProduct'", RecyclerView.class);
    target.tvProductTotal = Utils.findRequiredViewAsType(source, R.id.tv_product_total, "field 'tvProductTotal'", TextView.class);
    target.tvAmountLabel = Utils.findRequiredViewAsType(source, R.id.tv_amount_label, "field 'tvAmountLabel'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListItemAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNo = null;
    target.tvOrderStatus = null;
    target.recyclerProduct = null;
    target.tvProductTotal = null;
    target.tvAmountLabel = null;
    target.tvAmount = null;
  }
}
