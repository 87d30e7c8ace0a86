/*
 * Links each view field of MyQuestionSetItemAdapter.LineViewHolder to its view in the row layout,
 * and clears those fields again on unbind. The constructor must run on the UI thread with a view
 * that contains every listed id. Utils.findRequiredViewAsType throws if an id is absent or has the
 * wrong type, and its message names the field.
 */
package com.eltavo.teacher.app.units.myquestion_set.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.eltavo.teacher.app.R;

public class MyQuestionSetItemAdapter$LineViewHolder_ViewBinding implements Unbinder {

  private MyQuestionSetItemAdapter.LineViewHolder target;

  @UiThread
  public MyQuestionSetItemAdapter$LineViewHolder_ViewBinding(
      MyQuestionSetItemAdapter.LineViewHolder target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", SuperButton.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.recyclerTeacher = Utils.findRequiredViewAsType(source, R.id.recycler_teacher, "field 'recyclerTeacher'", RecyclerView.class);
    target.tvLearnProgress = Utils.findRequiredViewAsType(source, R.id.tv_learn_progress, "field 'tvLearnProgress'", TextView.class);
    target.tvModus = Utils.findRequiredViewAsType(source, R.id.tv_modus, "field 'tvModus'", TextView.class);
    target.btn_start = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btn_start'", SuperButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuestionSetItemAdapter.LineViewHolder target = this.target;
    // Unbind may run only once. Clearing target marks the binding as used, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views after unbinding.
    target.tvType = null;
    target.tvName = null;
    target.tvDesc = null;
    target.recyclerTeacher = null;
    target.tvLearnProgress = null;
    target.tvModus = null;
    target.btn_start = null;
  }
}
