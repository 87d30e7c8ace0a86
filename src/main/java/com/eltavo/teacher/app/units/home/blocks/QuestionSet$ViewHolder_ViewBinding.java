/*
 * Binds the title, the more button and the nested RecyclerView of the question-set block to its
 * holder by view id, and nulls them on unbind. btnMore is looked up as a TextView, so the view
 * behind btn_more must be a TextView or a subclass of it.
 */
package com.eltavo.teacher.app.units.home.blocks;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class QuestionSet$ViewHolder_ViewBinding implements Unbinder {
  private QuestionSet.ViewHolder target;

  @UiThread
  public QuestionSet$ViewHolder_ViewBinding(QuestionSet.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionSet.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind hit the already-cleared check.
    this.target = null;

    target.tvTitle = null;
    target.btnMore = null;
    target.recyclerView = null;
  }
}
