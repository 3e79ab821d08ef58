/*
 * Holds a constant for the app's JPUSH_MESSAGE permission name, kept in a nested permission class.
 */
package com.lanrobex.online;

/**
 * @Package com.lanrobex.online
 * @Description: 清单文件
 */
public final class Manifest {
    public final static class permission {
        public static final String JPUSH_MESSAGE = "com.lanrobex.online.permission.JPUSH_MESSAGE";
    }
}
