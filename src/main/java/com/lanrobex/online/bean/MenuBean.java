package com.lanrobex.online.bean;

/**
 * A home menu entry; Gson fills it, so the fields carry the JSON keys.
 */
public class MenuBean {

    private String cate_id;
    private String name;
    private String image;

    public String getCate_id() {
        return cate_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
