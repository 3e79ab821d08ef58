/*
 * Yes/no prompt dialog with a message, two buttons and a divider line, using the myDialog style by
 * default. Views are bound in onCreate, which Dialog runs on the first show(), so the text setters
 * need the dialog shown first. setOnPromptListener stores the callback and wires both buttons to
 * onClick. onClick calls onNo or OnYes and then dismisses the dialog.
 */
package com.lanrobex.online.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanrobex.online.R;

public class MyDialogOnPrompt extends Dialog implements android.view.View.OnClickListener {

    public OnPromptListener mListener;

    private TextView teMsg;
    private Button butNo;
    private Button butYes;
    private View line;

    public MyDialogOnPrompt(Context context, int theme) {
        super(context, theme);
    }

    public MyDialogOnPrompt(Context context) {
        super(context, R.style.myDialog);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mydialogonprompt);
        teMsg = findViewById(R.id.dialog_text);
        butNo = findViewById(R.id.dialog_no);
        butYes = findViewById(R.id.dialog_yes);
        line = findViewById(R.id.dialog_line_1);
    }

    /**
     * 设置显示文字
     *
     * @param txt
     */
    public void setTextMsg(String txt) {
        // The message is parsed as HTML, so tags in it are rendered and characters such as < must
        // be escaped.
        teMsg.setText(Html.fromHtml(txt));
    }

    /**
     * 设置取消文字
     *
     * @param txt
     */
    public void setTextNo(String txt) {
        butNo.setText(txt);
    }

    public void setTextYes(String txt) {
        butYes.setText(txt);
    }

    /**
     * 设置按钮监听
     *
     * @param listener
     */
    public void setOnPromptListener(OnPromptListener listener) {
        mListener = listener;
        // The buttons get no click handler until this runs. Because mListener is set in the same
        // call, the callback in onClick is present whenever a button fires.
        butNo.setOnClickListener(this);
        butYes.setOnClickListener(this);
    }

    /**
     * 只设置单个提示框
     */
    public void setText(String txt, String t) {
        // Single-button mode: the message is plain text, only the yes button shows, and the
        // divider and no button are hidden.
        teMsg.setText(txt);
        butYes.setText(t);
        line.setVisibility(View.GONE);
        butNo.setVisibility(View.GONE);
    }

    /**
     * OnPromptListener 指定事件
     */
    public interface OnPromptListener {
        void onNo();

        void OnYes();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {//监听方法
            case R.id.dialog_no:
                mListener.onNo();
                break;

            case R.id.dialog_yes:
                mListener.OnYes();
                break;

        }
        // Dismissal follows every click, after the callback has run.
        dismiss();

    }

    public TextView getTextMsg() {
        return teMsg;
    }

    /**
     * 设置dialog宽度
     *
     * @param size
     */
    public void setWindowWidth(int size) {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        // The width is in pixels, or a LayoutParams constant such as MATCH_PARENT.
        p.width = size;
        dialogWindow.setAttributes(p);
    }
}
