/*
 * Empty bean with no fields or methods; instances carry no data.
 */
package com.lanrobex.online.activity.merchant.bean;

public class StaffBean {
}
