/*
 * Wires the views of one history-course row into its holder's fields by id, and releases them
 * again. The constructor fills all nine fields from the row's root view. unbind clears the same
 * nine fields and may run only once per binding, because it drops its target before clearing them.
 */
package com.eltavo.teacher.app.units.history.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.widget.CircleProgress;

/**
 * ButterKnife.bind on the holder finds this class by its name, so renaming either class breaks
 * that lookup.
 */
public class HistoryCouresAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryCouresAdapter.ViewHolder target;

  @UiThread
  public HistoryCouresAdapter$ViewHolder_ViewBinding(HistoryCouresAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has a different type, and
    // the quoted field name appears in that error.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", SuperButton.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_desc, "field 'tvItemDesc'", TextView.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", ImageView.class);
    target.progressExercise = Utils.findRequiredViewAsType(source, R.id.progress_exercise, "field 'progressExercise'", CircleProgress.class);
    target.ivExercise = Utils.findRequiredViewAsType(source, R.id.iv_exercise, "field 'ivExercise'", ImageView.class);
    target.btnExercise = Utils.findRequiredViewAsType(source, R.id.btn_exercise, "field 'btnExercise'", RelativeLayout.class);
    target.btnHandle = Utils.findRequiredViewAsType(source, R.id.btn_handle, "field 'btnHandle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryCouresAdapter.ViewHolder target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind throws here rather
    // than touching a holder whose views are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvName = null;
    target.tvItemName = null;
    target.tvItemDesc = null;
    target.btnPlay = null;
    target.progressExercise = null;
    target.ivExercise = null;
    target.btnExercise = null;
    target.btnHandle = null;
  }
}
