/*
 * Loads what the point screen needs from Pdu.dp: a title, the user's subject key, then that
 * subject and its point list parsed from JSON. If the stored subject key is empty, the first
 * subject returned by SubjectBean.getWithUserSubjectGroup is used instead.
 */
package com.eltavo.teacher.app.units.point.viewmodel;

import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.model.PointItemBean;
import com.eltavo.teacher.app.model.SubjectBean;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.utils.JsonUtil;

import java.util.List;

public class PointViewModel extends ApiStructure {
    public String title;
    public String subjectKey;
    public SubjectBean subject;
    public List<PointItemBean> points;

    @Override
    public void load() {
        title = Pdu.dp.get("u.point.topbar.title");
        subjectKey = Pdu.dp.get("p.user.profile.subject");
        // If the fallback list is also empty, subjectKey keeps its empty value and both lookups
        // below are built from it.
        if (TextUtils.isEmpty(subjectKey)) {
            List<SubjectBean> subjectBeans = SubjectBean.getWithUserSubjectGroup();
            if (subjectBeans.size() > 0) {
                subjectKey = subjectBeans.get(0).key;
            }
        }
        // The lookup keys are built from subjectKey, so they must come after the fallback has
        // chosen the key.
        subject = JsonUtil.toJSONObject(Pdu.dp.get("p.subject." + subjectKey), SubjectBean.class);
        points = JsonUtil.toJSONArray(Pdu.dp.get("p.point." + subjectKey), PointItemBean.class);
    }
}
