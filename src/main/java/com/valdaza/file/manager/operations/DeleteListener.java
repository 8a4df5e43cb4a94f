/*
 * Callback that is told the outcome of each single delete attempt, with one call per file or
 * folder.
 */
package com.valdaza.file.manager.operations;

import java.io.File;

public interface DeleteListener {
	void onDelete(boolean result, File path);
}
