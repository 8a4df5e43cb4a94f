/*
 * Extracts a RAR archive on its own thread behind a progress dialog that cannot be cancelled by
 * touch or back. startExtraction() counts the entries to size the bar, shows the dialog, then
 * starts run(). run() makes the destination, tries RarArchiveUtils in-process and falls back to
 * unrar in a root shell. The worker and the dialog buttons share the cancelled, silent and
 * dialogClosed flags. Results reach RarHandler as code 0 progress, 1 new folder, 2 cancelled, 3
 * failed and 4 finish, and run() ends by sending 4.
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
import com.valdaza.apps.root.RootHelper;
import com.valdaza.file.manager.archive.extract.RarArchiveUtils;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.filetype.FileUtils;
import com.valdaza.file.manager.filetype.NotificationUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.util.Random;

public final class RarExtractor extends Thread {
  private boolean extracted;
  /**
   * Built by the no-argument Handler constructor while this object is constructed, so the
   * constructing thread needs a looper and handles every message.
   */
  Handler handler = new RarHandler(this);
  Context context;
  ConfigurableDialog dialog;
  FileList manager;
  File archive;
  boolean cancelled;
  boolean silent;
  /**
   * Set by finish(); it makes ProgressListener and the code 0 handling drop progress that arrives
   * after the dialog is dismissed.
   */
  boolean dialogClosed;

  private File destination;

  public RarExtractor(FileList manager, File archive, File destination) {
    this.manager = manager;
    this.context = manager.context;
    this.archive = archive;
    this.destination = destination;
  }

  /** Wraps a value in single quotes so the shell treats it literally. */
  private static String shellQuote(String value) {
    return "'" + value.replace("'", "'\\''") + "'";
  }

  /**
   * Fallback that runs unrar through su with overwrite on; it returns true only when the shell
   * exits with status 0, and false if the shell cannot be started.
   */
  private boolean extractWithRar() {
    boolean result = false;
    Process process = null;
    Runtime runtime = Runtime.getRuntime();
    // Both paths are remounted read-write before the shell runs, and set back to read-only
    // afterwards, also when cancelled.
    Remounter.remount(archive.getAbsolutePath(), "rw");
    Remounter.remount(destination.getAbsolutePath(), "rw");
    new RootHelper(context).cleanup();
    if (!cancelled) {
      try {
        process = runtime.exec("su");
        DataOutputStream os = new DataOutputStream(process.getOutputStream());
        // exec replaces the shell with unrar, so the status read by waitFor is unrar's. The quoted
        // paths keep spaces and quotes from splitting the command.
        os.writeBytes("exec " + BinaryPaths.getUnrarPath() + " x -o+ "
            + shellQuote(archive.getPath()) + " " + shellQuote(destination.getPath())
            + '\n');
        os.flush();
        // unrar gets no input: a password prompt ends instead of waiting.
        os.close();
      } catch (Exception ex) {
        Log.e("ExtractRar", "Exception while trying to run command "
            + ex.getMessage());
        process = null;
      }
      if (process != null) {
        try {
          // The output is read as unrar writes it, before waiting for the exit, so a long one
          // cannot fill the pipe and block unrar.
          DataInputStream in =
              new DataInputStream(process.getInputStream());
          try {
            String line;
            while ((line = in.readLine()) != null) {
              line = line.trim();
              Log.i("ExtractRar", "line: " + line);
              // Each extracted item ends in OK: "Extracting  docs/a.txt  OK" splits into three
              // tokens, so it advances the bar one step with an empty label.
              if (line.startsWith("Creating")
                  || line.startsWith("Extracting")) {
                String[] splitLine = line.split("\\s+");

                if (splitLine.length >= 3
                    && splitLine[splitLine.length - 1]
                        .equalsIgnoreCase("OK") && !silent) {
                  Message msg = handler.obtainMessage(0);
                  Bundle data = new Bundle();
                  data.putString("msg", "");
                  msg.setData(data);
                  msg.setTarget(handler);
                  msg.sendToTarget();
                }
              }
            }
            in.close();
          } catch (Exception e) {
            Log.e("ExtractRar", e.getMessage());
          }
          int status = process.waitFor();
          if (status == 0)
            result = true;
          process.destroy();
        } catch (InterruptedException ex) {
          Log.e("ExtractRar", "runWaitFor " + ex.toString());
        } catch (NullPointerException ex2) {
          Log.e("ExtractRar", "runWaitFor " + ex2.toString());
        }
      }
    }
    Remounter.remount(archive.getAbsolutePath(), "ro");
    Remounter.remount(destination.getAbsolutePath(), "ro");
    return result;
  }

  /**
   * Shows the dialog, sized to the entry count, before start(), so dialog is already set when the
   * first progress message is handled.
   */
  public final void startExtraction() {
    int count = RarArchiveUtils.countArchiveEntries(archive);
    dialog =
        new DialogBuilder(context)
            .setTitle(context.getString(AppStrings.extractTitle))
            .setIconResource(AppDrawables.extractIcon)
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .setProgressMessage(
                context.getString(AppStrings.extractingFile, archive.getName()))
            .setProgressWithMessage(count, "")
            .setThirdButton(context.getString(AppStrings.cancel),
                new SetCancelledListener(this))
            .setFirstButton(context.getString(AppStrings.runInBackground), new SetSilentListener(this)).show();
    start();
  }

  /**
   * Invoked through code 4 on the handler's thread. It reports success only when extracted is true
   * and no cancel came, by a notification with a random id from 0 to 999 if silent, else by a
   * toast.
   */
  public final void finish() {
    dialogClosed = true;
    dialog.dismiss();
    if (extracted && !cancelled)
      if (silent)
        NotificationUtils.showNotification(context, AppDrawables.notificationIcon,
            context.getString(AppStrings.extractionComplete),
            context.getString(AppStrings.extractionComplete),
            context.getString(AppStrings.extractedFile, archive.getName()), new Random()
                .nextInt(1000));
      else
        Toast.makeText(context, context.getString(AppStrings.extractedFile, archive.getName()),
            Toast.LENGTH_LONG).show();
  }

  @Override
  public final void run() {
    Looper.prepare();
    // A missing folder is made directly or, if that fails, as root after a read-write remount.
    // Either way it is posted as code 1 so the file list shows it.
    if (!destination.exists()) {
      if (!destination.mkdirs()) {
        Remounter.remount(destination.getAbsolutePath(), "rw");
        RootFileOps.makeDirs(destination.getAbsolutePath());
      }

      Message msg = handler.obtainMessage(1);
      Bundle data = new Bundle();
      data.putString("path", destination.getAbsolutePath());
      msg.setData(data);
      msg.setTarget(handler);
      msg.sendToTarget();
    }

    // The in-process path runs only when the destination is writable and the archive readable.
    // Otherwise, or when it fails, extractWithRar is tried, which skips the shell if cancelled is
    // already set.
    if (FileUtils.canWriteTo(destination.getAbsolutePath())
        && FileUtils.isReadable(archive.getAbsolutePath()))
      extracted =
          RarArchiveUtils.extractArchive(archive, destination, new ProgressListener(this));
    // Fall back to the root shell when the direct extraction did not succeed
    if (!extracted)
      extracted = extractWithRar();
    // Cancellation outranks failure: code 2 shows a toast and code 3 an error dialog. Code 4
    // follows in every case to close the progress dialog.
    if (cancelled)
      handler.sendEmptyMessage(2);
    else if (!extracted)
      handler.sendEmptyMessage(3);

    handler.sendEmptyMessage(4);
  }
}
