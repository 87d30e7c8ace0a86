/*
 * View model for the study screen: load() reads the four topbar titles and the source value from
 * Pdu.dp by fixed keys, then stores the result of a submit queue call.
 */
package com.eltavo.teacher.app.units.study.viewmodel;

import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.units.study.model.StudyBaseBean;

public class StudyViewModel extends ApiStructure {
    public String source;

    public String vod_title;
    public String live_title;
    public String voice_title;
    public String ebook_title;
    public StudyBaseBean studyBase;

    public String curSubmitProgressPath;

    @Override
    public void load() {
        vod_title = Pdu.dp.get("u.study.topbar.vod_title");
        live_title = Pdu.dp.get("u.study.topbar.live_title");
        voice_title = Pdu.dp.get("u.study.topbar.voice_title");
        ebook_title = Pdu.dp.get("u.study.topbar.ebook_title");

        source = Pdu.dp.get("u.study.main.source");
        // Keeps what newSubmitQueue("all") returns; each load() call repeats this call and
        // replaces the stored path.
        curSubmitProgressPath = Pdu.dp.newSubmitQueue("all");
    }
}
