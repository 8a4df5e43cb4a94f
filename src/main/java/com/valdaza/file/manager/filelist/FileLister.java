package com.valdaza.file.manager.filelist;

/**
 * Starts background listings for a FileList. The one-argument form sets goUp on and
 * restoreSelection off.
 */
public final class FileLister {
	final FileList fileManager;
	boolean goUp;
	boolean restoreSelection;
	boolean running;

	public FileLister(FileList fileManager) {
		this(fileManager, true, false);
	}

	public FileLister(FileList fileManager, boolean goUp,
			boolean restoreSelection) {
		this.fileManager = fileManager;
		this.goUp = goUp;
		this.restoreSelection = restoreSelection;
		running = true;
	}

	/**
	 * Only stops the history update in a listing already running. The listing and the UI refresh
	 * still happen.
	 */
	public final void cancel() {
		running = false;
	}

	public final void listDirectory(String path) {
		// Clears the zip, tar and rar flags before listing, since this lists a plain
		// directory.
		fileManager.inArchive = false;
		fileManager.inTar = false;
		fileManager.inRar = false;
		new ListingThread(this, path).start();
	}
}
