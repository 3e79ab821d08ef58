/*
 * Gives subclasses a shared Context and LayoutInflater, plus two image loaders that turn a server
 * path into a full URL before handing it to ImageLoaderUtil.
 */
package com.lanrobex.online.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanrobex.online.utils.ImageLoaderUtil;

/**
 * Base of the app's list adapters: keeps the Context and an inflater, and loads server images
 * with the same URL rules as BaseActivity.loadImageUrl.
 */
public abstract class SalaryBaseAdapter extends BaseAdapter {

    public Context mContext;
    public LayoutInflater mInflater;

    public SalaryBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * An empty or null url returns before any load, so the ImageView keeps whatever picture it
     * showed before.
     */
    public void loadImageUrl(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoaderUtil.LoadImage(mContext, getFullUrl(url), imageView);
    }

    public void loadRoundImageUrl(String url, int imgPix, int margin, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoaderUtil.LoadRoundedImage(mContext, getFullUrl(url), imgPix, margin, imageView);
    }

    /**
     * Anything starting with "http", https included, passes unchanged; otherwise the base is
     * prefixed as is, e.g. "upload/a.png" becomes BaseConfig.NEW_URLS + "upload/a.png", with no
     * slash added between them.
     */
    private String getFullUrl(String url) {
        if (!url.startsWith("http")) {
            url = BaseConfig.NEW_URLS + url;
        }
        return url;
    }
}
