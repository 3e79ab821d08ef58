package com.lanrobex.online.bean;

/**
 * A company that viewed the user's resume, and when: the company's own fields serve.
 */
public class WhoSeeMessageBean extends FamousCompanyBean {
}
