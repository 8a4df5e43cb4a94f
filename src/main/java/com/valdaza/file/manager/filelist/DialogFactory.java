package com.valdaza.file.manager.filelist;

import static com.valdaza.file.manager.toolbar.ToolbarAction.BOOKMARKS;
import static com.valdaza.file.manager.toolbar.ToolbarAction.EXIT;
import static com.valdaza.file.manager.toolbar.ToolbarAction.FILE_VIEW;
import static com.valdaza.file.manager.toolbar.ToolbarAction.FILTER;
import static com.valdaza.file.manager.toolbar.ToolbarAction.GO_BACK;
import static com.valdaza.file.manager.toolbar.ToolbarAction.GO_FRWD;
import static com.valdaza.file.manager.toolbar.ToolbarAction.GO_HOME;
import static com.valdaza.file.manager.toolbar.ToolbarAction.REFRESH;
import static com.valdaza.file.manager.toolbar.ToolbarAction.SORT_TYPE;
import static com.valdaza.file.manager.toolbar.ToolbarAction.UP_DIR;
import static com.valdaza.file.manager.toolbar.ToolbarMode.BTM_TOOLBAR;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.valdaza.apps.AppStrings;
import com.valdaza.apps.Layouts;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.storage.StoragePaths;
import com.valdaza.file.manager.bookmarks.BookmarkLongPressListener;
import com.valdaza.file.manager.bookmarks.BookmarkSelectedListener;
import com.valdaza.file.manager.bookmarks.BookmarksPanel;
import com.valdaza.file.manager.toolbar.ToolbarAction;

public final class DialogFactory {
	private Context context;
	private String currentPath;
	FileSelectListener fileSelectListener;
	private ActionCallback backHandler;
	private BookmarkSelectedListener selectionCallback;
	private BookmarkLongPressListener menuCallback;
	private EntryClickListener fileClickListener;
	ResultListener listener;

	public DialogFactory(Context c) {
		context = c;
	}

	/**
	 * Create a dialog for the specified type.
	 * 
	 * @param type
	 *            0 for a file browser, 1 for a file picker with buttons, 2 for
	 *            the bookmarks list
	 * @return Dialog for the requested type, or null for any other type
	 */

