/*
 * Plain holder for one payout account; id, account and bank_name can be read back, while username
 * and type are only ever written through their setters.
 */
package com.lanrobex.online.bean;

/**
 * A bank card or payout account of the user.
 */
public class BankBean {

    /**
     * Every value is a String, type included, so no number parsing happens here.
     */
    private String id;
    private String username;
    private String type;
    private String account;
    private String bank_name;

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
