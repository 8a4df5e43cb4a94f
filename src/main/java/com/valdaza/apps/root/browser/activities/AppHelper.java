/*
 * Static helpers that open outside pages (Facebook, Twitter, the store listing) and build the
 * support email. The support flow starts at showDebugDialog. Its "no" button sends a plain email
 * through SendLogListener. Its "yes" button runs generateLogcat, which shows a wait dialog and
 * starts LogcatThread. That thread posts its result back to a Handler created here, which
 * dismisses the dialog and calls sendEmail. Because of that Handler, generateLogcat must be called
 * on a thread with a Looper, normally the UI thread.
 */
package com.valdaza.apps.root.browser.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.kalouts.superrootexplorer.R;

import java.io.File;
import java.util.List;

/**
 * Helpers for contacting support, sending logs and opening
 * social and store pages.
 */
public final class AppHelper {
	
	/**
	 * Recipient list passed as EXTRA_EMAIL by both the plain email path and the log email path.
	 */
	static final String[] SUPPORT_EMAILS = { "support@devapps.example" };
	
	public static void openFacebook(final Context context) {
		// The app scheme is tried only when the Facebook app is installed. On success the method
		// returns; if no activity handles it, control falls through to the web page.
		if (isPackageInstalled(context, "com.facebook.katana"))
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000001")));
				return;
			} catch (ActivityNotFoundException e1) {
				Log.e("AppManagerHelper", "Failed opening Facebook to fb://page/100000000000001");
			}
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.facebook.com/SampleDevPage")));
		} catch (ActivityNotFoundException e2) {
			Log.e("AppManagerHelper", "Failed opening Facebook to http://www.facebook.com/SampleDevPage");
		}
	}

	public static void sendEmail(Context context, String[] emails, String subject,
			String text, File attachment) {
		Intent email = new Intent(android.content.Intent.ACTION_SEND);
		email.putExtra(android.content.Intent.EXTRA_EMAIL, emails);
		email.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		email.setType("plain/text");
		email.putExtra(android.content.Intent.EXTRA_TEXT, text);
		if (attachment != null)
			email.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(attachment));
		PackageManager pm = context.getPackageManager();
		// Drops the first handler from the com.google.android.apps.docs package, then breaks at
		// once so the loop never continues over the changed list. If exactly one handler remains,
		// the intent targets it directly and no chooser is shown. For example, three handlers
		// including that package leave two, so the system chooses as usual.
		List<ResolveInfo> resInfo = pm.queryIntentActivities(email, 0);
		for (ResolveInfo i : resInfo)
			if (i.activityInfo.packageName.equals("com.google.android.apps.docs")) {
				resInfo.remove(i);
				break;
			}
		if (resInfo.size() == 1)
			email.setPackage(resInfo.get(0).activityInfo.packageName);
		context.startActivity(email);
	}

	/**
	 * Returns true when the package manager finds the name. A NameNotFoundException is logged at
	 * debug level and yields false.
	 */
	private static boolean isPackageInstalled(Context context, String packagename) {
		boolean installed = false;
		try {
			if (context.getPackageManager().getPackageInfo(packagename, 0) != null)
				installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("AppManagerHelper", packagename + " was not found by packageManager", e);
		}
		return installed;
	}

	public static void showDebugDialog(final Context context) {
		DialogBuilder builder = new DialogBuilder(context)
        .setTitleResource(R.string.dt_include_debug)
        .setContentResource(R.string.dm_include_debug)
        .setFirstButton(R.string.db_no, new SendLogListener(context))
        .setThirdButton(R.string.db_yes, new GenerateLogListener(context));
        builder.show();
	}
	
	public static void generateLogcat(final Context context) {
		// Bound to the caller's thread, so the runnable LogcatThread posts touches the dialog and
		// starts the email there rather than on the worker thread.
		final Handler handler = new Handler();
		DialogBuilder builder =  new DialogBuilder(context);
		builder.setTitleResource(R.string.please_wait);
		builder.setContentResource(R.string.generating_logcat);
		ConfigurableDialog dialog = builder.show();
		new LogcatThread(context, handler, dialog).start();
	}
	
	/**
	 * Opens Google Play on the current app's page. Failures are logged.
	 */
	public static void openGooglePlay(Context context) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + context.getPackageName())));
		} catch (ActivityNotFoundException e1) {
			Log.e("AppManagerHelper", "Failed opening Google Play", e1);
		} catch (Exception e) {
			Log.e("AppManagerHelper", "Failed opening Google Play", e);
		}
	}

    public static void openTwitter(final Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://twitter.com/#!/sampledev")));
    }

	/**
	 * Returns the app's label, or an empty string if the package lookup fails. Used as the subject
	 * of the email sent without a log.
	 */
	static String getAppName(Context context) {
		String name = "";
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = pm.getPackageInfo(context.getPackageName(), 0).applicationInfo;
			name = ai.loadLabel(pm).toString();
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {}
		return name;
	}

}
