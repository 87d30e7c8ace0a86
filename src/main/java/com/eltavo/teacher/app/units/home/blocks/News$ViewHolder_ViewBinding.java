/*
 * Connects a News block holder's header title, "more" text view and inner RecyclerView when
 * created, and nulls all three on unbind.
 */
package com.eltavo.teacher.app.units.home.blocks;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class News$ViewHolder_ViewBinding implements Unbinder {
  private News.ViewHolder target;

  @UiThread
  public News$ViewHolder_ViewBinding(News.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", TextView.class);
    // This numeric id is the same literal as in News.ViewHolder's @BindView, so the two must
    // change together.
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131296914, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    News.ViewHolder target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnMore = null;
    target.recyclerView = null;
  }
}
