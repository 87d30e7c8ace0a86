/*
 * Binds a group row's view holder to its title TextView and nested RecyclerView when constructed,
 * and nulls both fields again in unbind so the holder no longer keeps the row's views.
 */
package com.eltavo.teacher.app.units.do_exercises.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class EexerciseSheetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EexerciseSheetAdapter.ViewHolder target;

  @UiThread
  public EexerciseSheetAdapter$ViewHolder_ViewBinding(EexerciseSheetAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Both lookups throw if the id is missing or the view has another type, so item_exercise_sheet
    // must contain both views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EexerciseSheetAdapter.ViewHolder target = this.target;
    // Bindings can be cleared once only; this throws on a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
  }
}
