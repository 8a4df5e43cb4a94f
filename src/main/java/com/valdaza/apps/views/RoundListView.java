/*
 * A ListView that clips later drawing to a rounded rectangle the size of the view, with corner
 * radii radiusX and radiusY, both 40 px at first.
 */
package com.valdaza.apps.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ListView;

public class RoundListView extends ListView {
	public int radiusY;
	public int radiusX;

	public RoundListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCornerRadii();
	}

	public RoundListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initCornerRadii();
	}

	private void initCornerRadii() {
		radiusX = 40;
		radiusY = 40;
	}

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Path path = new Path();
		RectF rect = new RectF(0.0F, 0.0F, getMeasuredWidth(),
				getMeasuredHeight());
		path.addRoundRect(rect, radiusX, radiusY, Path.Direction.CCW);
		// The clip is set after super.onDraw, so it limits only what is drawn on this canvas
		// afterwards.
		canvas.clipPath(path);
	}
}
