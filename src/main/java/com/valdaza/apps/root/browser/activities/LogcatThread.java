/*
 * Background worker that dumps the system log to a file through a su shell and builds a plain-text
 * device summary. Both are handed to LogcatPostRunnable on the handler supplied by
 * AppHelper.generateLogcat. The dump command is issued first, and the result is posted only after
 * the summary is complete.
 */
package com.valdaza.apps.root.browser.activities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.valdaza.apps.compat.Compat;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.root.CommandShell;

import java.io.File;

final class LogcatThread extends Thread {
		private final Context context;
		private final Handler handler;
		private final ConfigurableDialog progressDialog;
		
		LogcatThread(Context context, Handler handler, ConfigurableDialog progressDialog) {
			this.context = context;
			this.handler = handler;
			this.progressDialog = progressDialog;
		}

		@Override
		public final void run() {
			Looper.prepare();
			CommandShell cs = new CommandShell("su");
			final File path = new File(Environment
					.getExternalStorageDirectory(), "rt-log.txt");
			StringBuilder msgBuilder = new StringBuilder();
			int subjectLen;
			String appName = "";
			// Fallback header used if the package lookup fails. In that case appName stays empty,
			// so the email subject is empty too.
			String subject = "--------------------------------------";
			String topLine = "";
			
			// logcat -d dumps the current log buffer and exits; -f writes it to the given file
			// instead of standard output.
			String command = "logcat -d -f " + path;
			cs.exec(command);

			msgBuilder.append("\n\n");

			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
				appName = pi.applicationInfo.loadLabel(pm).toString();
				// For an app labelled Foo with version code 12, the header is "-----Foo version
				// 12-------", which is 26 characters.
				subject = "-----" + appName
						+ " version " + pi.versionCode + "-------";
			} catch (PackageManager.NameNotFoundException nnfe) {}
			subjectLen = subject.length();

			// Builds a dash rule as long as the header (26 dashes in the example above) to close
			// the summary block.
			for (int i = 0; i < subjectLen; i++)
				topLine += "-";
			msgBuilder.append(subject + "\n");
			msgBuilder.append(" model: " + Build.MODEL + "\n");
			msgBuilder.append(" brand: " + Build.BRAND + "\n");
			msgBuilder.append(" device: " + Build.DEVICE + "\n");
			msgBuilder.append(" display: " + Build.DISPLAY + "\n");
			// Build.HARDWARE is read only when Compat reports that the field exists.
			if (Compat.HAS_BUILD_HARDWARE)
				msgBuilder.append(" hardware: " + Build.HARDWARE + "\n");
			msgBuilder.append(" manufacturer: " + Build.MANUFACTURER + "\n");
			msgBuilder.append(" sdk: " + Build.VERSION.SDK + "\n");
			msgBuilder.append(topLine + "\n\n");

			// Posting moves the dialog and email work onto the handler's thread. The app name, not
			// the dashed header, becomes the subject.
			handler.post(
				new LogcatPostRunnable(this, progressDialog, context, appName, msgBuilder, path)
			);
		}
	}
