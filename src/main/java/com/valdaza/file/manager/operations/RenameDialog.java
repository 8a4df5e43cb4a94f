package com.valdaza.file.manager.operations;

import android.content.Context;

import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;

import java.io.File;

/**
 * Display an input dialog where the user can type a new file name.
 * <p>
 * To be notified when the rename operation has completed, set a MoveCallback
 * using {@link MoveOperation#setCallback MoveOperation.setCallback}.
 * 
 * @see MoveCallback
 * @see MoveOperation
 */
public final class RenameDialog {

	Context context;
	private int theme;

	/**
	 * Create a new RenameDialog.
	 * 
	 * @param context the context.
	 * @see #show
	 */
	public RenameDialog(Context context) {
		this(context, ConfigurableDialog.defaultTheme);
	}
	
	/**
	 * Only the default theme is reachable through the public constructor.
	 */
	private RenameDialog(Context context, int theme) {
		this.context = context;
		this.theme = theme;
	}

	/**
	 * Rename a file using a {@link MoveOperation}.
	 * 
	 * @param file the {@link File} being renamed.
	 * @param callback an optional {@link MoveCallback} to be notified when the rename operation has finished. 
	 */
	public final void show(File file, MoveCallback callback) {
		// The input starts with the current name. Cancel is wired to the positive button and OK to
		// the negative one.
		new DialogBuilder(context, theme)
				.setIcon(AppDrawables.renameIcon)
				.setTitle(AppStrings.renameTitle)
				.setMessage(AppStrings.renameMessage)
				.setEditText(file.getName(), file.getName())
				.setPositiveButton(AppStrings.cancelLabel, new RenameCancelListener(this))
				.setNegativeButton(AppStrings.okLabel, new RenameConfirmListener(this, file, callback))
				.show();
	}
}
