package com.eltavo.teacher.app.units.question.blocks;

import android.content.Context;

/**
 * Fallback block of the question page; the same as the home page's.
 */
public class Unknow extends com.eltavo.teacher.app.units.home.blocks.Unknow {

    public Unknow(Context context) {
        super(context);
    }
}
