package com.valdaza.file.manager.operations;

import android.content.Context;

import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;

/**
 * Provide options to create a new File or Folder.
 * 
 * @see NewItemCallback
 */
public final class NewItemDialog {

	/**
	 * Package-private so the dialog's listeners can read and write them.
	 */
	Context context;
	String name;
	String directory;
	boolean createFile;
	NewItemCallback listener;
	private int theme;

	/**
	 * Create a new dialog.
	 * <p>
	 * 
	 * @param context the context.
	 * @param directory the target directory for file creation.
	 * @param createFile whether or not to create a file (true/false = file/folder).
	 */
	public NewItemDialog(Context context, String directory, boolean createFile) {
		this(context, directory, createFile, ConfigurableDialog.defaultTheme);
	}
	
	private NewItemDialog(Context context, String directory, boolean createFile, int theme) {
		this.context = context;
		this.directory = directory;
		this.createFile = createFile;
		this.theme = theme;
		// Starts empty, so pressing OK without typing is rejected by CreateFileListener.
		this.name = "";
	}

	/**
	 * Display the new item dialog.
	 */
	public final void show() {
		// createFile true means a file and false means a folder; title and icon follow it.
		int title, icon;
		if (createFile) {
			title = AppStrings.newFileTitle;
			icon = AppDrawables.newFileIcon;
		} else {
			title = AppStrings.newFolderTitle;
			icon = AppDrawables.newFolderIcon;
		}
		// NameTextWatcher keeps name in step with the input field.
		new DialogBuilder(context, theme)
				.setIcon(icon)
				.setTitle(title)
				.setMessage(AppStrings.enterNameMessage)
				.setEditText("", new NameTextWatcher(this))
				.setNegativeButton(AppStrings.cancelLabel, new CancelCreateListener(this))
				.setPositiveButton(AppStrings.okLabel, new CreateFileListener(this))
				.show();
	}
	
	/**
	 * Set a {@link NewItemCallback} to be notified when a file/folder is created.
	 */
	public final void setListener(NewItemCallback listener) {
		this.listener = listener;
	}

	public final void setCallback(NewItemCallback listener) {
		setListener(listener);
	}
}
