/*
 * Shows a dialog that asks for the name, format and compression level of an archive to build from
 * the given files. The constructor only stores its inputs and creates the OK and format-selection
 * listeners, passing them this instance. show() inflates the layout, fills both spinners from
 * string-array resources, fills in a default name and attaches those listeners. setCallback only
 * stores the callback; show() never reads it.
 */
package com.valdaza.file.manager.archive;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.valdaza.apps.AppStrings;
import com.valdaza.apps.Drawables;
import com.valdaza.apps.Layouts;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.file.manager.filetype.FileUtils;

import java.io.File;

/**
 * Class with methods used to create the compress dialog. This dialog is
 * responsible for taking input from the user including the name, format, and
 * compression level of the desired archive.
 */
public final class ArchiveDialog {

	/**
	 * Fields without the private modifier can be reached by code in this package, such as the
	 * listeners that receive this instance.
	 */
	Context context;
	Spinner typeSpinner;
	private ArrayAdapter typeAdapter;
	private DialogInterface.OnClickListener positiveListener;
	private AdapterView.OnItemSelectedListener typeSelectedListener;
	ArrayAdapter levelAdapter;
	Spinner levelSpinner;
	private int theme;
	EditText nameField;
	ArchiveCallback callback;
	ArchiveObserver observer;
	File[] files;
	String path;

	/**
	 * The views and adapters stay null here and are set only by show(), so anything reading them
	 * must run after show().
	 */
	private ArchiveDialog(Context context, int theme, String path, File[] files) {
		this.positiveListener = new ArchiveClickListener(this);
		this.typeSelectedListener = new FormatSelectionListener(this);
		this.context = context;
		this.theme = theme;
		this.path = path;
		this.files = files;
	}
	
	public ArchiveDialog(Context context, String path, File[] files) {
		this(context, ConfigurableDialog.defaultTheme, path, files);
	}

	public final void show() {
		View layout = View.inflate(context, Layouts.archiveDialog, null);

		nameField = (EditText) layout.findViewById(ViewIds.archiveName);
		typeSpinner = (Spinner) layout.findViewById(ViewIds.archiveType);
		levelSpinner = (Spinner) layout.findViewById(ViewIds.compressionLevel);

		String[] typeArray = context.getResources().getStringArray(
				ResourceIds.archiveFormats);
		String[] levelArray = context.getResources().getStringArray(
				ResourceIds.zipCompressionLevels);

		typeAdapter = new ArrayAdapter(context,
				android.R.layout.simple_spinner_item, typeArray);
		levelAdapter = new ArrayAdapter(context,
				android.R.layout.simple_spinner_item, levelArray);

		// With one file the default name is that file's name passed through stripExtension.
		// Otherwise it is the last segment of path: "/sdcard/Pictures" gives "Pictures". An empty
		// files array also takes this branch.
		String name;
		if (files.length == 1) {
			name = FileUtils.stripExtension(files[0].getName());
		} else {
			name = new File(path).getName();
		}

		nameField.setText(name);

		typeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		levelAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(typeAdapter);
		levelSpinner.setAdapter(levelAdapter);
		typeSpinner.setSelection(0);
		// This selects the second entry of the zipCompressionLevels array, so the array needs at
		// least two entries.
		levelSpinner.setSelection(1);
		// The format listener is attached after both adapters and default selections are set, so
		// it sees filled spinners.
		typeSpinner.setOnItemSelectedListener(typeSelectedListener);

		new DialogBuilder(context, theme)
				.setCanceledOnTouchOutside(true)
				.setIconResource(Drawables.compressIcon)
				.setTitleResource(AppStrings.compress)
				.setCustomView(layout)
				.setFirstButton(AppStrings.cancel, new DismissListener(this))
				.setThirdButton(AppStrings.ok, positiveListener)
				.create().show();
	}

	/**
	 * Sets a callback to notify when the archive job is completed.
	 * 
	 * @param callback Callback object to notify the result of the job.
	 */
	public final void setCallback(ArchiveCallback callback) {
		this.callback = callback;
	}

}
