/*
 * Builds the course list screen's state from values read through Pdu.dp and hands out filtered,
 * sorted copies of its courses. load fills the top bar buttons, the flattened subject group
 * children, the sort options, the course products and the visible banners. It then publishes
 * itself as the static instance, so getInstance returns null until a load has finished. The other
 * methods only read what load filled.
 */
package com.eltavo.teacher.app.units.course_list.viewmodel;

import android.text.TextUtils;
import android.util.Log;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.orhanobut.logger.Logger;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.model.SubjectGroupBean;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.units.home.model.Banner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CourseListViewModel extends ApiStructure {
    private static CourseListViewModel instance;
    public static CourseListViewModel getInstance() {
        return instance;
    }

    public String title;
    public Button mine;
    public Button identity;
    public String overflow;
    public List<Banner> banners;
    public List<SubjectGroupBean.ChildBean> groups = new ArrayList<>();
    public Order order;
    public List<ProductBean> courses;

    @Override
    public void load() {
        title = Pdu.dp.get("u.course_list.topbar.label.text");
        overflow = Pdu.dp.get("u.course_list.common.overflow");
        JSONObject obj = Pdu.dp.getJsonObject("u.course_list.topbar.right.mycourse");
        if (obj != null) {
            mine = new Button();
            // Both buttons get an empty label and keep only the cmd from their JSON object; a
            // button with no object stays null.
            mine.text = "";
            mine.cmd = Pdu.dp.getJsonData(obj, "cmd");
        }
        obj = Pdu.dp.getJsonObject("u.course_list.topbar.right.identity");
        if (obj != null) {
            identity = new Button();
            identity.text = "";
            identity.cmd = Pdu.dp.getJsonData(obj, "cmd");
        }

        List<SubjectGroupBean> subjectBeans = new ArrayList<>();
        JSONArray array = Pdu.dp.getJsonArray("p.subjectgroup");
        if (array != null) {
            subjectBeans = array.toJavaList(SubjectGroupBean.class);
        }
        // Rebuilt on each load, so reloading replaces groups instead of appending to them; a
        // subject group with a null child list adds nothing.
        groups = new ArrayList<>();
        for (SubjectGroupBean subjectGroupBean : subjectBeans) {
            if (subjectGroupBean.child != null) {
                groups.addAll(subjectGroupBean.child);
            }
        }

        String str = Pdu.dp.get("u.course_list.main.order");
        order = JSON.parseObject(str, Order.class);

        courses = new ArrayList<>();
        str = Pdu.dp.get("p.product");
        if (!TextUtils.isEmpty(str) && !TextUtils.equals("{}", str)) {
            // LinkedHashMap keeps the products in the order their keys appear; each value is
            // itself a JSON string, parsed again into a ProductBean.
            Map<String, String> map = JSON.parseObject(str, new TypeReference<LinkedHashMap<String, String>>() {
            });
            for (Map.Entry<String, String> entry : map.entrySet()) {
                ProductBean productBean = JSON.parseObject(entry.getValue(), ProductBean.class);
                Logger.d(productBean.name + "  " + productBean.canShow());
                if (productBean.isTypeTrue("course") || productBean.isTypeTrue("course_package")) {
                    courses.add(productBean);
                }

            }
        }

        array = Pdu.dp.getJsonArray("p.advertising.course_banner");
        if (array != null) {
            if(array.size() > 0){
                banners = array.toJavaList(Banner.class);
                // Removing at i and then stepping i back makes the next pass check the element
                // that shifted into slot i, so adjacent hidden banners are both removed.
                for (int i = 0; i < banners.size(); i++) {
                    if(!banners.get(i).canShowHome()) {
                        banners.remove(i--);
                    }

                }
            }
        }
        // If no banner list was assigned, banners becomes an empty list, so it is not null once
        // load has run.
        if(banners == null) {
            banners = new ArrayList<>();
        }
        // Set last, so getInstance only exposes a fully loaded model.
        instance = this;
    }

    /**
     * Works on a new list, so courses itself is never reordered. A null or empty key keeps every
     * course; otherwise a course stays when its sg_key contains the key or when it has no sg_key.
     * For key "math", sg_key [math, eng] stays, [eng] is dropped and a null sg_key stays.
     */
    public List<ProductBean> getFilterCourseList(String key, Order.Content orderBy) {
        List<ProductBean> filterList = new ArrayList<>();

        if (courses != null && courses.size() > 0) {
            for (ProductBean productBean : courses) {
                Log.d("loper7", "p->" + productBean.name);
                if (TextUtils.isEmpty(key)) {
                    filterList.add(productBean);
                } else {
                    if (productBean.sg_key != null && productBean.sg_key.size() > 0) {
                        if (productBean.sg_key.contains(key)) {
                            filterList.add(productBean);
                        }
                    } else {
                     filterList.add(productBean);
                    }
                }
            }
            //默认按照 indexid排序
            Collections.sort(filterList, (o1, o2) -> Integer.compare(o1.indexid, o2.indexid));
            // Collections.sort is stable, so the indexid sort above breaks ties in the sorts
            // below, and a null orderBy keeps plain indexid order.
            if (orderBy != null) {
                //排序
                switch (orderBy.key) {
                    case "addtime":
                        // o2 is compared with o1, so larger addtime values come first.
                        Collections.sort(filterList, (o1, o2) -> Integer.compare(o2.addtime, o1.addtime));
                        break;
                    case "view_number":
                        // view_number is a string and is parsed on every comparison. A missing or
                        // non-numeric value counts as 0.
                        Collections.sort(filterList, (o1, o2) -> Integer.compare(parseViewNumber(o2.view_number), parseViewNumber(o1.view_number)));
                        break;
                    case "recommend":
                        Collections.sort(filterList, (o1, o2) -> Integer.compare(o2.recommend, o1.recommend));
                        break;
                    case "usability":
                        // Filters rather than sorts: courses that are not free are removed by the
                        // same step-back loop, and the rest keep indexid order.
                        for (int i = 0; i < filterList.size(); i++) {
                            if (!filterList.get(i).isFree()) {
                                filterList.remove(i--);
                            }
                        }
                        break;
                    case "indexid":
                    default:
                        Collections.sort(filterList, (o1, o2) -> Integer.compare(o1.indexid, o2.indexid));
                        break;
                }
            }

        }

        return filterList;
    }

    /**
     * "42" gives 42, while "4.2", "42a" or a value beyond int range gives 0.
     */
    public static int parseViewNumber(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns the index of the first group whose key equals the stored profile subject group, or 0
     * when groups is empty or none matches; keys [a, b, c] with a stored "b" give 1.
     */
    public int getCheckSubjectGroupPosition() {
        if (groups.size() <= 0)
            return 0;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).key.equals(Pdu.dp.get("p.user.profile.subjectgroup"))) {
                return i;
            }
        }
        return 0;

    }

    public static class Order {
        public String label;

        public List<Content> content;

        public static class Content {
            public String key;
            public String name;
        }
    }
}
