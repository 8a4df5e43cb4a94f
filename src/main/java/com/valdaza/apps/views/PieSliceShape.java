package com.valdaza.apps.views;

import android.graphics.Paint;
import android.graphics.Path;

public final class PieSliceShape {
	/**
	 * Despite the name, this is a relative weight; onLayout turns it into degrees.
	 */
	public double sweepAngle;
	public Path wedgePath;
	public Path highlightPath;
	public Path edgePath;
	public Paint strokePaint;
}
