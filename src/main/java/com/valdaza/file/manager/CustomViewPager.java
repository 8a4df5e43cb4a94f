/*
 * ViewPager that declines to intercept a touch landing inside any of a chosen set of descendant
 * views, so those views get the gesture instead of starting a page swipe.
 */
package com.valdaza.file.manager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomViewPager extends ViewPager {

	private int[] excludedViewIds;
	
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void setExcludedViewIds(int[] ids) {
		excludedViewIds = ids;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// touches on the excluded views are left to those views
		for (int id : excludedViewIds) {
			// Ids of zero or below are ignored, as are ids with no matching view;
			// setExcludedViewIds must be called before the first touch reaches the pager.
			if (id > 0) {
				View v = findViewById(id);
				if (v != null) {
					Rect r = new Rect();
					v.getHitRect(r);
					if (r.contains((int) event.getX(), (int) event.getY())) {
						return false;
					}
				}
			}
		}
		return super.onInterceptTouchEvent(event);
	}

}
