/*
 * Chooses whether showResult reveals the list or the grid on success.
 */
package com.valdaza.apps.views;

public enum DisplayMode {
	ListView,
	GridView
}
