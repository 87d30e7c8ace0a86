/*
 * Connects the eleven view fields of BlockPointItemAdapter.ViewHolder to views found by id in the
 * given item view, and sets them back to null in unbind. The ids and types match the holder's
 * @BindView fields, and ButterKnife.bind in the holder's constructor runs this binding.
 */
package com.eltavo.teacher.app.units.question.adapter;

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
import com.eltavo.teacher.app.widget.DashLineView;
import com.eltavo.teacher.app.widget.StarBar;

public class BlockPointItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind runs; null afterwards means the bindings are already cleared.
   */
  private BlockPointItemAdapter.ViewHolder target;

  @UiThread
  public BlockPointItemAdapter$ViewHolder_ViewBinding(BlockPointItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted field name appears in that error message.
    target.viewLine = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'viewLine'", DashLineView.class);
    // viewPerch and viewBorder are plain View fields, so they are found by id with no type check.
    target.viewPerch = Utils.findRequiredView(source, R.id.view_perch, "field 'viewPerch'");
    target.btnFold = Utils.findRequiredViewAsType(source, R.id.btn_fold, "field 'btnFold'", SuperButton.class);
    target.linearFold = Utils.findRequiredViewAsType(source, R.id.linear_fold, "field 'linearFold'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.starBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'starBar'", StarBar.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.btnLock = Utils.findRequiredViewAsType(source, R.id.btn_lock, "field 'btnLock'", ImageView.class);
    target.btnExercise = Utils.findRequiredViewAsType(source, R.id.btn_exercise, "field 'btnExercise'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewBorder = Utils.findRequiredView(source, R.id.view_border, "field 'viewBorder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockPointItemAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding keeps no link to the
    // holder.
    this.target = null;

    // Nulling every field lets the holder stop holding on to its views.
    target.viewLine = null;
    target.viewPerch = null;
    target.btnFold = null;
    target.linearFold = null;
    target.tvName = null;
    target.starBar = null;
    target.tvDesc = null;
    target.btnLock = null;
    target.btnExercise = null;
    target.recyclerView = null;
    target.viewBorder = null;
  }
}
