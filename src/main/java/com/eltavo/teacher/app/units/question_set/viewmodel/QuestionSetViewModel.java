/*
 * Builds the screen state for a single question-set product from configuration values read through
 * Pdu.dp and from the product record stored under "p.product." plus the product number. A caller
 * sets productNo through load(String), which then runs load() to fill the title, the top-bar
 * flags, the shared Common texts and the product itself. If no product is found, the screen shows
 * a toast and navigates back, and the static instance is left untouched. The button-text and
 * collect-icon getters read product and common, so they are only meaningful after a successful
 * load.
 */
package com.eltavo.teacher.app.units.question_set.viewmodel;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.units.course.viewmodel.CourseViewModel;
import com.eltavo.teacher.app.utils.JsonUtil;
import com.eltavo.teacher.app.utils.RouteHelper;
import com.eltavo.teacher.app.utils.theme.Theme;

public class QuestionSetViewModel extends ApiStructure {
    public String productNo;
    public String title;
    public String source;
    /**
     * True only when the common coupon text is non-empty and the product carries at least one
     * coupon.
     */
    public boolean getCoupon;
    /**
     * Both this flag and collect come from the presence of a key in the top-bar "right" object;
     * the value under the key is ignored.
     */
    public boolean share;
    public boolean collect;
    public Common common;
    public CourseViewModel.Mixed mixed;
    public ProductBean product;

    private RouteHelper routeHelper;
    /**
     * Set only at the end of a load that found its product, so getInstance returns null until then
     * or keeps the previous screen's model after a failed load.
     */
    private static QuestionSetViewModel instance;

    public static QuestionSetViewModel getInstance() {
        return instance;
    }

    public QuestionSetViewModel(RouteHelper routeHelper) {
        this.routeHelper = routeHelper;
    }

    public static class Common {
        public String coupon;
        public String expiry;
        public Usability usability;

        public static class Usability {
            public String add;
            public String share;
            public String buy;
            public String free;
        }
    }

    /**
     * Stores productNo before delegating, because load() builds the product key from this field.
     */
    public void load(String productNo) {
        this.productNo = productNo;
        load();
    }

    @Override
    public void load() {
        title = Pdu.dp.get("u.question_set.topbar.title");
        share = Pdu.dp.getJsonObject("u.question_set.topbar.right").containsKey("share");
        collect = Pdu.dp.getJsonObject("u.question_set.topbar.right").containsKey("favorite");
        common = Pdu.dp.getJsonObject("u.question_set.common").toJavaObject(Common.class);
        source = Pdu.dp.get("u.question_set.main.source");

        mixed = new CourseViewModel.Mixed();
        mixed.label = Pdu.dp.get("u.course.mixed.label");
        mixed.right_text = Pdu.dp.get("u.course.mixed.right.text");

        // The product key is "p.product." followed by productNo, so product number "42" reads
        // "p.product.42".
        product = JsonUtil.toJSONObject(Pdu.dp.get("p.product." + productNo), ProductBean.class);

        // Returning here skips the coupon check and the instance assignment, so a missing product
        // never becomes the shared instance.
        if (product == null) {
            Toast.makeText(routeHelper.getContext(), "商品不存在", Toast.LENGTH_SHORT).show();
            routeHelper.backward();
            return;
        }

        getCoupon = !TextUtils.isEmpty(common.coupon) && product.coupons != null && product.coupons.size() > 0;

        instance = this;
    }

    /**
     * Checks run in order free, share, buy, so a product that is both free and shareable shows the
     * "add" text.
     */
    public String getButtonAddText() {
        if (product.isFree()) {
            return common.usability.add;
        }
        if (product.isShare()) {
            return common.usability.share;
        }
        return common.usability.buy;
    }

    /**
     * Picks the selected or normal collect icon from the current theme according to the product's
     * collect state.
     */
    public Bitmap getCollectBitmap() {
        if (product.isCollect()) {
            return Theme.instance().icon(R.drawable.ic_menu_collect_selected);
        }
        return Theme.instance().icon(R.drawable.ic_menu_collect_normal);
    }
}
