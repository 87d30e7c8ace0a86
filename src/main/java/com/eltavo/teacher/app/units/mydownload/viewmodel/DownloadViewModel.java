/*
 * Turns finished downloads into course objects for the download screens and holds their top-bar
 * texts. getDownloadCourses groups completed cached videos by product number and attaches each
 * group to a ProductBean parsed from that product's JSON. getDownloadCourse rebuilds that whole
 * list and picks one course by number. load only fills the four title fields and is independent of
 * the course methods.
 */
package com.eltavo.teacher.app.units.mydownload.viewmodel;

import android.text.TextUtils;
import android.util.ArrayMap;

import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.units.download.model.DownloadModule;
import com.eltavo.teacher.app.units.download.model.VCacheBean;
import com.eltavo.teacher.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadViewModel extends ApiStructure {

    public String title;
    public String menu;

    public String detailTitle;
    public String detailMenu;

    @Override
    public void load() {
        title = Pdu.dp.get("u.mydownload.main.topbar.title");
        menu = Pdu.dp.get("u.mydownload.main.topbar.right.title");

        detailTitle = Pdu.dp.get("u.mydownload.detail.topbar.title");
        detailMenu = Pdu.dp.get("u.mydownload.detail.topbar.right.title");
    }

    // 所有已下载的课程
    public List<ProductBean> getDownloadCourses() {
        List<ProductBean> courses = new ArrayList<>();

        List<VCacheBean> complete = DownloadModule.getInstance().getAllCompleteTask2VCache();
        // 已完成的课程
        if (complete != null && complete.size() > 0) {
            // 将视频加入到产品数据中
            Map<String, List<VCacheBean>> maps = new ArrayMap<>();
            for (VCacheBean bean : complete) {
                if (bean == null) continue;
                List<VCacheBean> beans;
                // The first video seen for a product number creates its list, and later videos for
                // the same number append to that list.
                if (maps.get(bean.productNo) == null) {
                    beans = new ArrayList<>();
                } else {
                    beans = maps.get(bean.productNo);
                }
                beans.add(bean);
                maps.put(bean.productNo, beans);
            }

            for (Map.Entry<String, List<VCacheBean>> e : maps.entrySet()) {
                // A product whose JSON is missing or does not parse yields null and is skipped, so
                // its downloaded videos are not listed.
                ProductBean pb = JsonUtil.toJSONObject(Pdu.dp.get("p.product." + e.getKey()), ProductBean.class);
                if (pb == null) continue;
                pb.cacheVideos = e.getValue();
                courses.add(pb);
            }
        }
        return courses;
    }

    /**
     * Returns null when no downloaded course has this number. The full course list is rebuilt on
     * every call.
     */
    public ProductBean getDownloadCourse(String productNo) {
        List<ProductBean> courses = getDownloadCourses();
        ProductBean result = null;
        for (ProductBean pb : courses) {
            // TextUtils.equals also matches when both numbers are null.
            if (TextUtils.equals(productNo, pb.no)) {
                result = pb;
                break;
            }
        }
        return result;
    }
}
