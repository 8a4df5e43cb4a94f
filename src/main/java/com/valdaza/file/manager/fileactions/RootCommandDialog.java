/*
 * Confirms running a script file through a root shell, runs it on a new thread, and then shows its
 * exit code and output in a second dialog on the thread that built this object. Only the third
 * button leads to onClick, and the blocking shell call never runs on the caller's thread.
 */
package com.valdaza.file.manager.fileactions;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.CommandResult;
import com.valdaza.apps.root.SuShell;
import com.valdaza.file.manager.filelist.FileEntry;

/**
 * Asks to run a script as root, runs it off the UI thread and shows its output and exit code.
 */
public final class RootCommandDialog implements DialogInterface.OnClickListener {
	private final Context context;
	private final FileEntry file;
	private final Handler handler = new Handler();

	public RootCommandDialog(Context context, FileEntry file) {
		this.context = context;
		this.file = file;
	}

	public final void show() {
		new DialogBuilder(context)
				.setIcon(file.getIcon())
				.setTitle(file.getName())
				.setContentText(file.getPath())
				.setFirstButton(AppStrings.cancel, ConfigurableDialog.DISMISS_LISTENER)
				.setThirdButton(context.getString(AppStrings.open), this)
				.show();
	}

	/** Run: the script goes to sh through su on a worker thread. */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Single quotes are closed, escaped and reopened, so a path like a'b becomes 'a'\''b' and
		// reaches sh as one argument.
		final String command = "sh '" + file.getPath().replace("'", "'\\''") + "'";
		new Thread() {
			@Override
			public void run() {
				final CommandResult result = new SuShell().run(command);
				// The handler was created together with the object, so showResult runs on that
				// thread, where dialogs can be built.
				handler.post(new Runnable() {
					public void run() {
						showResult(result);
					}
				});
			}
		}.start();
	}

	private void showResult(CommandResult result) {
		// Output is preferred over errorMessage, and if both are null the dialog shows empty text.
		String output = result.output != null ? result.output : result.errorMessage;
		new DialogBuilder(context)
				.setIcon(file.getIcon())
				.setTitle(file.getName())
				.setMessage("exit code " + result.exitCode)
				.setContentText(output == null ? "" : output)
				.setThirdButton(AppStrings.close, ConfigurableDialog.DISMISS_LISTENER)
				.show();
	}
}
