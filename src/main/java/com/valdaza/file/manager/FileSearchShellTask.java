/*
 * Searches folders the app cannot list by running busybox find through a root shell, then feeds
 * each path from its output through the inherited onFileFound.
 */
package com.valdaza.file.manager;

import com.valdaza.apps.root.CommandResult;
import com.valdaza.apps.root.SuShell;

import java.io.File;

/**
 * Searches a folder the app cannot read, with busybox find through su.
 */
final class FileSearchShellTask extends FileSearchTask {

	FileSearchShellTask(FileSearch owner) {
		super(owner);
	}

	@Override
	protected Void doInBackground(String... query) {
		// Wrapping in * makes -iname match the query anywhere in the name, ignoring case: "log"
		// matches "Catalog.txt".
		String pattern = "*" + query[0] + "*";
		CommandResult result = new SuShell().run(owner.busyboxPath + " find " + quote(owner.searchPath)
				+ " -iname " + quote(pattern));
		if (result.output != null) {
			for (String line : result.output.split("\n")) {
				if (isCancelled())
					break;
				if (line.length() > 0)
					onFileFound(new File(line));
			}
		}
		return null;
	}

	private static String quote(String value) {
		// Single quotes pass the value as one literal word; an embedded quote becomes '\'' so it's
		// turns into 'it'\''s'.
		return "'" + value.replace("'", "'\\''") + "'";
	}
}
