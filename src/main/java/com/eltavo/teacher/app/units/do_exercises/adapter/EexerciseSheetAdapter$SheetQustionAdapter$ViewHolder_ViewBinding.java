/*
 * Binds the number TextView of a question cell's view holder to the tv_text view when constructed,
 * and clears that field on unbind so the holder stops referencing the view.
 */
package com.eltavo.teacher.app.units.do_exercises.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class EexerciseSheetAdapter$SheetQustionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EexerciseSheetAdapter.SheetQustionAdapter.ViewHolder target;

  @UiThread
  public EexerciseSheetAdapter$SheetQustionAdapter$ViewHolder_ViewBinding(EexerciseSheetAdapter.SheetQustionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if tv_text is absent from the cell layout or is not a
    // TextView, so a layout change shows up at construction.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EexerciseSheetAdapter.SheetQustionAdapter.ViewHolder target = this.target;
    // Because target was nulled by the first call, a second unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
  }
}
