/*
 * Butter Knife binding for the child button holder: the constructor finds btn_subject_group in the
 * item view and assigns it to the holder, and unbind() clears it once.
 */
package com.eltavo.teacher.app.units.subjectgroup.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.eltavo.teacher.app.R;

public class SubjectGroupAdapter$SubjectGroupChildAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SubjectGroupAdapter.SubjectGroupChildAdapter.ViewHolder target;

    @UiThread
    public SubjectGroupAdapter$SubjectGroupChildAdapter$ViewHolder_ViewBinding(SubjectGroupAdapter.SubjectGroupChildAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the view or the view is not a
        // SuperButton; the quoted string names the field in that error.
        target.btnSubjectGroup = Utils.findRequiredViewAsType(source, R.id.btn_subject_group, "field 'btnSubjectGroup'", SuperButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubjectGroupAdapter.SubjectGroupChildAdapter.ViewHolder target = this.target;
        // Nulling target on the first call makes a second unbind() throw; clearing btnSubjectGroup
        // then drops the holder's reference to the view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSubjectGroup = null;
    }
}
