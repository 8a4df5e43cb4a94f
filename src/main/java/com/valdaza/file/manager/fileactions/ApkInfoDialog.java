/*
 * Reads package details straight from an APK file through PackageManager and shows them in a
 * three-button dialog. Cancel only dismisses it, while the second and third buttons both come back
 * to this object's onClick, which tells them apart by the button constant it receives. Each show()
 * call builds a new dialog from the entry and from the context held by the file list.
 */
package com.valdaza.file.manager.fileactions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.filelist.FileList;

/**
 * Shows an APK's label, package and version, and offers to install it or to explore it as an
 * archive.
 */
public final class ApkInfoDialog implements DialogInterface.OnClickListener {
	private final FileList fileList;
	private final FileEntry entry;
	private final Context context;

	public ApkInfoDialog(FileList fileList, FileEntry entry) {
		this.fileList = fileList;
		this.entry = entry;
		context = fileList.context;
	}

	public final void show() {
		String path = entry.getPath();
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(path, 0);
		String text;
		String title = entry.getName();
		// info is null when the file cannot be parsed as a package, and the title then stays the
		// file name. Otherwise both source paths are set, because getPackageArchiveInfo leaves
		// them unset for a file that is not installed and loadLabel needs them to reach the
		// archive's resources.
		if (info != null) {
			// The label is read from the archive itself.
			info.applicationInfo.sourceDir = path;
			info.applicationInfo.publicSourceDir = path;
			title = info.applicationInfo.loadLabel(pm).toString();
			text = info.packageName + "\n" + info.versionName + " (" + info.versionCode + ")";
		} else {
			text = context.getString(AppStrings.couldNotOpenFile);
		}
		new DialogBuilder(context)
				.setIcon(entry.getIcon())
				.setTitle(title)
				.setContentText(text)
				.setFirstButton(AppStrings.cancel, ConfigurableDialog.DISMISS_LISTENER)
				.setSecondButton(AppStrings.exploreArchives, this)
				.setThirdButton(context.getString(AppStrings.open), this)
				.show();
	}

	/** Install (third button) starts the installer; Explore (second) lists the APK as a zip. */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The third button reports BUTTON_POSITIVE; the only other button that reaches here is the
		// second, since Cancel has its own listener.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.fromFile(entry.getFile()), "application/vnd.android.package-archive");
			context.startActivity(i);
		} else {
			fileList.openArchiveEntry(entry);
		}
	}
}
