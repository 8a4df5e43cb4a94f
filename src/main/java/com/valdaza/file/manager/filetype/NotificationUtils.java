package com.valdaza.file.manager.filetype;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

/**
 * Utilities for dealing with the notification manager
 */
public final class NotificationUtils
{
	/**
	 * Gets the correct drawable size for a status bar icon
	 * <p>Usable icon size is 32dp.
	 * @param context
	 * @return
	 */
	public static float getIconSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float dpi = (float) dm.densityDpi;
        float baseDpi = 160;
        // 32dp is scaled by density over the 160dpi baseline, for example 320dpi gives 64 pixels.
        float iconSize = dpi / baseDpi * 32;
        return iconSize;
	}
	
	/**
	 * Shows a notification in the notification bar
	 * @param context
	 * @param iconRes
	 * @param ticker
	 * @param title
	 * @param message
	 * @param notifId
	 */
	public static void showNotification(Context context, int iconRes, CharSequence ticker, CharSequence title, CharSequence message, int notifId) {
		Notification notif = new Notification(iconRes, ticker, System.currentTimeMillis());
		// The empty Intent gives the notification a content action that targets nothing in
		// particular.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
		notif.defaults = Notification.DEFAULT_VIBRATE;
		// Auto cancel removes the notification when the user taps it.
		notif.flags |= Notification.FLAG_AUTO_CANCEL;
		notif.setLatestEventInfo(context, title, message, contentIntent);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting with an id already in use replaces that notification.
		nm.notify(notifId, notif);
	}
}
