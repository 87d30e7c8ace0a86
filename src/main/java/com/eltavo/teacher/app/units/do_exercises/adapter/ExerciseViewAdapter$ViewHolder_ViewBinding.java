/*
 * Looks up the nine child views of a question row by id and stores them in the fields of
 * ViewHolder, then sets every one of them to null in unbind. Each findRequiredViewAsType call
 * checks that the view exists and has the expected class. A layout that lacks one of these ids
 * therefore fails when the holder is built, not on first use. The constructor has to run before
 * the holder reads any of these fields.
 */
package com.eltavo.teacher.app.units.do_exercises.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.do_exercises.widget.QAnalyzeView;
import com.eltavo.teacher.app.units.do_exercises.widget.QBaseInfoView;
import com.eltavo.teacher.app.units.do_exercises.widget.QMaterialView;
import com.eltavo.teacher.app.units.do_exercises.widget.QNotesView;
import com.eltavo.teacher.app.units.do_exercises.widget.QOptionsView;
import com.eltavo.teacher.app.units.do_exercises.widget.QStatisticsView;
import com.eltavo.teacher.app.units.do_exercises.widget.QTopicView;

public class ExerciseViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExerciseViewAdapter.ViewHolder target;

  @UiThread
  public ExerciseViewAdapter$ViewHolder_ViewBinding(ExerciseViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The description string is only used in the exception message when the lookup fails; it names
    // the field that could not be bound.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.baseInfo = Utils.findRequiredViewAsType(source, R.id.base_info, "field 'baseInfo'", QBaseInfoView.class);
    target.topic = Utils.findRequiredViewAsType(source, R.id.topic, "field 'topic'", QTopicView.class);
    target.options = Utils.findRequiredViewAsType(source, R.id.options, "field 'options'", QOptionsView.class);
    target.material = Utils.findRequiredViewAsType(source, R.id.material, "field 'material'", QMaterialView.class);
    target.btnOperate = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'btnOperate'", SuperButton.class);
    target.statistics = Utils.findRequiredViewAsType(source, R.id.statistics, "field 'statistics'", QStatisticsView.class);
    target.analyze = Utils.findRequiredViewAsType(source, R.id.analyze, "field 'analyze'", QAnalyzeView.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", QNotesView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind hits the null check above
    // and throws instead of clearing the fields a second time.
    this.target = null;

    target.refreshLayout = null;
    target.baseInfo = null;
    target.topic = null;
    target.options = null;
    target.material = null;
    target.btnOperate = null;
    target.statistics = null;
    target.analyze = null;
    target.notes = null;
  }
}
