/*
 * Input row made of an icon, an EditText and an optional get-code area, inflated from
 * my_edt_layout into this LinearLayout. Callers fill it with initData or the single setters.
 * setIsPaw switches between masked password input and plain numeric input, and isGetCode shows or
 * hides the code area. getText returns the trimmed text, and two getters give direct access to the
 * underlying views.
 */
package com.lanrobex.online.widget;

import android.content.Context;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrobex.online.R;

public class MEditText extends LinearLayout {
    private ImageView mImg;
    private EditText mEdtInput;
    private LinearLayout mGetCode;
    private TextView mTvGetCode;
    private int inputType;

    public MEditText(Context context) {
        this(context, null);
    }


    /**
     * Only the one- and two-argument constructors exist, and both reach initView.
     */
    public MEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.my_edt_layout, this);
        mEdtInput = findViewById(R.id.et_phone);
        mImg = findViewById(R.id.et_icon);
        mGetCode = findViewById(R.id.id_edt_get_code);
        mTvGetCode = findViewById(R.id.id_edt_tv_show_getcode);
        // Keeps the input type the layout declared.
        inputType = mEdtInput.getInputType();
    }

    /**
     *
     * @param resImg  img id
     * @param hint  edt 提示
     */
    public void initData(int resImg, String hint) {
        mEdtInput.setHint(hint);
        mImg.setImageResource(resImg);
    }

    public void setText(String text) {
        mEdtInput.setText(text);
    }

    public void setCodeText(String text) {
        mTvGetCode.setText(text);
    }

    public void setHint(String hint) {
        mEdtInput.setHint(hint);
    }

    public void setIsPaw(boolean isPassword) {
        if (isPassword) {
            // True gives masked text input; the transformation method makes the masking take
            // effect.
            mEdtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEdtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            // False does not restore the layout's original type; it always switches to numeric
            // input with visible characters.
            mEdtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEdtInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    public void isGetCode(boolean isVisibility) {
        if (isVisibility)
            mGetCode.setVisibility(View.VISIBLE);
        else
            mGetCode.setVisibility(View.GONE);
    }

    /**
     * @return 输入的文字
     */
    public String getText() {
        // Leading and trailing spaces are dropped, so input of only spaces returns an empty
        // string.
        return mEdtInput.getText().toString().trim();
    }

    /**
     * @return edttext
     */
    public EditText getEditText() {
        return mEdtInput;
    }

    /**
     * @return linearyout
     */
    public LinearLayout getLinearLayout() {
        return mGetCode;
    }

}
