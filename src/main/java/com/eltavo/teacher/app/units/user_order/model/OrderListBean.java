/*
 * Holds one row of an order list: identifiers, status code and name, amount, and products carrying
 * only type, image and name.
 */
package com.eltavo.teacher.app.units.user_order.model;

import java.util.List;

public class OrderListBean {

    public String no ;
    public String id ;
    public String number ;

    public String status_name ;
    public String amount ;
    public int status ;

    public List<Product> products ;


    // 商品信息
    public static class Product {

        /**
         * type ：类型
         */
        public String type ;

        public String img ;
        public String name ;

    }
}