	public final Dialog createDialog(final int type) {
		// A type other than 0, 1 or 2 returns null.
		Dialog dialog = null;

		// Type 0 is a full-screen browser dialog that back cannot cancel. A null start path falls
		// back to external storage.
		if (type == 0) {
			dialog = new Dialog(context, ConfigurableDialog.defaultTheme);
			dialog.setContentView(Layouts.fileListDialog);
			dialog.setTitle(context.getString(AppStrings.fileBrowserTitle));
			dialog.setCancelable(false);
			// The file list is built inside the dialog's own root view, so setContentView has to
			// run first.
			ViewGroup rootView = (ViewGroup) dialog.findViewById(android.R.id.content).getRootView();
			FileList fileManager = new FileList(context, rootView);

			if (currentPath == null) {
				currentPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
			}

			FileManagerBuilder builder = new FileManagerBuilder(
					fileManager);
			builder.setViewMode(ViewMode.SIMPLE_LISTVIEW);
			builder.enableHiddenFiles();
			builder.enableParentFolder();
			builder.hideStorageBar();
			builder.disableFileExploring();
			builder.setOnBackBehavior("exit_on_second_attempt");
			builder.enableNavigation();
			builder.setSelectionActions(new ToolbarAction[] { GO_HOME,
					UP_DIR, GO_BACK, GO_FRWD, SORT_TYPE, FILTER,
					BOOKMARKS, REFRESH, FILE_VIEW, EXIT });
			// apply() creates the file factory and sorter, so it must run before loadDirectory.
			builder.apply();

			// Set fileEventListener
			if (fileClickListener != null)
				fileManager.setEventListener(fileClickListener);
			if (backHandler != null)
				fileManager.setBackHandler(backHandler);
			// Key events go to the file list, so the back key can move through its navigation.
			dialog.setOnKeyListener(new DialogBackKeyListener(DialogFactory.this, fileManager));
			fileManager.loadDirectory(currentPath);
			fileManager.setToolbar(BTM_TOOLBAR,
					fileManager.selectionActions);
		} else if (type == 1) {
			DialogBuilder configuration = new DialogBuilder(context, ConfigurableDialog.defaultTheme);
			View fileList = View.inflate(context, Layouts.fileListDialog, null);
			ViewGroup group = (ViewGroup) fileList
					.findViewById(ViewIds.fileListContainer);
			FileList fileManager = new FileList(context, group);
			FileManagerBuilder builder = new FileManagerBuilder(fileManager);
			if (currentPath == null) {
				currentPath = StoragePaths.externalStoragePath;
			}

			// The dialog must exist before the picker listener is created, because that listener
			// gets the dialog to dismiss.
			dialog = configuration
					.setCancelListener(new DialogCancelListener(DialogFactory.this, type))
					.setKeyListener(new DialogKeyListener(DialogFactory.this, fileManager))
					.setCustomView(fileList)
					.setFirstButton(AppStrings.cancel, new CancelClickListener(DialogFactory.this))
					.setThirdButton(AppStrings.select, new FileSelectClickListener(DialogFactory.this, fileManager))
					.create();

			// Set fileManager options
			builder.setViewMode(ViewMode.SIMPLE_LISTVIEW);
			builder.enableHiddenFiles();
			builder.enableParentFolder();
			builder.hideStorageBar();
			builder.disableFileExploring();
			builder.setOnBackBehavior("exit_on_second_attempt");
			builder.enableNavigation();
			builder.setSelectionActions(new ToolbarAction[] { GO_HOME, UP_DIR,
					GO_BACK, GO_FRWD, SORT_TYPE, FILTER, BOOKMARKS, REFRESH,
					FILE_VIEW, EXIT });
			builder.apply();

			// Set fileEventListener
			if (fileClickListener != null)
				fileManager.setEventListener(fileClickListener);
			// Set pickerListener
			fileManager.setBackHandler(new DialogDismissAction(
					DialogFactory.this, dialog, type));
			fileManager.loadDirectory(currentPath);
			fileManager.setToolbar(BTM_TOOLBAR, fileManager.selectionActions);
		} else if (type == 2) {
			dialog = new Dialog(context, ConfigurableDialog.defaultTheme);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(Layouts.bookmarksDialog);
			dialog.setTitle(context.getString(AppStrings.bookmarksTitle));
			dialog.setCancelable(true);
			// The bookmarks panel attaches to the dialog's root view after setContentView.
			ViewGroup rootView = (ViewGroup) dialog.findViewById(android.R.id.content).getRootView();
			BookmarksPanel bookmarks = new BookmarksPanel(context, rootView);
			// Set custom callbacks
			if (selectionCallback != null)
				bookmarks.setItemClickListener(selectionCallback);
			if (menuCallback != null)
				bookmarks.setItemLongClickListener(menuCallback);
			// Cancelling this dialog is reported through a DismissCancelListener built with the
			// dialog type.
			dialog.setOnCancelListener(new DismissCancelListener(DialogFactory.this, type));
		}

		return dialog;
	}

	/**
	 * Set a callback to handle the event when bookmark is selected by the user
	 * 
	 * @param callback
	 *            a BookmarkSelectedListener object that will be notified when
	 *            bookmark is selected
	 */
	public final void setSelectionCallback(BookmarkSelectedListener callback) {
		selectionCallback = callback;
	}

	/**
	 * Set a callback to handle the event when bookmark is long pressed by the
	 * user
	 * 
	 * @param callback
	 *            a BookmarkLongPressListener object that will be notified when
	 *            bookmark is long pressed
	 */
	public final void setMenuCallback(BookmarkLongPressListener callback) {
		menuCallback = callback;
	}

	/**
	 * Set the listener that is given to the file list of the file dialogs
	 * 
	 * @param handler
	 *            an EntryClickListener object
	 */
	public final void setFileClickListener(EntryClickListener handler) {
		fileClickListener = handler;
	}

	/**
	 * Set the back handler of the file list in the file browser dialog
	 * 
	 * @param handler
	 *            an ActionCallback object
	 */
	public final void setBackHandler(ActionCallback handler) {
		backHandler = handler;
	}

	/**
	 * Set the listener told of the folder selected in the file dialog, and of a cancel when it
	 * is also a ResultListener
	 * 
	 * @param listener
	 *            a FileSelectListener object
	 */
	public final void setFileSelectListener(FileSelectListener listener) {
		fileSelectListener = listener;
		if (listener instanceof ResultListener)
			this.listener = (ResultListener) listener;
	}
}
