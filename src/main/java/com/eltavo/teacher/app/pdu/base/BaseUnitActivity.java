package com.eltavo.teacher.app.pdu.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity layer of the units: how a unit's data is constructed (BaseUnit.construct).
 */
public abstract class BaseUnitActivity extends AppCompatActivity {
    /** Unit data is the unit's subtree u.&lt;unitKey&gt; of Pdu.dp. */
    public static final String LOCAL = "local";
    /** Unit data is the reply of &lt;unitKey&gt;/init, called with the unit's param. */
    public static final String SERVER = "server";

    public BaseUnit baseUnit;

    public abstract BaseUnit unitInstance();

    public abstract void onConstructUnitData(boolean isServer, String unitData);
}
