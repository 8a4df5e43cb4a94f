package com.valdaza.popup;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One row of a QuickActionMenu: icon, title, text colour and action id. An item made without an
 * action id gets its position in the menu.
 */
public class ActionItem {
	/**
	 * -1 means no id was given; QuickActionMenu.addActionItem replaces it with the item's
	 * position.
	 */
	int actionId = -1;
	String title;
	Drawable icon;
	int textColor = Color.WHITE;
	boolean sticky;
	/**
	 * Set by QuickActionMenu.addActionItem and null until then.
	 */
	View view;

	public ActionItem() {
	}

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	/** A sticky item leaves the menu open when it is clicked. */
	public void setSticky() {
		sticky = true;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	/** The row shown for this item, once it is added to a menu. */
	public View getView() {
		return view;
	}
}
