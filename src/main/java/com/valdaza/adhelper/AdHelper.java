/*
 * Static helpers used by Ad: a blocking image download, and a check that AdMob can be tried, which
 * requires no hosts-file line mentioning admob and at least one connected network.
 */
package com.valdaza.adhelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class AdHelper {

	private static final String TAG = "AdHelper";
	public static final String HOSTS = "/etc/hosts";

	/**
	 * Blocks on the network, so Ad calls it off the UI thread. Returns null on any IOException,
	 * including a malformed URL, or when the data cannot be decoded.
	 */
	public static Bitmap getImageBitmap(String url) {
		Bitmap bm = null;
		InputStream is = null;
		try {
			URL aURL = new URL(url);
			URLConnection conn = aURL.openConnection();
			conn.connect();
			is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			bm = BitmapFactory.decodeStream(bis);
		} catch (IOException e) {
			Log.e(TAG, "Error getting bitmap", e);
		} finally {
			// Closed after a failed read too.
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				Log.e(TAG, "Error closing bitmap stream", e);
			}
		}
		return bm;
	}

	/**
	 * The hosts check runs first, so a blocked device logs that reason even when offline.
	 */
	public static boolean isAdmobAvailable(Context context) {
		if (isAdmobBlocked()) {
			Log.i(TAG, "Ads are blocked via hosts file.");
			return false;
		} else if (!isConnectedToNetwork(context)) {
			Log.i(TAG, "No connection detected. Can't load ad.");
			return false;
		}
		return true;
	}

	/**
	 * Any line containing "admob", even a comment line, counts as blocked; a missing or unreadable
	 * file counts as not blocked.
	 */
	public static boolean isAdmobBlocked() {
		String line;
		boolean blocked = false;
		try {
			BufferedReader reader = new BufferedReader(new FileReader(HOSTS), 256);
			while ((line = reader.readLine()) != null) {
				if (line.contains("admob")) {
					blocked = true;
					break;
				}
			}
			reader.close();
		} catch (FileNotFoundException e) {
			Log.d(TAG, "/etc/hosts does not exist");
		} catch (IOException e) {
			Log.d(TAG, "Error reading /etc/hosts");
		}
		return blocked;
	}

	/**
	 * True when any network reports CONNECTED; the loop keeps scanning after a match.
	 */
	public static boolean isConnectedToNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] infoList = cm.getAllNetworkInfo();
		boolean isConnected = false;
		for (NetworkInfo i : infoList) {
			if (i.getState() == NetworkInfo.State.CONNECTED) {
				isConnected = true;
			}
		}
		return isConnected;
	}

}
