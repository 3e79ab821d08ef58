package com.lanrobex.online.base;

/**
 * One bill entry, filled by Gson; the fields carry the JSON keys. type is "1" or "2", and salary
 * stays text so setText shows it.
 */
public class BillBean {

    private String id;
    private String salary;
    private String type;
    private String type_name;
    private String explain;
    private String account;
    private String add_time;
    private String order_id;

    public String getId() {
        return id;
    }

    public String getSalary() {
        return salary;
    }

    public String getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public String getExplain() {
        return explain;
    }

    public String getAccount() {
        return account;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getOrder_id() {
        return order_id;
    }
}
