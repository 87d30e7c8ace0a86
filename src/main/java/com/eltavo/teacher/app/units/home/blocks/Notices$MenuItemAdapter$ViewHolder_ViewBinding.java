package com.eltavo.teacher.app.units.home.blocks;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class Notices$MenuItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Notices.MenuItemAdapter.ViewHolder target;

  @UiThread
  public Notices$MenuItemAdapter$ViewHolder_ViewBinding(Notices.MenuItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every view here is required. A missing id or a wrong view type throws while the row is
    // created.
    target.ivNoticeIcon = Utils.findRequiredViewAsType(source, R.id.iv_notice_icon, "field 'ivNoticeIcon'", ImageView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.ivNoticeArrow = Utils.findRequiredViewAsType(source, R.id.iv_notice_arrow, "field 'ivNoticeArrow'", ImageView.class);
    // setData applies the row background to this view, so it must exist as a LinearLayout.
    target.linearParent = Utils.findRequiredViewAsType(source, R.id.linear_parent, "field 'linearParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Notices.MenuItemAdapter.ViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNoticeIcon = null;
    target.tvNotice = null;
    target.ivNoticeArrow = null;
    target.linearParent = null;
  }
}
