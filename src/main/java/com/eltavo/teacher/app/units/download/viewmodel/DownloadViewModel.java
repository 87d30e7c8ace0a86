/*
 * Loads the download choice screen's data: a title string and a product parsed from JSON, both
 * read by key through Pdu.dp.
 */
package com.eltavo.teacher.app.units.download.viewmodel;

import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.utils.JsonUtil;

public class DownloadViewModel extends ApiStructure
{
    public String productNo;

    // 下载选择页面 - 标题
    public String title;

    //课程信息
    public ProductBean product;


    public void load(String productNo)
    {
        // Must be set before load(), because the product key is built from it.
        this.productNo=productNo;
        load();
    }

    @Override
    public void load()
    {
        title = Pdu.dp.get("u.download.choose.topbar.title");
        product = JsonUtil.toJSONObject(Pdu.dp.get("p.product." + productNo),ProductBean.class);
    }
}
