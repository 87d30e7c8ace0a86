/*
 * Turns a JSON product-package argument into display data. load(String) parses the package, then
 * load() takes the title from its name, reads the overflow text, and looks up each listed product
 * number in Pdu.dp to build courses. With no parsed package, load() returns at once and leaves
 * every display field unset.
 */
package com.eltavo.teacher.app.units.course.viewmodel;

import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class CoursePackageViewModel extends ApiStructure {
    public List<ProductBean> courses;
    public ProductBean productPackage;
    public String title, overflow;

    public void load(String pduArg) {
        this.productPackage = JsonUtil.toJSONObject(pduArg, ProductBean.class);

        load();
    }

    @Override
    public void load() {
        if (productPackage == null)
            return;

        title = productPackage.name;
        overflow = Pdu.dp.get("u.course_list.common.overflow");

        courses = new ArrayList<>();
        if (productPackage.product_nos == null)
            return;

        for (String no : productPackage.product_nos) {
            ProductBean course = JsonUtil.toJSONObject(Pdu.dp.get("p.product." + no), ProductBean.class);

            // A number whose lookup gives no parsed product is skipped, so courses can be shorter
            // than product_nos.
            if (course != null)
                courses.add(course);
        }
    }
}
