/*
 * Routes a tap on a listing entry. ".." goes up, and selection mode toggles the entry's selected
 * flag. Inside a zip, rar or tar archive, a folder relists that archive at the entry's path and a
 * file opens a FileOpenDialog. In plain folders a directory is listed when exploreDirectories is
 * set. Other taps may open an archive for browsing or a database in TableListActivity, depending
 * on per-type flags; anything left over goes to eventListener. ".." is checked before selection
 * mode, and the archive states are checked before plain folder browsing.
 */
package com.valdaza.file.manager.filelist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valdaza.file.manager.RootBrowser;
import com.valdaza.file.manager.filetype.FileUtils;
import com.valdaza.file.manager.fileactions.FileOpenDialog;
import com.valdaza.file.manager.sqlite.TableListActivity;

import java.io.File;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final FileList browser;
	
	ItemClickListener(FileList browser) {
		this.browser = browser;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    final FileEntry entry = browser.adapter.getFile(position);
		if (entry.getName().equals("..")) {
			browser.navigateUp();
		} else if (browser.selectionMode) {
			entry.setSelected(!entry.isSelected());
			browser.adapter.notifyDataSetChanged();
		} else if (browser.inArchive) {
			if (entry.isDirectory()) {
				// The sub-path is stored on the browser before loading, so the browser's state
				// matches the level being listed.
				browser.archiveSubPath = entry.getPath();
				new ZipListTask(browser, browser.archivePath, browser.archiveSubPath).load();
			} else {
				new FileOpenDialog(browser.context, browser.archivePath, entry.getPath()).show();
			}
		} else if (browser.inRar) {
			if (entry.isDirectory()) {
				browser.rarSubPath = entry.getPath();
				new RarListTask(browser, browser.rarPath, browser.rarSubPath).load();
			} else {
				new FileOpenDialog(browser.context, browser.rarPath, entry.getPath()).show();
			}
		} else if (browser.inTar) {
			if (entry.isDirectory()) {
				browser.tarSubPath = entry.getPath();
				new TarListTask(browser, browser.tarPath, browser.tarSubPath).load();
			} else {
				new FileOpenDialog(browser.context, browser.tarPath, entry.getPath()).show();
			}
		} else if (browser.exploreDirectories && entry.isDirectory()) {
			// Every navigation this method performs clears exitWarned.
			browser.exitWarned = false;
			new FileLister(browser).listDirectory(entry.getPath());
		} else {
			// Archives and databases open in place when enabled; anything else goes to the listener
			if (browser.exploreFiles && !RootBrowser.selectionActive) {
				final String path = entry.getPath();
				switch (entry.getMime()) {
				case ZIP:
				case JAR:
					// Zip and jar files open only when the flag is set and FileUtils.isValidZip
					// passes. Otherwise the break falls through to eventListener.
					if (browser.exploreZipFiles && FileUtils.isValidZip(path)) {
						// Only the zip branch records rootIcon; the tar and rar branches leave it
						// unchanged.
						browser.rootIcon = entry.getIcon();
						browser.inArchive = true;
						browser.archivePath = path;
						browser.archiveSubPath = "";
						// The scroll position is saved under the archive's parent folder before
						// the listing is replaced.
						browser.saveScrollPosition(new File(browser.archivePath).getParent());
						new ZipListTask(browser, browser.archivePath, browser.archiveSubPath).load();
						browser.exitWarned = false;
						// Returning here skips the eventListener call below.
						return;
					}
					break;
				case TAR:
					if (browser.exploreTarFiles) {
						// Tar files have their own browsing state, not the zip archive fields.
						browser.inTar = true;
						browser.tarPath = path;
						browser.tarSubPath = "";
						browser.saveScrollPosition(new File(browser.tarPath).getParent());
						new TarListTask(browser, browser.tarPath, browser.tarSubPath).load();
						browser.exitWarned = false;
						return;
					}
					break;
				case DATABASE:
					if (browser.exploreDatabaseFiles) {
						// A database opens a separate activity with the path under the "database"
						// extra and does not change the browser's archive state.
						Intent lunchActivity = new Intent(browser.context, TableListActivity.class);
						lunchActivity.putExtra("database", path);
						browser.context.startActivity(lunchActivity);
						browser.exitWarned = false;
						return;
					}
					break;
				case RAR:
					if (browser.exploreRarFiles) {
						browser.inRar = true;
						browser.rarPath = path;
						browser.rarSubPath = "";
						browser.saveScrollPosition(new File(browser.rarPath).getParent());
						new RarListTask(browser, browser.rarPath, browser.rarSubPath).load();
						browser.exitWarned = false;
						return;
					}
					break;
				default:
					break;
				}
			}
			// Reached when exploreFiles is off, RootBrowser.selectionActive is set, the type is
			// unhandled, or that type's flag is off.
			if (browser.eventListener != null) {
				browser.eventListener.onEntryClick(entry);
			}
		}
	}
}
