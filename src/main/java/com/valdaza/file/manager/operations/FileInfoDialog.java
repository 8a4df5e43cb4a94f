/*
 * Shows a dialog with a file's name, path, permissions, size, modification date, owner, group,
 * MIME type, MD5 sum and link target. If no entry is held yet, show opens a wait dialog and starts
 * FileInfoLoader, which fills fileItem from file and then calls show again through
 * LoaderDismissRunnable on the static handler. When an entry is held, show fills the views and
 * starts a separate thread for the checksum.
 */
package com.valdaza.file.manager.operations;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppLayouts;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.ShShell;
import com.valdaza.apps.root.SuShell;
import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.filetype.FileTypeUtil;

import java.io.File;

public final class FileInfoDialog {
	Context context;
	File file;
	FileEntry fileItem;
	private ConfigurableDialog dialog;
	private TextView nameView;
	private TextView pathView;
	private TextView permissionsView;
	private TextView sizeView;
	private TextView modifiedView;
	private TextView ownerView;
	private TextView groupView;
	private TextView mimeView;
	private TextView md5View;
	private TextView linkView;
	/**
	 * Created when the class is initialised and bound to that thread's looper; the loader and the
	 * checksum thread post their results through it, so the views are touched on that thread.
	 */
	static Handler handler = new Handler();

	public FileInfoDialog(Context context, FileEntry item) {
		this.context = context;
		fileItem = item;
	}

	public final void show() {
		if (fileItem == null) {
			ConfigurableDialog progress = new DialogBuilder(context)
			.setTitleResource(AppStrings.loading)
			.setProgressMessageResource(AppStrings.please_wait)
			.setContentResource(AppStrings.please_wait)
			.setCanceledOnTouchOutside(false)
			.setCancelable(false)
			.show();

			FileInfoLoader loader = new FileInfoLoader(this, progress);
			loader.start();
		} else {
			View dialogView = View.inflate(context, AppLayouts.dialog_file_info, null);
			nameView = (TextView) dialogView.findViewById(ViewIds.file_name);
			pathView = (TextView) dialogView.findViewById(ViewIds.file_path);
			permissionsView = (TextView) dialogView.findViewById(ViewIds.file_permissions);
			sizeView = (TextView) dialogView.findViewById(ViewIds.file_size);
			modifiedView = (TextView) dialogView.findViewById(ViewIds.file_modified);
			ownerView = (TextView) dialogView.findViewById(ViewIds.file_owner);
			groupView = (TextView) dialogView.findViewById(ViewIds.file_group);
			mimeView = (TextView) dialogView.findViewById(ViewIds.file_mime_type);
			md5View = (TextView) dialogView.findViewById(ViewIds.file_md5);
			linkView = (TextView) dialogView.findViewById(ViewIds.file_link);

			String mime = FileTypeUtil.getMimeType(fileItem.getName());
			// Single-quote the path so the shell does not expand it
			final String quotedPath = "'" + String.valueOf(fileItem.getPath()).replace("'", "'\\''") + "'";
			// md5sum may take long or need su, so it runs off the UI thread and its result is posted
			// back; a folder, whose md5 row is hidden below, is not hashed.
			if (!fileItem.isDirectory()) {
				new Thread() {
					public void run() {
						// A readable file is hashed through sh; otherwise the command runs through
						// su.
						final String md5 = (fileItem.getFile().canRead() ? new ShShell() : new SuShell())
								.runCommand("md5sum " + quotedPath).output;
						handler.post(new Runnable() {
							public void run() {
								// md5sum prints the hash followed by whitespace and the path, so
								// the first token is the hash; a null output shows N/A.
								md5View.setText(md5 == null ? "N/A" : md5.split("\\s+")[0]);
							}
						});
					}
				}.start();
			}

			nameView.setText(fileItem.getName());
			pathView.setText(fileItem.getPath());
			permissionsView.setText(fileItem.getPermissions());
			sizeView.setText(fileItem.getSizeText());
			modifiedView.setText(fileItem.getModifiedDate());
			ownerView.setText(fileItem.getOwner());
			groupView.setText(fileItem.getGroup());
			mimeView.setText(mime == null ? "unknown" : mime);
			linkView.setText(fileItem.getLinkTarget());

			// For a folder, the size and checksum rows are hidden together with their labels.
			if (fileItem.isDirectory()) {
				dialogView.findViewById(ViewIds.file_size_label).setVisibility(View.GONE);
				sizeView.setVisibility(View.GONE);
				dialogView.findViewById(ViewIds.file_md5_label).setVisibility(View.GONE);
				md5View.setVisibility(View.GONE);
			}

			// The link row is shown only for symbolic links.
			if (!fileItem.isSymlink()) {
				dialogView.findViewById(ViewIds.file_link_label).setVisibility(View.GONE);
				linkView.setVisibility(View.GONE);
			}

			// The dialog is stored, but its only button just dismisses it.
			dialog = new DialogBuilder(context)
			.setCustomView(dialogView)
			.setIconResource(AppDrawables.ic_info)
			.setTitle(fileItem.getName())
			.setThirdButton(AppStrings.close, new InfoCloseListener(this)).show();
		}
	}
}
