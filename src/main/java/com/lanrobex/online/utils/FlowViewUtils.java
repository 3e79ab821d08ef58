/*
 * Builds single-line tag TextViews with a 7dp margin on every side. It either adds them directly
 * to a FlowLayout or returns each one paired with its layout params in a FlowBean. dip2px turns
 * the margin into pixels using the display density.
 */
package com.lanrobex.online.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.bean.FlowBean;
import com.lanrobex.online.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class FlowViewUtils {
	//需要一个Context对象，通过传递过来
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, 7dp gives 10.5
		// + 0.5 = 11.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 为列表中的每一项创建一个TextView对象
	 */
	public static void getTextView(ArrayList<String> info,Context context) {

		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		int margin = dip2px(context,7);


		lp.leftMargin = margin;
		lp.rightMargin = margin;
		lp.topMargin = margin;
		lp.bottomMargin = margin;

		for (int i = 0; i < info.size(); i++) {
			TextView tv = new TextView(context);
			tv.setMaxEms(10);
			tv.setLines(1);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setText(info.get(i));
		}
		
	}

	/**
	 * 清空布局后，把非空的标签逐个作为TextView添加进去
	 */
	public static void getTextView(String[] info,Context context,FlowLayout mFlowLayout) {
		// The layout is cleared first, so repeated calls replace the tags instead of adding to
		// them.
		mFlowLayout.removeAllViews();
		// One params object is shared by every added view.
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		int margin = dip2px(context,7);


		lp.leftMargin = margin;
		lp.rightMargin = margin;
		lp.topMargin = margin;
		lp.bottomMargin = margin;

		for (int i = 0; i < info.length; i++) {
			String tagName = info[i];

			// Null and empty entries are skipped. An entry made only of quotes or brackets becomes
			// empty after stripping but is still added.
			if (TextUtils.isEmpty(tagName))
				continue;
			// Quotes and square brackets are removed, so an entry such as ["Java" is shown as
			// Java.
			tagName = tagName.replace("\"","");
			tagName = tagName.replace("[","");
			tagName = tagName.replace("]","");
			TextView tv = new TextView(context);
			// Width is capped at 10 ems on one line, and longer text ends in an ellipsis.
			tv.setMaxEms(10);
			tv.setBackgroundResource(R.drawable.xml_drawable_arc_gary_5);
			tv.setLines(1);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setText(tagName);
			mFlowLayout.addView(tv, lp);
		}
	}

	/**
	 * 为列表中的每一项创建一个TextView对象，并与布局参数一起包装为FlowBean
	 */
	public static List<FlowBean> getTextViewOnclick(ArrayList<String> info, Context context) {
		List<FlowBean> result = new ArrayList<>();

		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		int margin = dip2px(context, 7);

		lp.leftMargin = margin;
		lp.rightMargin = margin;
		lp.topMargin = margin;
		lp.bottomMargin = margin;

		// An empty list gives an empty result.
		for (int i = 0; i < info.size(); i++) {
			FlowBean flowBean = new FlowBean();
			TextView tv = new TextView(context);
			tv.setMaxEms(10);
			tv.setLines(1);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setText(info.get(i));
			flowBean.setTextView(tv);
			// Every FlowBean holds the same params instance, so changing one margin changes it for
			// all of them.
			flowBean.setLp(lp);
			result.add(flowBean);
		}
		return result;
	}
}
