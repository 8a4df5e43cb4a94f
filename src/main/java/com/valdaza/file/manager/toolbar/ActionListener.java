package com.valdaza.file.manager.toolbar;

import android.view.View;

import com.valdaza.file.manager.filelist.FileList;

/**
 * Designates a class that will be used to respond to a click on an action item
 * in the toolbar.
 */
public interface ActionListener {
	
	/**
	 * The browser argument is the FileList the click applies to, and the action is the one stored
	 * in the button's tag.
	 */
	public abstract void onActionSelected(FileList browser, View view, ToolbarAction action);
}
