package com.eltavo.teacher.app.base;

import com.eltavo.teacher.app.pdu.base.BaseUnitFragment;

/**
 * Base of the tabs of the main container.
 */
public abstract class BaseMainFragment extends BaseUnitFragment {
}
