/*
 * Binds the three views of an address row holder by id from the row's root view. If a required
 * view is missing or has the wrong type, the lookup fails with an error that names the field.
 * unbind nulls those fields and drops the holder, and a second unbind throws
 * IllegalStateException.
 */
package com.eltavo.teacher.app.units.address.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.utils.TagTextView;

public class AddressItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressItemAdapter.ViewHolder target;

  @UiThread
  public AddressItemAdapter$ViewHolder_ViewBinding(AddressItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field names appear only in the error raised when the view is absent.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TagTextView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAddress = null;
    target.btnEdit = null;
  }
}
