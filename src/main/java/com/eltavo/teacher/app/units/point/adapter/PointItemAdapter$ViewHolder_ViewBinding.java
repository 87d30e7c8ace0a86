/*
 * Connects a PointItemAdapter.ViewHolder to its row view. The constructor finds twelve views under
 * source by id: ten are checked against a concrete type, and viewBorder and viewPerch are taken as
 * plain View. unbind() sets all twelve fields back to null. Utils.findRequiredViewAsType throws
 * when a view is missing or of another type, so the ids and types must stay in line with the row
 * layout the holder inflates.
 */
package com.eltavo.teacher.app.units.point.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.widget.CircleProgress;
import com.eltavo.teacher.app.widget.DashLineView;

public class PointItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PointItemAdapter.ViewHolder target;

  @UiThread
  public PointItemAdapter$ViewHolder_ViewBinding(PointItemAdapter.ViewHolder target, View source) {
    // target is kept only so unbind() can find the holder whose fields it must clear.
    this.target = target;

    target.viewLine = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'viewLine'", DashLineView.class);
    target.btnFold = Utils.findRequiredViewAsType(source, R.id.btn_fold, "field 'btnFold'", SuperButton.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.progressExercise = Utils.findRequiredViewAsType(source, R.id.progress_exercise, "field 'progressExercise'", CircleProgress.class);
    target.ivExercise = Utils.findRequiredViewAsType(source, R.id.iv_exercise, "field 'ivExercise'", ImageView.class);
    target.btnExercise = Utils.findRequiredViewAsType(source, R.id.btn_exercise, "field 'btnExercise'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.viewBorder = Utils.findRequiredView(source, R.id.view_border, "field 'viewBorder'");
    target.viewPerch = Utils.findRequiredView(source, R.id.view_perch, "field 'viewPerch'");
    target.linearFold = Utils.findRequiredViewAsType(source, R.id.linear_fold, "field 'linearFold'", RelativeLayout.class);
    target.btnLock = Utils.findRequiredViewAsType(source, R.id.btn_lock, "field 'btnLock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointItemAdapter.ViewHolder target = this.target;
    // Any unbind() call after the first fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the twelve fields set in the constructor, so the holder no longer refers to
    // the row's views, including the nested RecyclerView.
    target.viewLine = null;
    target.btnFold = null;
    target.tvName = null;
    target.tvDesc = null;
    target.progressExercise = null;
    target.ivExercise = null;
    target.btnExercise = null;
    target.recyclerView = null;
    target.viewBorder = null;
    target.viewPerch = null;
    target.linearFold = null;
    target.btnLock = null;
  }
}
