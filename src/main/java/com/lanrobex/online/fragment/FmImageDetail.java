/*
 * Shows one image, whose address comes from the "url" argument, in a ScaleView, and closes the
 * hosting activity when the iv_toolbarNull view is tapped. setArguments stores the url before the
 * view exists, and onCreateView injects the layout through xUtils and calls initView itself, which
 * loads the image only when the url is not empty.
 */
package com.lanrobex.online.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseFragment;
import com.lanrobex.online.widget.scale.ScaleView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_image_detail)
public class FmImageDetail extends BaseFragment {
    @ViewInject(R.id.div_main)
    private ScaleView imageView;
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        this.view = view;
        initView();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        if (!TextUtils.isEmpty(url)) {
            loadImageUrl(url, imageView);
        }
    }

    @Event(value = R.id.iv_toolbarNull, type = View.OnClickListener.class)
    private void OnClick(View v) {
        mActivity.finish();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        url = args.getString("url");
    }
}
