/*
 * Builds the data for a course screen from keyed values: a title, two Button objects, and a
 * product list joined from Virtual records. Each call to load rebuilds everything, so myCourse
 * never carries entries over from an earlier load.
 */
package com.eltavo.teacher.app.units.mycourse.viewmodel;

import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCourseViewModel extends ApiStructure {

    public String title;

    public Button history;
    public Button cache;
    public List<ProductBean> myCourse;

    @Override
    public void load() {
        title = Pdu.dp.get("u.mycourse.topbar.title");
        history = JsonUtil.toJSONObject(Pdu.dp.get("u.mycourse.history"), Button.class);
        cache = JsonUtil.toJSONObject(Pdu.dp.get("u.mycourse.download"), Button.class);
        this.myCourse = new ArrayList<>();
        List<Virtual> virtualObjects = JsonUtil.toJSONArray(Pdu.dp.get("p.user.virtual_goods.course"), Virtual.class);
        // With no parsable records the list stays empty rather than null.
        if (virtualObjects != null) {
            for (Virtual v : virtualObjects) {
                // Each record's key picks its product, e.g. key "42" reads "p.product.42"; a null
                // product is skipped, otherwise the record's expiry is copied onto it.
                ProductBean pb = JsonUtil.toJSONObject(Pdu.dp.get("p.product." + v.key), ProductBean.class);
                if (pb != null) {
                    pb.expiry = v.expiry;
                    this.myCourse.add(pb);
                }
            }
        }
    }

    private static class Virtual {
        public String key;
        public String expiry;
    }
}
