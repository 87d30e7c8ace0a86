/*
 * Holds one order's details as public fields, with nested product and delivery address types;
 * logistics is typed Object, so whatever JSON shape arrives there is kept without mapping.
 */
package com.eltavo.teacher.app.units.user_order.model;

import java.util.List;

public class OrderDetailsBean {

    public String no;
    public String created;
    public String status_name;
    public String amount;
    public int status;
    public List<Product> products;
    public Object logistics;
    public Address address;

    public static class Product{

        public String number;
        public String name;
        public String amount;
        public String type ;
        public String img ;

    }

    public static class Address {

        public String mobile;
        public String consignee ;
        public String text ;

    }
}
