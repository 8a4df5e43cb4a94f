/*
 * Filters the listing as text is typed into the path field, but only while the toolbar is visible.
 * Each change rebuilds the adapter's list from browser.tempFiles, keeping the entries whose
 * lower-cased name contains the lower-cased text. The other two watcher callbacks do nothing.
 */
package com.valdaza.file.manager.filelist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.List;

final class FilterTextWatcher implements TextWatcher {
	final FileList browser;
	
	FilterTextWatcher(FileList browser) {
		this.browser = browser;
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (browser.toolbarLayout.getVisibility() == View.VISIBLE) {
			String txt = browser.pathField.getText().toString().toLowerCase();
			final int txtLength = txt.length();
			final List<FileEntry> fileList = browser.adapter.getFiles();
			// The adapter list is cleared in place, so tempFiles must hold the full unfiltered
			// set.
			fileList.clear();
			for (FileEntry entry : (List<FileEntry>) browser.tempFiles) {
				String name = entry.getName();
				// Names shorter than the query are skipped. An empty query keeps every entry.
				if (txtLength <= name.length()) {
					if (name.toLowerCase().contains(txt)) {
						fileList.add(entry);
					}
				}
			}
			browser.adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public final void afterTextChanged(Editable s) {}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

}
