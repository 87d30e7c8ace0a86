package com.eltavo.teacher.app.base;

import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.pdu.base.BaseUnitFragment;

/**
 * Base of the plain fragments (no unit data of their own).
 */
public abstract class BaseFragment extends BaseUnitFragment {
    protected BaseFragment instance = this;

    @Override
    public BaseUnit unitInstance() {
        return null;
    }

    @Override
    public void onConstructUnitData(boolean isServer, String unitData) {
    }

    /** Retry of a LoadSir status page. */
    @Override
    public void reload() {
    }
}
