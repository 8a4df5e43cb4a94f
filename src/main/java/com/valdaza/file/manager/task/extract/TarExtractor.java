/*
 * Extracts a tar or tar.gz archive on its own thread behind a progress dialog that cannot be
 * cancelled by touch or back. startExtraction() counts the file entries to size the bar, shows the
 * dialog and starts run(). run() tries extractEntries with Commons Compress and, if that returns
 * false, busybox tar through su. The dialog buttons set the shared cancelled and silent flags that
 * both paths read. Outcomes reach TarHandler as code 0 progress, 1 new folder, 2 cancelled, 3
 * failed and 4 finish.
 */
package com.valdaza.file.manager.task.extract;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.BinaryPaths;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootFileOps;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.filetype.NotificationUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

public final class TarExtractor extends Thread {
  /**
   * GZIP only when the name ends in .gz: "a.tar.gz" is GZIP, while "a.tgz" is read as NONE.
   */
  private ArchiveType type;
  private boolean succeeded;

  ConfigurableDialog dialog;
  Context context;
  FileList manager;
  File archive;
  boolean cancelled;
  boolean silent;

  /**
   * Built by the no-argument Handler constructor during construction, so messages are handled on
   * the looper of the thread that creates this object.
   */
  private Handler handler = new TarHandler(this);
  private File destination;

  public TarExtractor(FileList manager, File archive, File destination) {
    this.manager = manager;
    this.context = manager.context;
    this.archive = archive;
    this.destination = destination;
    if (archive.getName().endsWith(".gz")) type = ArchiveType.GZIP;
    else type = ArchiveType.NONE;
  }

  /** Wraps a value in single quotes so the shell treats it literally. */
  private static String shellQuote(String value) {
    return "'" + value.replace("'", "'\\''") + "'";
  }

  /** Returns true if the given file resolves to a location within the destination folder. */
  private boolean isWithinDestination(File file) throws IOException {
    // Canonical paths resolve ".." and symlinks, and the base gets a trailing separator. For base
    // /sdcard/out, /sdcard/out/a passes while /sdcard/out2/a and /sdcard/out/../x fail.
    String base = destination.getCanonicalPath();
    String path = file.getCanonicalPath();
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return path.equals(base) || path.startsWith(prefix);
  }

  /**
   * Counts only non-directory entries, matching the one progress step extractEntries posts per
   * file. A read error stops the count and returns the entries counted so far.
   */
  private static final int countEntries(File archive, ArchiveType type) {
    int count = 0;
    TarArchiveInputStream tarIn = null;
    try {
      if (type == ArchiveType.GZIP) {
        FileInputStream fin = new FileInputStream(archive);
        GZIPInputStream gzin = new GZIPInputStream(new BufferedInputStream(fin));
        tarIn = new TarArchiveInputStream(gzin);
      } else {
        FileInputStream fin = new FileInputStream(archive);
        tarIn = new TarArchiveInputStream(new BufferedInputStream(fin));
      }
      for (TarArchiveEntry entry; ((entry = tarIn.getNextTarEntry()) != null);)
        if (!entry.isDirectory()) count++;
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      try {
        tarIn.close();
      } catch (Exception ex2) {}
    }
    return count;
  }

