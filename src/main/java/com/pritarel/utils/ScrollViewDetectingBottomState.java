/*
 * A ScrollView subclass that reports reaching the end of its content through its own click
 * listeners, checked on every scroll change.
 */
package com.pritarel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

public class ScrollViewDetectingBottomState extends ScrollView {
	
	/**
	 * Set after the first click and never reset, so only one click fires per view instance.
	 */
	private boolean isRead = false;

	public ScrollViewDetectingBottomState(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollViewDetectingBottomState(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewDetectingBottomState(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// Fire a click once, the first time the bottom of the content is reached
		if ((getChildAt(getChildCount() - 1).getBottom() - (getHeight() + getScrollY())) == 0) {
			if (!isRead) {
	        	Log.d("##", "performClick on ScrollView");
	        	performClick();
	    		isRead = true;
			}  
		}
		super.onScrollChanged(x, y, oldx, oldy);
	}
}
