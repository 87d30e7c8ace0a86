/*
 * Finds seven views of one news item (cover image, title, browse, comment and like counts, like
 * button layout and time) and stores them in the holder. unbind nulls the same seven fields.
 */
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

public class News$NewsItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private News.NewsItemAdapter.ViewHolder target;

  @UiThread
  public News$NewsItemAdapter$ViewHolder_ViewBinding(News.NewsItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming its field, when the id is absent under source or the view is of
    // another class.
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
    News.NewsItemAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call nulls target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.tvBrowse = null;
    target.tvComment = null;
    target.tvLike = null;
    target.btnLike = null;
    target.tvTime = null;
  }
}
