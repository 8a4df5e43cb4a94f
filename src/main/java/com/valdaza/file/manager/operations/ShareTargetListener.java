/*
 * Handles a pick in the share chooser. It takes the shared Intent and target package and class
 * from the chosen item's tag, adds text and file URIs, and starts that activity. On success the
 * chooser closes. Any exception is logged, a toast is shown, and the chooser stays open for
 * another pick.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.ListItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class ShareTargetListener implements DialogInterface.OnClickListener {
	
	final BatchFileTask owner;
	private final List items;
	
	ShareTargetListener(BatchFileTask owner, List items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ListItem item = (ListItem) items.get(which);
		Object[] intentData = (Object[]) item.tag;
		boolean open = false;
		try {
			Intent shareIntent = (Intent) intentData[0];
			// Targets the chosen activity explicitly. Since all items share one Intent, a later
			// pick overwrites the class name and extras set by an earlier one.
			shareIntent.setClassName((String) intentData[1], (String) intentData[2]);
			if (owner.multiple) {
				String text = owner.context.getString(AppStrings.shareFilesText, Build.MODEL.toLowerCase(),
											owner.context.getString(AppStrings.appName));
				shareIntent.putExtra(Intent.EXTRA_TEXT, text);
				ArrayList<Uri> uris = new ArrayList<Uri>();
				for (File file : owner.files) {
					// Directories are skipped, so a selection of only folders sends an empty
					// stream list.
					if (!file.isDirectory()) {
						uris.add(Uri.fromFile(file));
					}
				}
				shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			} else {
				File file = owner.files[0];
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
				shareIntent.putExtra(Intent.EXTRA_TEXT, owner.context.getString(AppStrings.shareFileText,
						file.getName(), owner.context.getString(AppStrings.appName), Build.MODEL.toLowerCase()));
				// Uri.fromFile builds a file: URI pointing straight at the path.
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			}
			owner.context.startActivity(shareIntent);
			open = true;
		} catch (Exception e) {
			Log.e("ShareFile", "Failed to start activity", e);
		}
		if (open) {
			dialog.dismiss();
		} else {
			Toast.makeText(owner.context, owner.context.getString(AppStrings.shareFailed), Toast.LENGTH_LONG).show();
		}
	}
}
