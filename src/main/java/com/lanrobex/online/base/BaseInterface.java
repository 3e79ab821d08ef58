/*
 * Helper contract shared by BaseActivity and BaseFragment.
 */
package com.lanrobex.online.base;

import android.widget.ImageView;

public interface BaseInterface {
    void loadImageUrl(String url, ImageView imageView);
    void log(Object object);
    void toastMsg(Object object);
    boolean isLogin();
}
