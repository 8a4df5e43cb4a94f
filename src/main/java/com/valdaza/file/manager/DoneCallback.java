/*
 * Single-method hook called when a background job, such as util installation, completes.
 */
package com.valdaza.file.manager;

public interface DoneCallback {
	void onDone();
}
