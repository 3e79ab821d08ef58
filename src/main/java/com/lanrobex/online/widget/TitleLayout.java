/*
 * A title bar made by inflating title_layout into itself. It holds a back icon that triggers the
 * host activity's back press, a centre title, optional right-hand text and two optional right
 * images, and a search area. setTitleType switches the search area between hidden, a static text
 * and an editable field. The setters for the right-hand items make them visible and return the
 * view, so callers can attach listeners or adjust it further.
 */
package com.lanrobex.online.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrobex.online.R;

public class TitleLayout extends LinearLayout {
    private TextView centerText;
    private TextView rightText;
    private TextView searchText;
    private EditText searchEdt;
    private ImageView mBack, rightImage, rightTwoImage;
    private Context mContext;
    /**
     * These values are accepted by setTitleType; any other value leaves the views unchanged.
     */
    public static final int TITLE_TYPE_NOMAL = 0;
    public static final int TITLE_TYPE_SEARCH_TEXT = 1;
    public static final int TITLE_TYPE_SEARCH_EDITTEXT = 2;
    private RelativeLayout mSearchParent;

    /**
     * Resource ids of the title views, public so callers can compare them against the id of a
     * clicked view.
     */
    public static final int centerTextID = R.id.id_title_layout_text;
    public static final int shareImageID = R.id.id_title_layout_right_image;
    public static final int shareTwoImageID = R.id.id_title_layout_right_two_image;
    public static final int rightTextID = R.id.id_title_layout_right_text;

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for inflation and for the back button, which casts it to Activity, so back only
        // works when an Activity context is passed in.
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as the root makes the layout's views children of this TitleLayout. Every
        // lookup below needs that id to exist in title_layout.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.title_layout, this);
        mBack = mView.findViewById(R.id.id_title_layout_back);
        rightImage = mView.findViewById(R.id.id_title_layout_right_image);
        rightTwoImage = mView.findViewById(R.id.id_title_layout_right_two_image);
        rightText = mView.findViewById(R.id.id_title_layout_right_text);
        centerText = mView.findViewById(R.id.id_title_layout_text);
        searchText = mView.findViewById(R.id.id_title_search_text);
        searchEdt = mView.findViewById(R.id.id_title_search_edit);
        mSearchParent = mView.findViewById(R.id.id_title_search_parent);
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)mContext).onBackPressed();
            }
        });
    }

    public void setTitleText(String name) {
        centerText.setText(name);
    }

    public String getCenterText() {
        return centerText.getText().toString();
    }

    public void setTitleType(int type) {
        // For example, TITLE_TYPE_SEARCH_EDITTEXT (2) shows the parent and the EditText and hides
        // the static text. Type 0 hides the whole search area but leaves its children as they were
        // last set.
        switch (type) {
            case TITLE_TYPE_NOMAL:
                mSearchParent.setVisibility(View.GONE);
                break;
            case TITLE_TYPE_SEARCH_TEXT:
                mSearchParent.setVisibility(View.VISIBLE);
                searchText.setVisibility(View.VISIBLE);
                searchEdt.setVisibility(View.GONE);
                break;
            case TITLE_TYPE_SEARCH_EDITTEXT:
                mSearchParent.setVisibility(View.VISIBLE);
                searchText.setVisibility(View.GONE);
                searchEdt.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setSarchEditText(String content) {
        searchEdt.setText(content);
        // Moves the cursor to the end; for "shoes" it lands at 5. This is skipped for null or
        // empty text, where content.length() could not be taken.
        if (!TextUtils.isEmpty(content)) {
            searchEdt.setSelection(content.length());
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    /**
     * Returns the image so the caller can give it a click listener.
     */
    public ImageView setShareImage(int src) {
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(src);
        return rightImage;
    }

    public ImageView setTwoImage(int src) {
        rightTwoImage.setVisibility(View.VISIBLE);
        rightTwoImage.setImageResource(src);
        return rightTwoImage;
    }

    /**
     * Only the icon changes; the back-press click handler set in initView stays.
     */
    public ImageView setBackImageView(int resId){
        mBack.setImageResource(resId);
        return mBack;
    }

    public TextView getCenterTextView() {
        return centerText;
    }

    public TextView setRightText(String text) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
        return rightText;
    }

    /**
     * Sets the same string as the static text and as the edit field's hint, so it appears in
     * either search mode.
     */
    public void setSearchText(String text) {
        searchText.setText(text);
        searchEdt.setHint(text);
    }

    public EditText getSearchEdt() {
        return searchEdt;
    }

    public RelativeLayout getSearchParent() {
        return mSearchParent;
    }
}
