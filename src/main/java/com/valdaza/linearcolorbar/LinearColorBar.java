package com.valdaza.linearcolorbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar in three coloured parts, drawn left to right inside the padding: other used
 * space, the listed folder, and free space.
 */
public class LinearColorBar extends View {
	private static final int OTHER_COLOR = 0xFF0099CC;
	private static final int DIR_COLOR = 0xFFFF8800;
	private static final int FREE_COLOR = 0xFF669900;

	private final Paint paint = new Paint();
	private float otherRatio;
	private float dirRatio;
	private float freeRatio;

	public LinearColorBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Each ratio is a fraction of the whole width. */
	public void setRatios(float other, float thisDir, float free) {
		// Ratios are not checked, so a sum above 1 draws past the right padding.
		otherRatio = other;
		dirRatio = thisDir;
		freeRatio = free;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int bottom = getHeight() - getPaddingBottom();
		int width = getWidth() - left - getPaddingRight();
		float x = left;
		// Each part starts where the previous one ended, in the order other, folder, free. With
		// width 200 and ratios 0.5, 0.2 and 0.3, the parts span 0–100, 100–140 and 140–200 past
		// the left padding.
		x = drawPart(canvas, x, width * otherRatio, top, bottom, OTHER_COLOR);
		x = drawPart(canvas, x, width * dirRatio, top, bottom, DIR_COLOR);
		drawPart(canvas, x, width * freeRatio, top, bottom, FREE_COLOR);
	}

	private float drawPart(Canvas canvas, float x, float w, int top, int bottom, int color) {
		// A zero or negative width draws nothing, but x still moves by w.
		if (w > 0) {
			paint.setColor(color);
			canvas.drawRect(x, top, x + w, bottom, paint);
		}
		return x + w;
	}
}
