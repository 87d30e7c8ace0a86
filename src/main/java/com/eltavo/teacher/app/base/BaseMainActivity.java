package com.eltavo.teacher.app.base;

import com.eltavo.teacher.app.pdu.base.BaseUnit;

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
}