  /**
   * Extracts in-process and returns false on any exception. A cancel breaks the loop but still
   * returns true; finish() then reports no success.
   */
  private final boolean extractEntries() {
    boolean result = true;
    TarArchiveInputStream tarIn = null;
    BufferedOutputStream dest = null;
    try {
      if (type == ArchiveType.GZIP) {
        FileInputStream fin = new FileInputStream(archive);
        GZIPInputStream gzin = new GZIPInputStream(new BufferedInputStream(fin));
        tarIn = new TarArchiveInputStream(gzin);
      } else {
        FileInputStream fin = new FileInputStream(archive);
        tarIn = new TarArchiveInputStream(new BufferedInputStream(fin));
      }
      // A missing destination is created and posted as code 1 so the file list picks it up.
      if (!destination.exists()) {
        destination.mkdirs();

        Message msg = handler.obtainMessage(1);
        Bundle data = new Bundle();
        data.putString("path", destination.getAbsolutePath());
        msg.setData(data);
        msg.setTarget(handler);
        msg.sendToTarget();
      }
      TarArchiveEntry entry;
      // dest is null at every check because each file's stream is cleared after writing; an
      // exception leaves the loop through the catch instead.
      while ((dest == null) && ((entry = tarIn.getNextTarEntry()) != null)) {
        if (cancelled) break;
        File destFile = new File(destination, entry.getName());
        // Entries whose path resolves outside the destination, such as ../x, are skipped without
        // an error and without a progress step.
        if (!isWithinDestination(destFile)) continue;
        if (entry.isDirectory()) {
          if (!destFile.exists()) destFile.mkdirs();
        } else {
          int count;
          byte data[] = new byte[2048];
          // Parent folders are made here because an archive may list a file before its directory
          // entry, or without one.
          destFile.getParentFile().mkdirs();
          FileOutputStream fos = new FileOutputStream(destFile);
          dest = new BufferedOutputStream(fos, 2048);
          // tarIn.read returns -1 at the end of the current entry, not of the archive, and copies
          // at most 2048 bytes per call.
          while ((count = tarIn.read(data, 0, 2048)) != -1)
            dest.write(data, 0, count);
          dest.flush();
          dest.close();
          if (!silent) {
            Message progress = handler.obtainMessage(0);
            Bundle bundle = new Bundle();
            bundle.putString("msg", new File("/" + entry.getName()).getName());
            progress.setData(bundle);
            progress.setTarget(handler);
            progress.sendToTarget();
          }
          // Cleared so the finally block does not close this stream a second time.
          dest = null;
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      result = false;
    } finally {
      try {
        // Closes a partly written file when an exception hit mid-copy, then the archive stream.
        if (dest != null) {
          dest.flush();
          dest.close();
        }
        tarIn.close();
      } catch (Exception ex2) {}
    }
    return result;
  }

  /**
   * Root fallback that runs busybox tar through su and returns true only on exit status 0. If the
   * destination is still missing, it is made as root and posted as code 1.
   */
  private final boolean extractWithRoot() {
    boolean result = false;
    Process process = null;
    Runtime runtime = Runtime.getRuntime();
    Remounter.remount(archive.getAbsolutePath(), "rw");
    Remounter.remount(destination.getAbsolutePath(), "rw");
    if (!destination.exists()) {
      RootFileOps.makeDirs(destination.getAbsolutePath());
      Message msg = handler.obtainMessage(1);
      Bundle data = new Bundle();
      data.putString("path", destination.getAbsolutePath());
      msg.setData(data);
      msg.setTarget(handler);
      msg.sendToTarget();
    }
    if (!cancelled) {
      // z adds gzip decompression, x extracts, v lists each extracted path and f names the archive
      // file; -C sets the destination.
      String options = type == ArchiveType.GZIP ? "zxvf" : "xvf";
      try {
        process = runtime.exec("su");
        DataOutputStream os = new DataOutputStream(process.getOutputStream());
        os.writeBytes("exec " + BinaryPaths.getBusyboxPath() + " tar "
            + options + " " + shellQuote(archive.getPath()) + " -C "
            + shellQuote(destination.getPath()) + '\n');
        os.flush();
      } catch (Exception ex) {
        Log.e("ExtractTar", "Exception while trying to run command "
            + ex.getMessage());
        process = null;
      }
      if (process != null) {
        try {
          DataInputStream in = new DataInputStream(process.getInputStream());
          try {
            // The listing is read as tar writes it, before waiting for the exit, so a long one
            // cannot fill the pipe and block tar.
            String line;
            while ((line = in.readLine()) != null) {
              line = line.trim();
              if (!silent) {
                Message msg = handler.obtainMessage(0);
                Bundle data = new Bundle();
                // Each listed path becomes one progress step labelled with its last part:
                // "docs/a.txt" gives "a.txt" and "docs/" gives "docs".
                data.putString("msg", new File("/" + line).getName());
                msg.setData(data);
                msg.setTarget(handler);
                msg.sendToTarget();
              }
            }
            in.close();
          } catch (Exception e) {
            Log.e("ExtractTar", e.getMessage());
          }
          int status = process.waitFor();
          if (status == 0) result = true;
        } catch (InterruptedException ex) {
          Log.e("ExtractTar", "runWaitFor " + ex.toString());
        } catch (NullPointerException ex2) {
          Log.e("ExtractTar", "runWaitFor " + ex2.toString());
        }
      }
    }
    // Set back to read-only also when cancelled.
    Remounter.remount(archive.getAbsolutePath(), "ro");
    Remounter.remount(destination.getAbsolutePath(), "ro");
    return result;
  }

  /**
   * Shows the dialog, sized to the file count, before start(), so dialog is already set when the
   * first message is handled.
   */
  public final void startExtraction() {
    int count = countEntries(archive, type);
    dialog =
        new DialogBuilder(context)
            .setTitle(context.getString(AppStrings.extractTitle))
            .setIconResource(AppDrawables.extractIcon)
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .setProgressMessage(context.getString(AppStrings.extractingFile, archive.getName()))
            .setProgressWithMessage(count, "")
            .setThirdButton(context.getString(AppStrings.cancel), new SetCancelledTarListener(this))
            .setFirstButton(context.getString(AppStrings.runInBackground), new SetSilentTarListener(this)).show();
    start();
  }

  /**
   * Called through code 4 on the handler's thread. Success is reported only when succeeded is true
   * and no cancel came, by a notification with a random id below 1000 if silent, else by a toast.
   */
  public final void finish() {
    dialog.dismiss();
    if (succeeded && !cancelled) {
      if (silent) {
        NotificationUtils.showNotification(context, AppDrawables.notificationIcon,
            context.getString(AppStrings.extractionComplete),
            context.getString(AppStrings.extractionComplete),
            context.getString(AppStrings.extractedFile, archive.getName()),
            new Random().nextInt(1000));
      } else {
        Toast.makeText(context, context.getString(AppStrings.extractedFile, archive.getName()), Toast.LENGTH_LONG)
            .show();
      }
    }
  }

  @Override
  public final void run() {
    Looper.prepare();
    // A cancel during extractEntries leaves succeeded true, so the root path is not tried; an
    // exception makes it false and triggers the fallback.
    succeeded = extractEntries();
    // Fall back to the root shell when the direct extraction did not succeed
    if (!succeeded) succeeded = extractWithRoot();
    // Cancellation outranks failure for the message shown, and code 4 is sent in every case to
    // dismiss the dialog.
    if (cancelled)
      handler.sendEmptyMessage(2);
    else if (!succeeded) handler.sendEmptyMessage(3);
    handler.sendEmptyMessage(4);
  }
}
