/*
 * Dialog button handler for including a log. It closes the question dialog, then starts log
 * generation, which opens its own wait dialog.
 */
package com.valdaza.apps.root.browser.activities;

import android.content.Context;
import android.content.DialogInterface;

final class GenerateLogListener implements DialogInterface.OnClickListener {
		private final Context context;

		GenerateLogListener(Context context) {
			this.context = context;
		}
		
		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			dialog.dismiss();
			AppHelper.generateLogcat(context);
		}
	}
