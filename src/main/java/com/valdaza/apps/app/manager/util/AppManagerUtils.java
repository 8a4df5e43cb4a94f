package com.valdaza.apps.app.manager.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.valdaza.apps.root.RootPaths;

import java.io.File;

/**
 * Paths and utility methods for App Manager.
 * 
 * 
 */
public final class AppManagerUtils {
  
  /**
   * The path to the App Manager data folder on external storage.
   */
  public static final String appManagerPath = RootPaths.externalStoragePath + "/App_Manager";
  
  /**
   * Read once when the class loads, so a change to external storage later is not seen.
   */
  public static final String externalStoragePath = Environment.getExternalStorageDirectory()
      .getAbsolutePath();
  
  /**
   * The Android/data folder on external storage.
   */
  public static final File androidDataDir = new File(externalStoragePath, "/Android/data/");
  
  /**
   * Opens an application in the market.
   * 
   * @param context The Context
   * @param packageName The package name of the application
   * @return True if an activity to show the market page was started
   */
  public static boolean openInMarket(Context context, String packageName) {
    try {
      // The market: URI scheme is only handled when an app store is installed; without one
      // startActivity throws and false is returned.
      Intent i = new Intent(Intent.ACTION_VIEW,
          Uri.parse("market://details?id=" + packageName));
      context.startActivity(i);
      return true;
    } catch (ActivityNotFoundException anfe) {
      return false;
    }
  }
  
}
