package com.valdaza.file.manager.toolbar;

/**
 * ToolbarMode constants.
 * <ul>
 * <li>{@code TOP_TOOLBAR}</li>
 * <li>{@code BTM_TOOLBAR}</li>
 * <li>{@code GONE}</li>
 * </ul>
 */
public enum ToolbarMode {
	
	/**
	 * Each constant is handled by name in ToolbarManager.setMode.
	 */
	TOP_TOOLBAR, BTM_TOOLBAR, GONE;
}
