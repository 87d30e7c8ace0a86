package com.eltavo.teacher.app.base;

import androidx.fragment.app.Fragment;

import com.eltavo.teacher.app.event.SubjectGroupEvent;
import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.pdu.base.BaseUnitFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the main container: units whose containerKey is "main" are shown through changeFragment.
 */
public abstract class BaseMainActivity extends BaseActivity {

    /** Shows unit as the current tab; the container picks the tab from the unit's key. */
    public void changeFragment(BaseUnit unit) {
    }

    @Override
    public BaseUnit unitInstance() {
        return null;
    }

    @Override
    public void onConstructUnitData(boolean isServer, String unitData) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** Another subject group was chosen (SubjectGroupActivity posts it sticky): the tabs build their data again. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSubjectGroupChanged(SubjectGroupEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseUnitFragment && f.getView() != null) ((BaseUnitFragment) f).constructUnitData();
        }
    }
}
