/*
 * Runs a search off the UI thread and streams each hit into the FileSearch's list. Found files
 * come in through onFileFound, become FileEntry objects there and are published; on the UI thread
 * each is added, the list sorted again and the result list shown. The progress indicator is shown
 * at start and hidden on finish or cancel.
 */
package com.valdaza.file.manager;

import android.os.AsyncTask;

import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.filelist.FileEntryFactory;

import java.io.File;

/**
 * Searches the FileSearch's folder for names containing the query and adds each match to its
 * sorted result list as it is found.
 */
class FileSearchTask extends AsyncTask<String, FileEntry, Void> implements FileFoundListener {
	final FileSearch owner;
	private final FileEntryFactory lister;

	FileSearchTask(FileSearch owner) {
		this.owner = owner;
		lister = new FileEntryFactory(owner);
	}

	@Override
	protected void onPreExecute() {
		owner.setProgressVisible(true);
	}

	@Override
	protected Void doInBackground(String... query) {
		owner.searchDirectory(owner.searchPath, query[0], this);
		return null;
	}

	@Override
	public void onFileFound(File file) {
		if (isCancelled())
			return;
		FileEntry entry = lister.getEntry(file.getAbsolutePath());
		// Paths the factory gives no entry for are dropped.
		if (entry != null)
			publishProgress(entry);
	}

	@Override
	protected void onProgressUpdate(FileEntry... found) {
		// A cancel can arrive after publishProgress has queued an entry; this check drops such
		// late entries.
		if (isCancelled())
			return;
		owner.results.add(found[0]);
		// Sorting per hit costs one full sort for each result, so n results mean n sorts.
		owner.resultSorter.sort(owner.results);
		owner.resultAdapter.notifyDataSetChanged();
		owner.showResultList();
	}

	@Override
	protected void onPostExecute(Void result) {
		owner.setProgressVisible(false);
	}

	@Override
	protected void onCancelled() {
		owner.setProgressVisible(false);
	}
}
