/*
 * TextWatcher that limits an EditText to maxLen characters and reports when the field is exactly
 * full. onTextChanged cuts longer text and keeps the cursor within the new end. It calls the
 * listener with the type tag given at construction, so one listener can tell several fields apart.
 */
package com.lanrobex.online.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

/**
 * 类描述： Edit输入watcher
 */

public class MaxLengthWatcher implements TextWatcher {
    private int maxLen = 0;
    private EditText editText = null;
    public OnEditNumListener numListener;
    private final int type;

    /**
     * @param maxLen
     * @param editText
     */
    public MaxLengthWatcher(int maxLen, EditText editText,int type) {
        this.maxLen = maxLen;
        this.editText = editText;
        this.type = type;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        Editable editable = editText.getText();
        // The length is read from the EditText itself, not from s.
        int len = editable.length();
        if (len > maxLen) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            // 截取新字符串
            String newStr = str.substring(0, maxLen);
            // If this watcher is attached to the same EditText, setText re-enters onTextChanged
            // with the shortened text. That nested call is where the full-length callback fires.
            editText.setText(newStr);
            editable = editText.getText();
            // 新字符串的长度
            int newLen = editable.length();
            // 旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            // 设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);
        }
        // Fires on every change that leaves exactly maxLen characters, including an edit that
        // keeps a full field full.
        if (len == maxLen) {
            if (numListener!= null){
                numListener.onSucces(type);
            }
            Log.e("edit","onTextChanged: 输入满了");
        }
    }

    public void setNumListener(OnEditNumListener numListener) {
        this.numListener = numListener;
    }

    public interface OnEditNumListener {
        void onSucces(int type);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
