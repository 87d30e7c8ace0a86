/*
 * Connects a StoresItemAdapter.ViewHolder to its item layout. The constructor looks up six views
 * by id in the source view and stores each in the matching holder field, and unbind drops those
 * references so the holder no longer keeps the views alive.
 */
package com.eltavo.teacher.app.units.stores.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.eltavo.teacher.app.R;

public class StoresItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoresItemAdapter.ViewHolder target;

  @UiThread
  public StoresItemAdapter$ViewHolder_ViewBinding(StoresItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // is not of the given class, so the layout must contain all six ids with matching types.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", SuperButton.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvBuyNumber = Utils.findRequiredViewAsType(source, R.id.tv_buy_number, "field 'tvBuyNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoresItemAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind call detectable, so it throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvType = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.tvBuyNumber = null;
  }
}
