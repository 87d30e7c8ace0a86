/*
 * Connects a RecommendItemAdapter.ViewHolder to its grid item. The constructor finds the cover,
 * tag, name and price views by id in the source view and stores them in the holder, and unbind
 * clears those four fields again.
 */
package com.eltavo.teacher.app.units.stores_product.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.eltavo.teacher.app.R;

public class RecommendItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendItemAdapter.ViewHolder target;

  @UiThread
  public RecommendItemAdapter$ViewHolder_ViewBinding(RecommendItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws here with the field named.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", SuperButton.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendItemAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvType = null;
    target.tvName = null;
    target.tvPrice = null;
  }
}
