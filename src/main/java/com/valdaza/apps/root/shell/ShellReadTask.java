/*
 * Runnable that runs Shell.readStreams for one shell on a separate thread. An IOException is
 * logged and ends the task.
 */
package com.valdaza.apps.root.shell;

import android.util.Log;

import java.io.IOException;

final class ShellReadTask implements Runnable {

	final Shell shell;

	ShellReadTask(Shell shell) {
		this.shell = shell;
	}

	@Override
	public final void run() {
		try {
			Shell.readStreams(shell);
		} catch (IOException e) {
			Log.e("OpenShell", "IO Exception", e);
		}
	}
}
