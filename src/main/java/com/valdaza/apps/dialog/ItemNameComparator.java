/*
 * Orders ListItem objects by title, case-insensitively; exposed as NAME_COMPARATOR.
 */
package com.valdaza.apps.dialog;

import java.util.Comparator;

final class ItemNameComparator implements Comparator {
	@Override
	public final int compare(Object item1, Object item2) {
		// Non-ListItem arguments throw ClassCastException.
		ListItem app1 = (ListItem) item1;
		ListItem app2 = (ListItem) item2;
		return app1.title.compareToIgnoreCase(app2.title);
	}
}
