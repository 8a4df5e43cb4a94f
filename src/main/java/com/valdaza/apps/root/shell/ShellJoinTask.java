/*
 * Runnable that blocks in Shell.waitFor for one shell so the wait can run on its own thread. IO
 * and interrupt failures are logged rather than rethrown, which ends the task.
 */
package com.valdaza.apps.root.shell;

import android.util.Log;

import java.io.IOException;

final class ShellJoinTask implements Runnable {

	final Shell shell;

	ShellJoinTask(Shell shell) {
		this.shell = shell;
	}

	@Override
	public final void run() {
		try {
			Shell.waitFor(shell);
		} catch (IOException e) {
			Log.e("OpenShell", "IOException", e);
		} catch (InterruptedException e) {
			Log.e("OpenShell", "InterruptedException", e);
		}
	}
	
}
