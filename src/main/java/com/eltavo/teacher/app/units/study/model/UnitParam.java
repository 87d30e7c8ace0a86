/*
 * Carries unit parameters and turns its product fields into a ProductBean.
 */
package com.eltavo.teacher.app.units.study.model;

import android.text.TextUtils;

import com.eltavo.teacher.app.model.ProductBean;

public class UnitParam {
    public String type;
    public String id;
    public String productNo;
    public String productItemNo;
    public String productType;

    /**
     * Returns null when productNo is null or empty, so callers must check; otherwise productItemNo
     * and productType are copied as they are, even if empty.
     */
    public ProductBean buildProduct() {
        if (TextUtils.isEmpty(productNo)) {
            return null;
        }

        ProductBean productBean = new ProductBean();
        productBean.no = productNo;
        productBean.item_no = productItemNo;
        productBean.type = productType;
        return productBean;
    }
}
