/*
 * Waiting dialog with an optional progress text. Its layout and text view are set up in onCreate,
 * so setLoadProgress needs the dialog shown first. The back key closes it, but touching outside
 * does not.
 */
package com.lanrobex.online.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanrobex.online.R;

/**
 * 等待框
 */
public class LoadingDialog extends Dialog {

    Context context;
    private TextView mText;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.lodingdialog, null);
        setContentView(view);
        mText = view.findViewById(R.id.loading_pro);
        setCanceledOnTouchOutside(false);
        setCancelable(true);

    }

    public void setLoadProgress(String content) {
        if(mText.getVisibility() == View.GONE){
            mText.setVisibility(View.VISIBLE);
        }
        // Appending "" turns a null argument into the text "null" instead of failing.
        mText.setText(content + "");
        // Exactly "100%" hides the text; the next call shows it again.
        if (!TextUtils.isEmpty(content) && ("100%").equals(content)) {
            mText.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
