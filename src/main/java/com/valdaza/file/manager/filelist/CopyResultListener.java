/*
 * Receives the result of a single-file copy. Only when the copy succeeds is the destination's
 * absolute path added to the browser's list.
 */
package com.valdaza.file.manager.filelist;

import com.valdaza.file.manager.operations.CompletionListener;

import java.io.File;

final class CopyResultListener implements CompletionListener {
	final ActionButtonListener parent;
	CopyResultListener(ActionButtonListener parent) {
		this.parent = parent;
	}
	
    @Override
    public final void onFinished(boolean result, File destFile) {
        if (result) {
        	parent.browser.addFile(destFile.getAbsolutePath());
        }
    }
    
}
