/*
 * Lists process importance categories, each carrying a string resource id as its level, which
 * OomInfoCreator compares against a parcelled int to restore the constant.
 */
package com.valdaza.apps.task.manager.util;

import com.valdaza.apps.AppStrings;

public enum ProcessImportance {
	FOREGROUND_APPLICATION(AppStrings.foreground_application),
	VISIBLE_APPLICATION(AppStrings.visible_application),
	SECONDARY_SERVER(AppStrings.secondary_server),
	HIDDEN_APPLICATION(AppStrings.hidden_application),
	CONTENT_PROVIDER(AppStrings.content_provider),
	EMPTY_APPLICATION(AppStrings.empty_application),
	EXCLUDED_APPLICATION(AppStrings.excluded_application);
	
	int level;
	
	ProcessImportance(int level) {
		this.level = level;
	}
	
	public final int getLevel() {
		return level;
	}
}
