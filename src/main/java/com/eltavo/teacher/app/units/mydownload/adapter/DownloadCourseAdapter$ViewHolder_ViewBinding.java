/*
 * Connects the six view fields of a DownloadCourseAdapter.ViewHolder to the views of its item
 * layout, then clears them again on unbind. The constructor looks up each view by resource id
 * inside source and throws if one is missing or has the wrong type. unbind nulls every field and
 * can succeed only once per binding.
 */
package com.eltavo.teacher.app.units.mydownload.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.eltavo.teacher.app.R;

public class DownloadCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DownloadCourseAdapter.ViewHolder target;

  @UiThread
  public DownloadCourseAdapter$ViewHolder_ViewBinding(DownloadCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIco = Utils.findRequiredViewAsType(source, R.id.iv_ico, "field 'ivIco'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.linearParent = Utils.findRequiredViewAsType(source, R.id.linear_parent, "field 'linearParent'", LinearLayout.class);
    target.flDelete = Utils.findRequiredViewAsType(source, R.id.fl_delete, "field 'flDelete'", FrameLayout.class);
    target.messageSwipeMenu = Utils.findRequiredViewAsType(source, R.id.message_swipeMenu, "field 'messageSwipeMenu'", SwipeMenuLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local before the field is cleared, so its views can still be
    // released below; a second unbind finds null and throws.
    DownloadCourseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIco = null;
    target.tvName = null;
    target.tvDesc = null;
    target.linearParent = null;
    target.flDelete = null;
    target.messageSwipeMenu = null;
  }
}
