/*
 * Dialog button handler for declining the log. It closes the dialog and opens a support email with
 * the app name as subject, an empty body and no attachment.
 */
package com.valdaza.apps.root.browser.activities;

import android.content.Context;
import android.content.DialogInterface;

final class SendLogListener implements DialogInterface.OnClickListener {
		private final Context context;
		
		SendLogListener(Context context) {
			this.context = context;
		}
		
		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			dialog.dismiss();
			String subject = AppHelper.getAppName(context);
			AppHelper.sendEmail(context, AppHelper.SUPPORT_EMAILS, subject, "", null);
		}
	}
