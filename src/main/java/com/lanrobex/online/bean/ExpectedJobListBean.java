/*
 * Two-level job category tree: each top category carries its id and name plus a list of
 * sub-categories of the same id-and-name shape.
 */
package com.lanrobex.online.bean;

import java.util.List;

/**
 * A job category with its sub-categories; childs stays null when the server sends none.
 */
public class ExpectedJobListBean {

    private String cate_id;
    private String name;
    private List<Childs> childs;

    public String getCate_id() {
        return cate_id;
    }

    public String getName() {
        return name;
    }

    public List<Childs> getChilds() {
        return childs;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChilds(List<Childs> childs) {
        this.childs = childs;
    }

    /**
     * Static nested, so a sub-category is created without a parent instance; it holds no list of
     * its own, which stops the tree at two levels.
     */
    public static class Childs {

        private String cate_id;
        private String name;

        public String getCate_id() {
            return cate_id;
        }

        public String getName() {
            return name;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
