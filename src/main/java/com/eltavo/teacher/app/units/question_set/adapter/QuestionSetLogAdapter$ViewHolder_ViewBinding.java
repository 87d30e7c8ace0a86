/*
 * Connects QuestionSetLogAdapter.ViewHolder to its row layout. It finds six views by id and stores
 * each in the holder's field of the same role, and unbind releases them. The binding holds the
 * holder from construction until the single unbind call.
 */
package com.eltavo.teacher.app.units.question_set.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.eltavo.teacher.app.R;

public class QuestionSetLogAdapter$ViewHolder_ViewBinding implements Unbinder {

  private QuestionSetLogAdapter.ViewHolder target;

  @UiThread
  public QuestionSetLogAdapter$ViewHolder_ViewBinding(QuestionSetLogAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another type (such as tv_trial not being a SuperButton), ends in
    // an exception that names the field.
    target.ivTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_type_icon, "field 'ivTypeIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTrial = Utils.findRequiredViewAsType(source, R.id.tv_trial, "field 'tvTrial'", SuperButton.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivOperate = Utils.findRequiredViewAsType(source, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
    target.lockBackground = Utils.findRequiredViewAsType(source, R.id.lock_background, "field 'lockBackground'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionSetLogAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTypeIcon = null;
    target.tvName = null;
    target.tvTrial = null;
    target.tvDesc = null;
    target.ivOperate = null;
    target.lockBackground = null;
  }
}
