package com.valdaza.file.manager.fileactions;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.file.manager.filelist.FileEntryFactory;
import com.valdaza.file.manager.filetype.FileType;
import com.valdaza.file.manager.filetype.FileTypes;
import com.valdaza.file.manager.filetype.FileUtils;

import java.io.File;

/**
 * Asks what to do with a file inside an archive: open it (extracted to the cache folder) or
 * extract it to the extract folder.
 */
public final class FileOpenDialog {
	final Context context;
	/** The archive file. */
	final String path;
	/** The entry's path inside the archive, with "/" separators. */
	final String name;
	final FileType fileType;
	ConfigurableDialog progressDialog;

	/**
	 * Results of the extract threads: 0 opens the file at "path", 1 closes the progress, 2 reports
	 * an extraction and 3 a failure.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String extracted = msg.getData().getString("path");
				// Message 0 must carry the extracted file's path under the "path" key of its data
				// bundle.
				new FileActions(context).openFile(new FileEntryFactory(context).getEntry(extracted));
				break;
			case 1:
				// Nothing to dismiss if no progress dialog has been shown.
				if (progressDialog != null)
					progressDialog.dismiss();
				break;
			case 2:
				Toast.makeText(context, AppStrings.extractionComplete, Toast.LENGTH_LONG).show();
				break;
			case 3:
				Toast.makeText(context, AppStrings.operationFailed, Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	public FileOpenDialog(Context context, String archivePath, String entryName) {
		this.context = context;
		this.path = archivePath;
		this.name = entryName;
		// The type comes from the archive's extension, not from the entry's.
		fileType = FileTypes.getFileType(FileUtils.getExtension(archivePath));
	}

	public final void show() {
		// Only the last segment of the entry name is shown, e.g. "docs/a.txt" is titled "a.txt".
		new DialogBuilder(context)
				.setIconResource(AppDrawables.ic_open_as_archive)
				.setTitle(new File("/" + name).getName())
				.setItemsWithIcons(new android.graphics.drawable.Drawable[] {
						context.getResources().getDrawable(AppDrawables.ic_open_as_other),
						context.getResources().getDrawable(AppDrawables.ic_extract) },
						new String[] { context.getString(AppStrings.open),
								context.getString(AppStrings.extract) },
						new FileOpenChoiceListener(this))
				.setFirstButton(AppStrings.cancel, new DismissClickListener(this))
				.show();
	}
}
