/*
 * One PieChart slice: value sets its angle, color its fill.
 */
package com.valdaza.apps.views;

public final class PieSlice {
	public long value;
	public int color;
}
