/*
 * Final step of the log flow, posted by LogcatThread to the handler's thread. It closes the wait
 * dialog and opens the email, using the device summary as the body and the log file as the
 * attachment. All values come from the thread's constructor call and none are changed here.
 */
package com.valdaza.apps.root.browser.activities;

import android.content.Context;

import com.valdaza.apps.dialog.ConfigurableDialog;

import java.io.File;

final class LogcatPostRunnable implements Runnable {
		final LogcatThread thread;
		
		private final String subject;
		private final StringBuilder logBuilder;
		private final File logFile;
		private final Context context;
		private final ConfigurableDialog progressDialog;
		
		LogcatPostRunnable(LogcatThread thread,
						   ConfigurableDialog progressDialog,
						   Context context,
						   String subject,
						   StringBuilder builder,
						   File file) {
			this.thread = thread;
			this.progressDialog = progressDialog;
			this.context = context;
			this.subject = subject;
			this.logBuilder = builder;
			this.logFile = file;
		}

		@Override
		public final void run() {
			// Dismissed first so the wait dialog does not stay on screen over the email chooser.
			progressDialog.dismiss();
			// The subject is the app name. The thread field is never read.
			AppHelper.sendEmail(context, AppHelper.SUPPORT_EMAILS, subject, logBuilder.toString(), logFile);
		}
	}
