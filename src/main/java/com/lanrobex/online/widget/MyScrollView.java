/*
 * A ScrollView that passes every change of scroll position to an optional ScrollViewListener. It
 * takes over a touch gesture from its children only when the move is mostly vertical. The
 * GestureDetector built in the constructor uses YScrollDetector to make that
 * vertical-or-horizontal decision inside onInterceptTouchEvent.
 */
package com.lanrobex.online.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	private ScrollViewListener scrollViewListener = null;

	private GestureDetector mGestureDetector;
	View.OnTouchListener mGestureListener;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mGestureDetector = new GestureDetector(new YScrollDetector());
		setFadingEdgeLength(0);

	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(x, y, oldx, oldy);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts only if ScrollView itself would and the detector sees a mostly vertical
		// scroll. Because of &&, the detector is given an event only when super returns true.
		return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	}

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Compares the distances moved since the last scroll callback. For example, distanceY
			// -8 and distanceX 3 give 8 > 3, so the gesture counts as vertical.
			if (Math.abs(distanceY) > Math.abs(distanceX)) {
				return true;
			}
			return false;
		}
	}

	/**上下滑动监控的接口**/
	public interface ScrollViewListener {
		void onScrollChanged(int x, int y, int oldx, int oldy);
	}
}
