package com.eltavo.teacher.app.pdu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.eltavo.teacher.app.model.LifeDialogBean;
import com.eltavo.teacher.app.widget.dialog.LifeImageDialog;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pop-up ads of the main page. update() takes the list from "p.advertising.life_dialog"; open()
 * shows the first one (by indexid) that is inside its time window (starttime..endtime, epoch
 * seconds, 0 = open end) and due by its frequency, and records when it was shown (lastTime, kept
 * per id in the preferences "life_dialog"). Frequencies: once = never shown before; reboot = not
 * shown since the app last started ("reboot" in the preferences "common", written at start-up);
 * 1d/2d/3d = at least one, two or three days since last shown.
 */
public class LifeDialogHelper {
    private static LifeDialogHelper instance;
    private List<LifeDialogBean> dialogs = new ArrayList<>();

    public static synchronized LifeDialogHelper getInstance() {
        if (instance == null) {
            instance = new LifeDialogHelper();
        }
        return instance;
    }

    public void update() {
        List<LifeDialogBean> list = JSON.parseArray(Pdu.dp.get("p.advertising.life_dialog"), LifeDialogBean.class);
        dialogs = list == null ? new ArrayList<>() : list;
        Collections.sort(dialogs, (o1, o2) -> Integer.compare(o1.indexid, o2.indexid));
    }

    public void open(Activity activity) {
        if (activity.isFinishing()) return;
        SharedPreferences sp = activity.getSharedPreferences("life_dialog", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis() / 1000;
        Object started = activity.getSharedPreferences("common", Context.MODE_PRIVATE).getAll().get("reboot");
        long reboot = started instanceof Number ? ((Number) started).longValue() : 0;
        for (LifeDialogBean bean : dialogs) {
            bean.lastTime = (int) sp.getLong(bean.id, 0);
            if (canShow(bean, now, reboot)) {
                bean.lastTime = (int) now;
                sp.edit().putLong(bean.id, now).apply();
                new XPopup.Builder(activity).asCustom(new LifeImageDialog(activity, bean)).show();
                return;
            }
        }
    }

    /**
     * Whether the dialog is inside its window at now and due by its frequency (times in seconds).
     */
    static boolean canShow(LifeDialogBean bean, long now, long reboot) {
        if (bean.content == null || bean.content.isEmpty()) return false;
        if (now < bean.starttime || (bean.endtime != 0 && now > bean.endtime)) return false;
        if (TextUtils.equals(bean.freq, LifeDialogBean.FREQ_ONCE)) return bean.lastTime == 0;
        if (TextUtils.equals(bean.freq, LifeDialogBean.FREQ_REBOOT)) return bean.lastTime < reboot || bean.lastTime == 0;
        if (TextUtils.equals(bean.freq, LifeDialogBean.FREQ_1D)) return now - bean.lastTime >= 86400L;
        if (TextUtils.equals(bean.freq, LifeDialogBean.FREQ_2D)) return now - bean.lastTime >= 2 * 86400L;
        if (TextUtils.equals(bean.freq, LifeDialogBean.FREQ_3D)) return now - bean.lastTime >= 3 * 86400L;
        return false;
    }
}
