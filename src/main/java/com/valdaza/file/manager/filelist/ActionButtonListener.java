/*
 * Handles the action bar's two buttons. The left button runs the FileAction stored in its tag,
 * using the pending file or files and the browser's current directory. The right button only hides
 * the buttons. Each of the six actions first hides the buttons, then passes the work to a copy,
 * move, extract or shortcut operation. Copy and move results come back through listener objects
 * that hold this instance.
 */
package com.valdaza.file.manager.filelist;

import android.view.View;

import com.valdaza.apps.root.RootHelper;
import com.valdaza.file.manager.filetype.FileType;
import com.valdaza.file.manager.filetype.FileUtils;
import com.valdaza.file.manager.operations.CreateShortcutOperation;
import com.valdaza.file.manager.operations.FileAction;
import com.valdaza.file.manager.operations.FileCopyController;
import com.valdaza.file.manager.operations.MoveOperation;
import com.valdaza.file.manager.task.extract.RarExtractor;
import com.valdaza.file.manager.task.extract.TarExtractor;
import com.valdaza.file.manager.task.extract.ZipExtractor;

import java.io.File;

final class ActionButtonListener implements View.OnClickListener {
	/**
	 * Package-visible so the copy and move result listeners can update the list through
	 * parent.browser.
	 */
	final FileList browser;
	
	ActionButtonListener(FileList browser) {
		this.browser = browser;
	}
	
	@Override
	public final void onClick(View v) {
		if (v == browser.leftButton) {
		    Object tag = v.getTag();
			// A tag that is not a FileAction, or an action not matched below, does nothing and
			// leaves the buttons shown.
			if (tag != null && tag instanceof FileAction) {
				final FileAction action = (FileAction) tag;
				if (action == FileAction.Copy) {
					browser.hideActionButtons();
					File srcFile = browser.pendingFile.getFile();
					// The copy keeps its name in the current directory: pending /sdcard/a.txt with
					// currentPath /sdcard/docs gives /sdcard/docs/a.txt.
					File destFile = new File(browser.currentPath, browser.pendingFile.getName());
					FileCopyController copy = new FileCopyController(browser.context, srcFile, destFile);
					copy.setCallback(new CopyResultListener(this));
					copy.start();
				} else if (action == FileAction.Move) {
					browser.hideActionButtons();
					File srcFile = browser.pendingFile.getFile();
					File destFile = new File(browser.currentPath, browser.pendingFile.getName());
					MoveOperation move = new MoveOperation(browser.context, srcFile, destFile);
					move.setCallback(new MoveResultListener(this));
					// Only the single-file move checks the target with RootHelper first. An
					// existing target makes the move ask before overwriting instead of
					// transferring at once.
					if (RootHelper.exists(destFile.getAbsolutePath())) {
						move.askOverwrite();
					} else {
						move.startTransfer();
					}
				} else if (action == FileAction.Extract) {
					browser.hideActionButtons();
					// Extraction goes into a folder in the current directory, named by
					// FileUtils.stripExtension applied to the archive's name.
					File destDir = new File(browser.currentPath, FileUtils
							.stripExtension(browser.pendingFile.getName()));
					// APK files are extracted with the zip extractor. Types other than ZIP, APK,
					// TAR and RAR only hide the buttons.
					if (browser.pendingFile.getMime() == FileType.ZIP
							|| browser.pendingFile.getMime() == FileType.APK) {
						new ZipExtractor(browser, browser.pendingFile.getFile(),
								destDir).startExtraction();
					} else if (browser.pendingFile.getMime() == FileType.TAR) {
						new TarExtractor(browser, browser.pendingFile.getFile(),
								destDir).startExtraction();
					} else if (browser.pendingFile.getMime() == FileType.RAR) {
						new RarExtractor(browser, browser.pendingFile.getFile(),
								destDir).startExtraction();
					}
				} else if (action == FileAction.Create_Shortcut) {
					browser.hideActionButtons();
					File shortcutFile = new File(browser.currentPath, browser.pendingFile.getName());
					new CreateShortcutOperation(browser, browser.pendingFile.getFile(),
							shortcutFile).start();
				} else if (action == FileAction.Copy_Multiple) {
					browser.hideActionButtons();
					// The pending entries are turned into a File array. The destination is the
					// directory itself, not a per-file path.
					File[] filesToCopy = new File[browser.pendingFiles.size()];
					for (int i = 0; i < browser.pendingFiles.size(); i++) {
						filesToCopy[i] = ((FileEntry) browser.pendingFiles.get(i)).getFile();
					}
					File dest = new File(browser.currentPath);
					FileCopyController copy = new FileCopyController(browser.context, filesToCopy, dest);
					copy.setCallback(new CopyMultipleResultListener(this));
					copy.start();
				} else if (action == FileAction.Move_Multiple) {
					browser.hideActionButtons();
					File dest = new File(browser.currentPath);
					MoveOperation move = new MoveOperation(browser.context,
							browser.pendingFiles, dest);
					move.setCallback(new MoveMultipleResultListener(this));
					move.startTransfer();
				}
			}
		} else if (v == browser.rightButton) {
			browser.hideActionButtons();
		}
	}
}
