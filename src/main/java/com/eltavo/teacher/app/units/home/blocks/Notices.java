package com.eltavo.teacher.app.units.home.blocks;

import android.content.Context;

import com.eltavo.teacher.app.units.home.model.NoticeBean;

/**
 * The home-page notice block: the question page's block, keeping the notices meant for home. One
 * shared instance is created by init and dropped by destory.
 */
public class Notices extends com.eltavo.teacher.app.units.question.blocks.Notices {

    private static Notices instance;

    public Notices(Context mContext) {
        super(mContext);
    }

    public static synchronized Notices init(Context mContext) {
        if (instance == null) {
            instance = new Notices(mContext);
        }
        return instance;
    }

    public static synchronized Notices getInstance() {
        return instance;
    }

    @Override
    protected boolean canShow(NoticeBean notice) {
        return notice.canShowHome();
    }

    public static void destory() {
        instance = null;
    }
}
