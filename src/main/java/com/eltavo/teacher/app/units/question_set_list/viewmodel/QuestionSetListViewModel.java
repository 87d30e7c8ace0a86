/*
 * Loads the question-set list screen: title, overflow text, the user's subject group and the
 * configured sort order, plus every product stored under "p.product" whose type is "question_set"
 * and that canShow allows. getFilterList then returns a new list filtered by subject and sorted by
 * the order key chosen in the UI. The static instance is set once load finishes, so getInstance
 * returns null before the first load.
 */
package com.eltavo.teacher.app.units.question_set_list.viewmodel;

import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.model.SubjectBean;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.units.course_list.viewmodel.CourseListViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuestionSetListViewModel extends ApiStructure {
    public String title;
    public String overflow;
    public List<SubjectBean> subjects;
    public List<ProductBean> courses;
    public CourseListViewModel.Order order;

    private static QuestionSetListViewModel instance;

    public static QuestionSetListViewModel getInstance() {
        return instance;
    }

    @Override
    public void load() {
        title = Pdu.dp.get("u.question_set_list.topbar.label.text");
        overflow = Pdu.dp.get("u.question_set_list.common.overflow");
        subjects = SubjectBean.getWithUserSubjectGroup();
        order = JSON.parseObject(Pdu.dp.get("u.question_set_list.main.order"), CourseListViewModel.Order.class);

        courses = new ArrayList<>();

        String data = Pdu.dp.get("p.product");

        // An empty value or the literal "{}" means no products, which leaves courses as an empty
        // list instead of parsing.
        if (!TextUtils.isEmpty(data) && !TextUtils.equals("{}", data)) {
            ProductBean productBean;
            // A LinkedHashMap keeps the stored key order, so courses holds the products in the
            // order they appear in the data.
            LinkedHashMap<String, String> map = JSON.parseObject(data, new TypeReference<LinkedHashMap<String, String>>() {
            });

            for (Map.Entry<String, String> entry : map.entrySet()) {
                productBean = JSON.parseObject(entry.getValue(), ProductBean.class);
                if (productBean.isTypeTrue("question_set")) {
                    if (productBean.canShow()) {
                        courses.add(productBean);
                    }
                }
            }
        }

        instance = this;
    }

    /**
     * The order parameter hides the order field, so sorting follows the caller's choice and not
     * the loaded default.
     */
    public List<ProductBean> getFilterList(String filterSubject, CourseListViewModel.Order.Content order) {
        List<ProductBean> productBeans = new ArrayList<>();
        if (courses != null && courses.size() > 0) {
            for (ProductBean item : courses) {
                // With an empty filter every product passes; otherwise a product passes if its
                // subject_key contains the filter or if it has no subject_key at all.
                if (TextUtils.isEmpty(filterSubject)) {
                    productBeans.add(item);
                } else {
                    // With filter "math", products tagged [math] and products with a null or empty
                    // subject_key are kept, while [english] is dropped.
                    if (item.subject_key != null && item.subject_key.size() > 0) {
                        if (item.subject_key.contains(filterSubject)) {
                            productBeans.add(item);
                        }
                    } else {
                        productBeans.add(item);
                    }
                }
            }
        } else {
            // Returns early with an empty list, so the sorting below is skipped when courses is
            // null or empty.
            return productBeans;
        }

        // Sorts by indexid descending first. Collections.sort is stable, so a later sort on
        // another key keeps indexid order among ties.
        Collections.sort(productBeans, (o1, o2) -> Integer.compare(o2.indexid, o1.indexid));

        if (order != null) {
            // A key not matched by any case leaves the list in indexid order.
            switch (order.key) {
                case "addtime":
                    Collections.sort(productBeans, (o1, o2) -> Integer.compare(o2.addtime, o1.addtime));
                    break;

                case "recommend":
                    Collections.sort(productBeans, (o1, o2) -> Integer.compare(o2.recommend, o1.recommend));
                    break;

                case "indexid":
                    Collections.sort(productBeans, (o1, o2) -> Integer.compare(o2.indexid, o1.indexid));
                    break;

                case "view_number":
                    // A missing or non-numeric view_number counts as 0.
                    Collections.sort(productBeans, (o1, o2) -> Integer.compare(CourseListViewModel.parseViewNumber(o2.view_number), CourseListViewModel.parseViewNumber(o1.view_number)));
                    break;

                case "usability":
                    for (int i = 0; i < productBeans.size(); i++) {
                        if (!productBeans.get(i).isFree()) {
                            // The i-- compensates for the shift after removal, so the element that
                            // moves into slot i is checked as well; the free products that remain
                            // keep their indexid order.
                            productBeans.remove(i--);
                        }
                    }
                    break;
            }
        }

        return productBeans;
    }

}
