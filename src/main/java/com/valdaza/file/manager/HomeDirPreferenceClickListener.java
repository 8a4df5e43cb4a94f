/*
 * Opens a folder picker dialog for one of the two home-directory preferences. It builds a
 * pared-down file list inside the dialog, wires cancel, select and back-key listeners that share
 * this object, then loads the folder currently stored for whichever panel preference was tapped.
 */
package com.valdaza.file.manager;

import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;

import com.valdaza.apps.AppStrings;
import com.valdaza.apps.Layouts;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.filelist.FileManagerBuilder;
import com.valdaza.file.manager.filelist.ViewMode;
import com.valdaza.file.manager.toolbar.ToolbarAction;
import com.valdaza.file.manager.toolbar.ToolbarMode;

final class HomeDirPreferenceClickListener implements Preference.OnPreferenceClickListener {

	final RootBrowserPrefs owner;

	HomeDirPreferenceClickListener(RootBrowserPrefs rootBrowserPrefs) {
		owner = rootBrowserPrefs;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		View layout = View.inflate(owner, Layouts.fileBrowser, null);
		ViewGroup viewGroup = (ViewGroup) layout.findViewById(ViewIds.fileListContainer);
		FileList fileView = new FileList(owner, viewGroup);
		FileManagerBuilder builder = new FileManagerBuilder(fileView);
		// Any preference other than the first panel's is treated as the second panel's, the same
		// test HomeDirSelectListener uses.
		String homeDir = preference == owner.firstPanelDirPref ? owner.firstPanelDir
				: owner.secondPanelDir;
		// Settings for picking: simple list view, hidden files and parent entry shown, storage bar
		// hidden, file exploring off.
		builder.setViewMode(ViewMode.SIMPLE_LISTVIEW);
		builder.enableHiddenFiles();
		builder.enableParentFolder();
		builder.hideStorageBar();
		builder.disableFileExploring();
		builder.setOnBackBehavior("exit_on_second_attempt");
		builder.enableNavigation();
		builder.setSelectionActions(new ToolbarAction[] { ToolbarAction.GO_HOME, ToolbarAction.UP_DIR,
				ToolbarAction.GO_BACK, ToolbarAction.GO_FRWD, ToolbarAction.JUMP_TO_DIR,
				ToolbarAction.BOOKMARKS, ToolbarAction.EXIT });
		builder.apply();
		// Not cancelable, so the dialog is left through the cancel button, the select button or
		// the list's back action.
		DialogBuilder dialogBuilder = new DialogBuilder(owner)
				.setCancelable(false)
				.setCustomView(layout)
				.setFirstButton(AppStrings.cancel, new DismissClickListener(this))
				.setThirdButton(AppStrings.select,
						new HomeDirSelectListener(this, fileView, preference)).setKeyListener(
						new BackKeyListener(this, fileView));
		ConfigurableDialog dialog = dialogBuilder.show();
		// The back action needs the shown dialog instance, so it can only be set after show
		// returns.
		fileView.setBackHandler(new DialogDismissCallback(this, dialog));
		// The factory is initialised before the first load; the toolbar is then filled from the
		// list's selectionActions at the bottom.
		fileView.fileFactory.init();
		fileView.loadDirectory(homeDir);
		fileView.setToolbar(ToolbarMode.BTM_TOOLBAR, fileView.selectionActions);
		// Returning true marks the click as handled.
		return true;
	}
}
