/*
 * An empty base type that adds no fields or behavior.
 */
package com.lanrobex.online.base;

public class BaseBean {

}
