/*
 * Empty bean; HomeFragment fills its list with ten of these as rows.
 */
package com.lanrobex.online.activity.merchant.bean;

public class TalentResumeBean {
}
