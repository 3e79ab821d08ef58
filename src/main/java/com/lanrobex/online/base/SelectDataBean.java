package com.lanrobex.online.base;

import java.io.Serializable;

/**
 * One choice of a selection list: its id and the text shown.
 */
public class SelectDataBean implements Serializable {

    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
