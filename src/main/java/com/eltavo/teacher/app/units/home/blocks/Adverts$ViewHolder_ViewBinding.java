/*
 * Connects the banner field of an Adverts row holder to its carousel view on construction, and
 * clears that field when unbind is called.
 */
package com.eltavo.teacher.app.units.home.blocks;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;
import com.zhouwei.mzbanner.MZBannerView;

public class Adverts$ViewHolder_ViewBinding implements Unbinder {
  private Adverts.ViewHolder target;

  @UiThread
  public Adverts$ViewHolder_ViewBinding(Adverts.ViewHolder target, View source) {
    this.target = target;

    // Looks up R.id.banner under source and casts it to MZBannerView, throwing with the field name
    // in the message if the view is absent.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MZBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Adverts.ViewHolder target = this.target;
    // Unbind works once only; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
