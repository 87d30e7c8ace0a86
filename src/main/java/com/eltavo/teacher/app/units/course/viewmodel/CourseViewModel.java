/*
 * Gathers the texts and flags for a single-course screen from Pdu.dp. load(String) stores the
 * product number. load() then fills the title, the topbar share and favorite flags, the common
 * texts, the source and the mixed labels before it resolves the product. If the product is
 * missing, it shows a toast, navigates back through the RouteHelper and returns with getCoupon
 * unset. getButtonAddText and getCollectBitmap read product and common directly, so they rely on
 * load() having found a product.
 */
package com.eltavo.teacher.app.units.course.viewmodel;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.utils.DataStructureHelper;
import com.eltavo.teacher.app.utils.JsonUtil;
import com.eltavo.teacher.app.utils.RouteHelper;
import com.eltavo.teacher.app.utils.theme.Theme;

public class CourseViewModel extends ApiStructure {
    public ProductBean product;
    public String title;
    public Common common;
    public Mixed mixed;
    public boolean share, collect, getCoupon;
    public String productNo, source;
    /**
     * Supplies the Context for the toast and the case helper, and performs the backward navigation
     * when the product lookup fails.
     */
    private RouteHelper routeHelper;

    public CourseViewModel(RouteHelper routeHelper) {
        this.routeHelper = routeHelper;
    }

    public void load(String pduArg) {
        this.productNo = pduArg;
        load();
    }

    @Override
    public void load() {
        title = Pdu.dp.get("u.course.topbar.title");

        // Both flags only test whether the topbar right config contains the key; the value stored
        // under it is ignored.
        share = Pdu.dp.getJsonObject("u.course.topbar.right").containsKey("share");
        collect = Pdu.dp.getJsonObject("u.course.topbar.right").containsKey("favorite");

        // The common texts are read before the product is checked, so they are set even when the
        // method then navigates back.
        common = Pdu.dp.getJsonObject("u.course.common").toJavaObject(Common.class);

        source = Pdu.dp.get("u.course.main.source");

        mixed = new Mixed();
        mixed.label = Pdu.dp.get("u.course.mixed.label");
        mixed.right_text = Pdu.dp.get("u.course.mixed.right.text");

        product = JsonUtil.toJSONObject(Pdu.dp.get("p.product." + productNo), ProductBean.class);

        if (product == null) {
            Toast.makeText(routeHelper.getContext(), "商品不存在", Toast.LENGTH_SHORT).show();
            routeHelper.backward();
            return;
        }

        // The coupon entry shows only when the coupon text is non-empty and the product has at
        // least one coupon. For example, a set coupon text with an empty coupons list gives false.
        getCoupon = !TextUtils.isEmpty(common.coupon) && product.coupons != null && product.coupons.size() > 0;
    }

    /**
     * 获取按钮显示的文字
     */
    public String getButtonAddText() {
        if (product.isFree()) {
            // 如果是免费商品 则如果是直播则显示预约按钮 否则显示已添加
            if (product.single_source != null && TextUtils.equals(product.single_source.type, "live")) {
                return "预约";
            }
            return common.usability.add;
        } else {
            if (product.isShare()) {
                // 如果是分享商品 则显示分享按钮
                return common.usability.share;
            }
            // 如果是付费商品 则根据Case显示文字
            ProductBean.Case _case = DataStructureHelper.getInstance(routeHelper.getContext()).buildProductCase(product);

            // "rob" and any unmatched case type both give the buy text; only "mixed" selects a
            // different label.
            if (TextUtils.equals("rob", _case.type))
                return common.usability.buy;
            if (TextUtils.equals("mixed", _case.type))
                return common.usability.mixed;  // 自由组合
            return common.usability.buy;
        }
    }

    public Bitmap getCollectBitmap() {
        // 如果收藏则显示已收藏 没收藏则显示未收藏
        if (product.isCollect())
            return Theme.instance().icon(R.drawable.ic_menu_collect_selected);
        else
            return Theme.instance().icon(R.drawable.ic_menu_collect_normal);
    }

    /**
     * Mapped from the u.course.common JSON object; usability holds the button texts that
     * getButtonAddText picks from.
     */
    public static class Common {
        public String expiry;
        public String coupon;
        public Usability usability;
        public Succeed succeed;

        public static class Succeed {
            public String text;
            public Btn btn;

            public static class Btn {
                public String qq;
                public String group;
            }
        }

        public static class Usability {
            public String add;
            public String buy;
            public String share;
            public String free;
            public String mixed;
        }
    }

    public static class Mixed {
        public String label, right_text;
        public String selfMixedKey;

        /**
         * load() never sets selfMixedKey, so this stays false unless other code assigns a
         * non-empty key.
         */
        public boolean mixed() {
            return !TextUtils.isEmpty(selfMixedKey);
        }
    }
}
