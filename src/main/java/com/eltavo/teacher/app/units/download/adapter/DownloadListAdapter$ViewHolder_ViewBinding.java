/*
 * Connects a download list row's views to the fields of DownloadListAdapter.ViewHolder through
 * ButterKnife. The constructor looks up each view by id inside the row and assigns it, and unbind
 * clears those fields again.
 */
package com.eltavo.teacher.app.units.download.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.eltavo.teacher.app.R;

public class DownloadListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DownloadListAdapter.ViewHolder target;

  @UiThread
  public DownloadListAdapter$ViewHolder_ViewBinding(DownloadListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the row or the view has a different
    // type, so the layout must contain all eight ids with these classes.
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.progressDownload = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'progressDownload'", ProgressBar.class);
    target.tvDownloadStatus = Utils.findRequiredViewAsType(source, R.id.tv_download_status, "field 'tvDownloadStatus'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.btnOperate = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'btnOperate'", SuperButton.class);
    target.flDelete = Utils.findRequiredViewAsType(source, R.id.fl_delete, "field 'flDelete'", FrameLayout.class);
    target.messageSwipeMenu = Utils.findRequiredViewAsType(source, R.id.message_swipeMenu, "field 'messageSwipeMenu'", SwipeMenuLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadListAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's references to the row's views.
    target.ivStatus = null;
    target.tvName = null;
    target.progressDownload = null;
    target.tvDownloadStatus = null;
    target.tvSize = null;
    target.btnOperate = null;
    target.flDelete = null;
    target.messageSwipeMenu = null;
  }
}
