/*
 * Links each view field of NewsItemAdapter.ViewHolder to its view by id, and nulls the fields
 * again on unbind. The constructor must run on the UI thread with a view that has every listed id,
 * because a missing or mistyped view makes findRequiredViewAsType throw.
 */
package com.eltavo.teacher.app.units.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class NewsItemAdapter$ViewHolder_ViewBinding implements Unbinder {

  private NewsItemAdapter.ViewHolder target;

  @UiThread
  public NewsItemAdapter$ViewHolder_ViewBinding(NewsItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnLike'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsItemAdapter.ViewHolder target = this.target;
    // Unbind may run only once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the holder's hold on the row's views.
    target.ivCover = null;
    target.tvTitle = null;
    target.tvBrowse = null;
    target.tvComment = null;
    target.tvLike = null;
    target.btnLike = null;
    target.tvTime = null;
  }
}
