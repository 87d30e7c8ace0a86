/*
 * Binds the title, cover image, description and nested RecyclerView of the special block to its
 * holder by view id, and nulls all four on unbind. Each required lookup throws, naming the field,
 * when its id is absent or the view has another type.
 */
package com.eltavo.teacher.app.units.home.blocks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class Special$ViewHolder_ViewBinding implements Unbinder {
  private Special.ViewHolder target;

  @UiThread
  public Special$ViewHolder_ViewBinding(Special.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Special.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws rather than nulling the fields twice.
    this.target = null;

    target.tvTitle = null;
    target.ivCover = null;
    target.tvDesc = null;
    target.recyclerView = null;
  }
}
