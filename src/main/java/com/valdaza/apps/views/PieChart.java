/*
 * Draws a pie of PieSlice values into a rectangle inset by right and bottom padding, each slice
 * sweeping its share of total. Drawing happens only while state is 1, after which state becomes 2,
 * so later onDraw calls draw no chart.
 */
package com.valdaza.apps.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class PieChart extends View {

	private List slices;
	private int state = 0;
	private int top;
	private int left;
	private int bottom;
	private int right;
	private int bottomPadding;
	private int rightPadding;
	private Paint fillPaint = new Paint();
	private Paint strokePaint = new Paint();
	private int backgroundColor;
	private float startAngle;
	private float sweepAngle;
	private long total;

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// the chart is drawn once while the state is 1, then marked as drawn (2)
		if (state == 1) {
			canvas.drawColor(backgroundColor);
			fillPaint.setAntiAlias(true);
			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setColor(Color.TRANSPARENT);
			fillPaint.setStrokeWidth(0.5f);
			
			strokePaint.setAntiAlias(true);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setColor(Color.TRANSPARENT);
			strokePaint.setStrokeWidth(0.5f);
			
			// E.g. right 200 with rightPadding 20 gives a right edge of 180.
			RectF rectangle = new RectF(left, top, right-rightPadding, bottom-bottomPadding);
			startAngle = 30;
			for (int i = 0; i < slices.size(); i++) {
				PieSlice slice = (PieSlice) slices.get(i);
				fillPaint.setColor(slice.color);
				// Each sweep is value/total of 360 degrees; values 1 and 3 with total 4 give 90
				// and 270, covering 30 to 120 then 120 to 390.
				sweepAngle = 360 * ((float)slice.value/(float)total);
				canvas.drawArc(rectangle, startAngle, sweepAngle, true, fillPaint);
				canvas.drawArc(rectangle, startAngle, sweepAngle, true, strokePaint);
				startAngle += sweepAngle;
			}
			state = 2;
		}
	}
}
