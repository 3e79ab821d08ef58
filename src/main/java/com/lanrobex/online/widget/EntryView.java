/*
 * Placeholder row with an icon and a message, shown when a list has nothing to display. It
 * inflates layout_entry_view into itself. Callers either pass their own drawable and text through
 * setDate or pick a preset empty state, such as delivery, collection or bank cards. setVistivity
 * then hides the row once the data count is positive.
 */
package com.lanrobex.online.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrobex.online.R;

public class EntryView extends LinearLayout {

    private ImageView mImage;
    private TextView mTextView;

    public EntryView(Context context) {
        this(context, null);
    }

    public EntryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EntryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so the child views exist however the view is created.
        initView(context);
    }

    private void initView(Context context) {
        // Using this as the root attaches the layout's views as children of this LinearLayout,
        // ready for the findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.layout_entry_view, this);
        mImage = findViewById(R.id.id_layout_entry_view_image);
        mTextView = findViewById(R.id.id_layout_entry_view_msg);
    }

    /***
     *
     * @param resId drawbale
     * @param msg 提示信息
     */
    public void setDate(int resId, String msg) {
        mImage.setImageResource(resId);
        // An empty or null message keeps the text the layout or an earlier call set; only the
        // image always changes.
        if (!TextUtils.isEmpty(msg))
            mTextView.setText(msg);
    }

    /***
     * 快递
     */
    public void setDelivery() {
        mImage.setImageResource(R.mipmap.ic_entry_delivery);
        mTextView.setText("暂无任务");
    }

    /***
     * 收藏
     */
    public void setCollection() {
        mImage.setImageResource(R.mipmap.ic_entry_save);
        mTextView.setText("暂无收藏");
    }

    public void setHistroy() {
        mImage.setImageResource(R.mipmap.ic_entry_histroy);
        mTextView.setText("暂无浏览历史");
    }

    public void setMessage() {
        mImage.setImageResource(R.mipmap.ic_entry_msg);
        mTextView.setText("暂无消息");
    }

    public void setBank() {
        mImage.setImageResource(R.mipmap.ic_entry_bank_car);
        mTextView.setText("暂无银行卡");
    }

    /***
     * 工作
     */
    public void setJob() {
        mImage.setImageResource(R.mipmap.ic_entry_job);
        mTextView.setText("暂无职位");
    }

    /***
     * 公司
     */
    public void setCommpany() {
        mImage.setImageResource(R.mipmap.ic_entry_company);
        mTextView.setText("暂无公司");
    }

    /**
     * 有数据时隐藏，无数据时显示
     *
     * @param count
     */
    public void setVistivity(int count) {
        // Example: count 3 sets GONE, so the row takes no space; 0 or a negative count shows it.
        if (count > 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }
}
