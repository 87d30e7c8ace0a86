/*
 * Binds the material TextView of a material row's view holder to tv_material when constructed, and
 * clears it again on unbind.
 */
package com.eltavo.teacher.app.units.do_exercises.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class ExerciseMaterialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExerciseMaterialAdapter.ViewHolder target;

  @UiThread
  public ExerciseMaterialAdapter$ViewHolder_ViewBinding(ExerciseMaterialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws at construction if item_exercise_material lacks a TextView with this id.
    target.tvMaterial = Utils.findRequiredViewAsType(source, R.id.tv_material, "field 'tvMaterial'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseMaterialAdapter.ViewHolder target = this.target;
    // Bindings can be cleared once only; a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMaterial = null;
  }
}
