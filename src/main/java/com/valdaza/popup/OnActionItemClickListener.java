package com.valdaza.popup;

/**
 * Receives clicks on the rows of a QuickActionMenu.
 */
public interface OnActionItemClickListener {
	/**
	 * @param source the menu that was clicked
	 * @param pos the position of the row
	 * @param actionId the action id of the row's item
	 */
	void onItemClick(QuickActionMenu source, int pos, int actionId);
}
