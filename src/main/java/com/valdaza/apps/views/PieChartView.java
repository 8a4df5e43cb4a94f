/*
 * Draws a tilted pie with a visible rim: onLayout turns each PieSliceShape's weight into a wedge
 * angle and rebuilds its wedge, rim band and edge paths, and onDraw paints them through a matrix
 * that squashes and rotates the pie. Paths are rebuilt only on layout, so slices changed later
 * show up after the next layout pass.
 */
package com.valdaza.apps.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public class PieChartView extends View {

	private ArrayList slices = new ArrayList();
	private Matrix matrix = new Matrix();
	private Paint paint = new Paint();
	private Path outlinePath = new Path();
	private Path innerPath = new Path();
	private Path clipPath = new Path();
	private int shadowOffset;
	public static final int[] COLORS = {	0xFF202B30, 0xFF4E7178, 0xFF4FA9B8,
			0xFF033039, 0xFF217181, 0xFF4A93A2, 0xFF74C0CF, 0xFFA0D6E1,
			0xFFBCE3EA, 0xFFD2FCFF, 0xFFF1F7E2 };
	private int startAngle;

	public PieChartView(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public PieChartView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		paint.setColor(0xff000000);
		paint.setStyle(Paint.Style.STROKE);
		// Stroke width and shadowOffset scale with density; at density 2 they are 1 px and 30 px.
		paint.setStrokeWidth(0.5f * getResources().getDisplayMetrics().density);
		paint.setAntiAlias(true);
		shadowOffset = (int) (15f * getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
	}

	protected void onDraw(Canvas canvas) {
		canvas.concat(matrix);
		for (Object item : slices) {
			PieSliceShape slice = (PieSliceShape) item;
			// Rim bands go first so the wedges painted afterwards cover any overlap with them.
			canvas.drawPath(slice.highlightPath, slice.strokePaint);
		}

		canvas.drawPath(innerPath, paint);
		for (Object item : slices) {
			PieSliceShape slice = (PieSliceShape) item;
			// Each wedge is filled with its slice's own paint, then its radial edges are stroked
			// in black.
			canvas.drawPath(slice.wedgePath, slice.strokePaint);
			canvas.drawPath(slice.edgePath, paint);
		}

		canvas.drawPath(clipPath, paint);
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		long totalEffectValue = 0L;
		float centerX = getWidth() / 2;
		float centerY = getHeight() / 2;
		matrix.reset();
		// Squashes x to 0.665 and y to 0.95 about the centre, then rotates by -90, so path angles
		// 90 to 270 land on the lower half of the screen.
		matrix.postScale(0.665f, 0.95f, centerX, centerY);
		matrix.postRotate(-90f, centerX, centerY);
		for (Iterator iterator = slices.iterator(); iterator.hasNext();) {
			PieSliceShape pieSliceShape = (PieSliceShape) iterator.next();
			pieSliceShape.wedgePath.reset();
			pieSliceShape.highlightPath.reset();
			pieSliceShape.edgePath.reset();
			// The weights' sum becomes the denominator below. Casting to long truncates any
			// fractional weights.
			totalEffectValue = (long) (totalEffectValue + pieSliceShape.weight);
		}

		outlinePath.reset();
		innerPath.reset();
		clipPath.reset();
		// A zero total, from no slices or from weights truncated away (two weights of 0.6 sum to
		// 0), leaves every path empty.
		if (totalEffectValue != 0L) {
			int currentAngle = startAngle;
			int width = getWidth();
			int height = getHeight();
			int wedgeAngle;
			int currentAngleWithoutRotation;
			boolean insideSegement1 = false;
			boolean insideSegement2 = false;
			boolean overLappingSemiPlanes = false;
			RectF outerRectf = new RectF(0f, 0f, width, height);
			RectF innerRectf = new RectF();
			innerRectf.set(outerRectf);
			// The inner oval is the outer one moved shadowOffset to the left, which the rotation
			// turns into a downward shift that forms the rim.
			innerRectf.offset(-shadowOffset, 0f);
			outlinePath.addOval(innerRectf, Path.Direction.CW);
			innerPath.addOval(innerRectf, Path.Direction.CW);
			clipPath.addOval(outerRectf, Path.Direction.CW);
			for (Iterator iterator = slices.iterator(); iterator.hasNext();) {
				PieSliceShape pieSliceShape = (PieSliceShape) iterator.next();
				// Angles are truncated to whole degrees: weights 1 and 2 give 120 and 240, while
				// seven equal weights give 51 each, 357 in all.
				wedgeAngle = (int) (360 * pieSliceShape.weight / totalEffectValue);
				currentAngleWithoutRotation = (currentAngle + wedgeAngle);
				// A wedge end counts as in the rim half only when its angle modulo 360 lies
				// strictly between 90 and 270.
				insideSegement1 = currentAngle % 360 > 90 && currentAngle % 360 < 270;
				insideSegement2 = currentAngleWithoutRotation % 360 > 90 && currentAngleWithoutRotation % 360 < 270;
				overLappingSemiPlanes = insideSegement1 || insideSegement2;
				pieSliceShape.wedgePath.moveTo(outerRectf.centerX(), outerRectf.centerY());
				pieSliceShape.wedgePath.arcTo(outerRectf, currentAngle, wedgeAngle);
				pieSliceShape.wedgePath.lineTo(outerRectf.centerX(), outerRectf.centerY());
				if (overLappingSemiPlanes) {
					float startAngle;
					float endAngle;
					float sweepAngle;
					if (insideSegement1) {
						// The band covers just the part of the wedge in that half; a wedge from 60
						// to 200 gets a band from 90 to 200, a sweep of 110.
						startAngle = currentAngle;
					} else {
						// The band starts at the next 90 degree boundary: 90 for a wedge starting
						// at or below it, else 450 (90 plus 360) for one that wraps past 360, so
						// the sweep to endAngle stays positive.
						startAngle = currentAngle <= 90 ? 90f : 450f;
					}
					if (insideSegement2) {
						endAngle = currentAngleWithoutRotation;
					} else {
						// An end past the half is clamped to 270, so a wedge from 100 to 300 gets
						// a band from 100 to 270.
						endAngle = 270f;
					}
					sweepAngle = endAngle - startAngle;

					pieSliceShape.highlightPath.moveTo(outerRectf.centerX(), outerRectf.centerY());
					pieSliceShape.highlightPath.arcTo(outerRectf, startAngle, 0f);
					// The outline runs from the outer rim across to the inner oval, along it, back
					// across and back along the outer rim, closing a strip between the two ovals.
					pieSliceShape.highlightPath.rLineTo(-shadowOffset, 0f);
					pieSliceShape.highlightPath.arcTo(innerRectf, startAngle, sweepAngle);
					pieSliceShape.highlightPath.rLineTo(shadowOffset, 0f);
					pieSliceShape.highlightPath.arcTo(outerRectf, endAngle, -sweepAngle);
				}
				// Each wedge boundary is a line from the centre to the rim, extended across the
				// band when that end lies in the rim half.
				pieSliceShape.edgePath.moveTo(outerRectf.centerX(), outerRectf.centerY());
				pieSliceShape.edgePath.arcTo(outerRectf, currentAngle, 0f);
				if (insideSegement1)
					pieSliceShape.edgePath.rLineTo(-shadowOffset, 0f);
				pieSliceShape.edgePath.moveTo(outerRectf.centerX(), outerRectf.centerY());
				pieSliceShape.edgePath.arcTo(outerRectf, currentAngleWithoutRotation, 0f);
				if (insideSegement2) {
					pieSliceShape.edgePath.rLineTo(-shadowOffset, 0f);
				}
				currentAngle += wedgeAngle;
			}
		}
		// Requests a redraw so onDraw paints the paths just built.
		invalidate();
	}
}
