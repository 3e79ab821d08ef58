/*
 * Turns a delivery record's status into labels for the left and right buttons of a list row, hides
 * any button whose label ends up empty, and makes clicks act on the label text. setBtntext sets
 * both labels first and then passes each button to setOnClick. At click time the listener reads
 * the button's current text and hands it to setClick, which dials the company phone through
 * StartActUtils using the stored activity.
 */
package com.lanrobex.online.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanrobex.online.adapter.DeliveryAdapter;
import com.lanrobex.online.bean.DeliveryBean;

/**
 * 投递管理助手类
 */
public class DeliveryHelper {
    private Context mContext;
    private Activity mActivity;

    public DeliveryHelper(Context mContext, Activity mActivity) {
        this.mContext = mContext;
        this.mActivity = mActivity;
    }

    public void setBtntext(DeliveryAdapter.ViewHoder hoder, DeliveryBean deliveryBean) {

        String lefttext = "";//左边按钮的文字
        String righttext = "";//右边按钮的文字
        // Status must not be null, since a Java switch on a null string throws. Only "3" gives a
        // left label. Any status outside "-1" to "4" leaves both labels empty, so both buttons are
        // hidden.
        switch (deliveryBean.getStatus()) {
            case "-1":
                lefttext = "";
                righttext = "查看该公司";
                break;
            case "0":
                lefttext = "";
                righttext = "联系该公司";
                break;
            case "1":
                lefttext = "";
                righttext = "联系该公司";
                break;
            case "2":
                lefttext = "";
                righttext = "联系该公司";
                break;
            case "3":
                lefttext = "联系该公司";
                righttext = "评价该公司";
                break;
            case "4":
                lefttext = "";
                righttext = "联系该公司";
                break;
            default:
                break;
        }

        // The labels must be set before setOnClick runs, because visibility is decided from the
        // button's current text.
        hoder.mBtnLeft.setText(lefttext);
        hoder.mBtnRight.setText(righttext);
        setOnClick(hoder.mBtnLeft, deliveryBean);
        setOnClick(hoder.mBtnRight, deliveryBean);

    }

    private void setOnClick(final TextView mBtn, final DeliveryBean deliveryBean) {

        // 没有文字的按钮隐藏
        if (TextUtils.isEmpty(mBtn.getText().toString())) {
            mBtn.setVisibility(View.GONE);
        } else {
            mBtn.setVisibility(View.VISIBLE);
        }
        // A new listener replaces the old one each time a row is bound. It reads the text when
        // clicked, so it always matches the label shown.
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClick(mBtn.getText().toString(), deliveryBean);
            }
        });

    }

    private void setClick(String text, DeliveryBean deliveryBean) {
        // Only the contact label triggers an action; any other text does nothing.
        switch (text) {
            case "联系该公司":
                String companyTel = deliveryBean.getCompanyBean().getPhone();
                StartActUtils.openCall(mActivity, companyTel);
                break;
            default:
                break;
        }
    }
}
