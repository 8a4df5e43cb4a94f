/*
 * Three entry layouts; both DialogFactory file dialogs choose SIMPLE_LISTVIEW.
 */
package com.valdaza.file.manager.filelist;

public enum ViewMode {
	DETAILED_LISTVIEW, SIMPLE_LISTVIEW, SIMPLE_GRIDVIEW
}
