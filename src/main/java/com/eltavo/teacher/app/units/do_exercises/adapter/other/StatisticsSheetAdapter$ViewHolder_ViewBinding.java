/*
 * Looks up the title label and the nested RecyclerView of a StatisticsSheetAdapter group row
 * holder by id and stores them in the holder; unbind nulls both again.
 */
package com.eltavo.teacher.app.units.do_exercises.adapter.other;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class StatisticsSheetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StatisticsSheetAdapter.ViewHolder target;

  @UiThread
  public StatisticsSheetAdapter$ViewHolder_ViewBinding(StatisticsSheetAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsSheetAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails at the check above
    // instead of running a second time.
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
  }
}
