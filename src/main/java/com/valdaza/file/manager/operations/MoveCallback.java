package com.valdaza.file.manager.operations;

import java.io.File;

/**
 * A callback to be notified when a move/rename operation has completed.
 * 
 * @see MoveOperation
 * 
 */
public interface MoveCallback {

	/**
	 * Perform an action after the move/rename operation has completed.
	 * 
	 * @param move which move/rename operation.
	 * @param result whether or not the operation succeeded.
	 * @param from the file's previous location.
	 * @param to the file's present location.
	 */
	public void onFinished(MoveOperation move, boolean result, File from, File to);
}
