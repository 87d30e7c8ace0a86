/*
 * Plain holder for one wallet record; every field is kept as a String, including the amounts and
 * the creation time.
 */
package com.eltavo.teacher.app.units.user_wallet.model;

public class RecordBean {
    public String id;
    public String description;
    public String money;
    public String addition;
    public String reference_no;
    public String reason;
    public String amount;
    public String userid;
    public String created;
    public String paymenttype;
}
