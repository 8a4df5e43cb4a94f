/*
 * Carries out the file action confirmed from the RootBrowser's action bar. The positive button
 * takes the FileAction stored in its tag, hides the bar, and applies it to RootBrowser's static
 * selectedFile or openFiles in the folder of the target page; each kind goes to its own copy,
 * move, extract or shortcut operation, which is also given that page. The negative button only
 * hides the bar.
 */
package com.valdaza.file.manager;

import android.view.View;

import com.valdaza.apps.root.RootHelper;
import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.filelist.FileList;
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
import java.util.List;

/**
 * Handles the two buttons of the RootBrowser's action bar: the positive one runs the pending
 * action stored in its tag on the page being shown, the negative one cancels.
 */
final class RootBrowserActionListener implements View.OnClickListener {
	final RootBrowser browser;

	RootBrowserActionListener(RootBrowser browser) {
		this.browser = browser;
	}

	@Override
	public final void onClick(View v) {
		if (v == browser.positiveButton) {
			Object tag = v.getTag();
			// A tag that is not a FileAction, null included, does nothing and leaves the bar
			// shown.
			if (!(tag instanceof FileAction))
				return;
			final FileAction action = (FileAction) tag;
			browser.hideActionBar();
			// The action lands in the folder of the page shown now, which may differ from the
			// page that started it.
			FileList target = RootBrowser.getPage(browser.getCurrentPageIndex());
			String dir = target.currentPath;
			// Single-file actions use selectedFile and the _Multiple ones use openFiles; both are
			// static state of RootBrowser and must already hold the files the action was started
			// on.
			FileEntry src = RootBrowser.selectedFile;
			List many = RootBrowser.openFiles;
			if (action == FileAction.Copy) {
				// The copy keeps its name: /data/a.txt copied while the page shows /sdcard becomes
				// /sdcard/a.txt.
				File dest = new File(dir, src.getName());
				FileCopyController copy = new FileCopyController(browser, src.getFile(), dest);
				copy.setCallback(new PathRefreshListener(this, target));
				copy.start();
			} else if (action == FileAction.Copy_Multiple) {
				FileCopyController copy = new FileCopyController(browser, filesOf(many), new File(dir));
				copy.setCallback(new PathRefreshListener(this, target));
				copy.start();
			} else if (action == FileAction.Move) {
				File dest = new File(dir, src.getName());
				MoveOperation move = new MoveOperation(browser, src.getFile(), dest);
				move.setCallback(new OperationDoneListener(this, target));
				// Only a single move asks before overwriting; a multiple move starts at once.
				if (RootHelper.exists(dest.getAbsolutePath())) {
					move.askOverwrite();
				} else {
					move.startTransfer();
				}
			} else if (action == FileAction.Move_Multiple) {
				MoveOperation move = new MoveOperation(browser, many, new File(dir));
				move.setCallback(new OperationDoneListener(this, target));
				move.startTransfer();
			} else if (action == FileAction.Extract) {
				File destDir = new File(dir, FileUtils.stripExtension(src.getName()));
				// An APK goes through the ZIP extractor; any other type falls through and nothing
				// is extracted.
				if (src.getMime() == FileType.ZIP || src.getMime() == FileType.APK) {
					new ZipExtractor(target, src.getFile(), destDir).startExtraction();
				} else if (src.getMime() == FileType.TAR) {
					new TarExtractor(target, src.getFile(), destDir).startExtraction();
				} else if (src.getMime() == FileType.RAR) {
					new RarExtractor(target, src.getFile(), destDir).startExtraction();
				}
			} else if (action == FileAction.Create_Shortcut) {
				new CreateShortcutOperation(target, src.getFile(), new File(dir, src.getName())).start();
			}
		} else if (v == browser.negativeButton) {
			browser.hideActionBar();
		}
	}

	/**
	 * Every element must be a FileEntry or the cast throws; an empty list gives an empty array.
	 */
	private static File[] filesOf(List entries) {
		File[] files = new File[entries.size()];
		for (int i = 0; i < files.length; i++)
			files[i] = ((FileEntry) entries.get(i)).getFile();
		return files;
	}
}
