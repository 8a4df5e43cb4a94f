package com.valdaza.apps.views;

import android.graphics.Paint;
import android.graphics.Path;

public final class PieSliceShape {
	/**
	 * A relative weight; onLayout turns it into degrees.
	 */
	public double weight;
	public Path wedgePath;
	public Path highlightPath;
	public Path edgePath;
	public Paint strokePaint;
}
