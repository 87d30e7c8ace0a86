/*
 * Butter Knife binding for the outer group row holder: the constructor finds the profession
 * TextView and the nested RecyclerView in the item view and assigns them, and unbind() clears both
 * once.
 */
package com.eltavo.teacher.app.units.subjectgroup.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavo.teacher.app.R;

public class SubjectGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SubjectGroupAdapter.ViewHolder target;

    @UiThread
    public SubjectGroupAdapter$ViewHolder_ViewBinding(SubjectGroupAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, with the quoted
        // field name in the message.
        target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubjectGroupAdapter.ViewHolder target = this.target;
        // target is nulled before the fields are cleared, so any later unbind() call fails here
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProfession = null;
        target.recyclerView = null;
    }
}
