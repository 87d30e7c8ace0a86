/*
 * Finds the icon ImageView and name TextView of one menu item when created, and nulls both fields
 * on unbind.
 */
package com.eltavo.teacher.app.units.home.blocks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class Menu$MenuItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Menu.MenuItemAdapter.ViewHolder target;

  @UiThread
  public Menu$MenuItemAdapter$ViewHolder_ViewBinding(Menu.MenuItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming its field, when the id is missing under source or the view is of
    // another class.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Menu.MenuItemAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
  }
}
