/*
 * Forwards a long press on any entry other than ".." to pickerListener while browsing locally,
 * then returns true to consume it. Otherwise it returns false.
 */
package com.valdaza.file.manager.filelist;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final FileList browser;
	ItemLongClickListener(FileList browser) {
		this.browser = browser;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		final FileEntry entry = (FileEntry) browser.displayedFiles.get(position);
		if (!entry.getName().equals("..") && browser.isLocalBrowsing()) {
			if (browser.pickerListener != null) {
				browser.pickerListener.onEntryLongClick(entry);
			}
			return true;
		}
		return false;
	}

}
