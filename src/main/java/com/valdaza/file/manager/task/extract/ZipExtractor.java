/*
 * Runs an extraction on its own thread. startExtraction shows the progress dialog and starts the
 * thread, and run tries java.util.zip first, falling back to busybox unzip through su. Results
 * travel back as handler messages processed on the thread that created the object, where finish
 * dismisses the dialog and reports success. The dialog's buttons only set the cancelled and silent
 * flags, which the worker reads: a cancel takes effect between entries, and silent suppresses
 * progress updates and turns the final toast into a notification.
 */
package com.valdaza.file.manager.task.extract;

import android.content.Context;
import android.content.DialogInterface;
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
import com.valdaza.apps.root.CommandResult;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootFileOps;
import com.valdaza.apps.root.SuShell;
import com.valdaza.file.manager.archive.util.ArchiveUtils;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.filetype.NotificationUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts a zip (or apk) into a folder behind a progress dialog, as TarExtractor does for tars;
 * root unzip is the fallback when the in-process extraction fails.
 */
public final class ZipExtractor extends Thread {
  /**
   * Set by the worker in run and read by finish only after message 4, which run sends last.
   */
  private boolean succeeded;

  ConfigurableDialog dialog;
  Context context;
  FileList manager;
  File archive;
  boolean cancelled;
  boolean silent;

  private File destination;

  /** Message codes as in TarHandler: 0 progress, 1 new folder, 2 cancelled, 3 failed, 4 done. */
  private final Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          dialog.advanceProgress(msg.getData().getString("msg"));
          break;
        case 1:
          if (manager != null) manager.addFile(msg.getData().getString("path"));
          break;
        case 2:
          Toast.makeText(context, context.getString(AppStrings.extractionCancelled, archive.getName()),
              Toast.LENGTH_LONG).show();
          break;
        case 3:
          new DialogBuilder(context).setTitle(context.getString(AppStrings.error))
              .setIconResource(AppDrawables.extractIcon)
              .setContentText(context.getString(AppStrings.extractionFailed, archive.getName()))
              .setThirdButton(AppStrings.ok, ConfigurableDialog.DISMISS_LISTENER).show();
          break;
        case 4:
          finish();
          break;
      }
    }
  };

  /**
   * The handler field is initialised along with the object, so every message is handled on the
   * looper of the thread running this constructor.
   */
  public ZipExtractor(FileList manager, File archive, File destination) {
    this.manager = manager;
    this.context = manager.context;
    this.archive = archive;
    this.destination = destination;
  }

  /**
   * Wraps a value in single quotes for sh and turns each ' into '\''; for example it's becomes
   * 'it'\''s'.
   */
  private static String shellQuote(String value) {
    return "'" + value.replace("'", "'\\''") + "'";
  }

  private void send(int what, String key, String value) {
    Message msg = handler.obtainMessage(what);
    Bundle data = new Bundle();
    data.putString(key, value);
    msg.setData(data);
    msg.setTarget(handler);
    msg.sendToTarget();
  }

  /** Extracts in-process; false on any error. A cancel stops between entries. */
  private boolean extractEntries() {
    ZipFile zip = null;
    try {
      zip = new ZipFile(archive);
      // Message 1 tells the file list about the new folder so that it can show it.
      if (!destination.exists()) {
        destination.mkdirs();
        send(1, "path", destination.getAbsolutePath());
      }
      // The trailing separator keeps a sibling such as /sd/out2 from passing the prefix check for
      // /sd/out.
      String root = destination.getCanonicalPath() + File.separator;
      Enumeration<? extends ZipEntry> entries = zip.entries();
      // A cancel ends the loop, but the method still returns true, so the root fallback is not
      // tried after a cancel.
      while (entries.hasMoreElements() && !cancelled) {
        ZipEntry entry = entries.nextElement();
        File destFile = new File(destination, entry.getName());
        // Entries that would land outside the destination, such as "../x", are skipped.
        if (!destFile.getCanonicalPath().startsWith(root)) continue;
        if (entry.isDirectory()) {
          destFile.mkdirs();
          continue;
        }
        // A zip need not contain directory entries, so each file's parent folder is created here.
        destFile.getParentFile().mkdirs();
        InputStream in = zip.getInputStream(entry);
        OutputStream out = new BufferedOutputStream(new FileOutputStream(destFile));
        try {
          byte[] data = new byte[2048];
          int count;
          while ((count = in.read(data)) != -1) out.write(data, 0, count);
        } finally {
          out.close();
          in.close();
        }
        // Each extracted file adds one progress step; directory entries add none.
        if (!silent) send(0, "msg", destFile.getName());
      }
      return true;
    } catch (IOException e) {
      Log.e("ExtractZip", "Failed extracting " + archive, e);
      return false;
    } finally {
      try {
        if (zip != null) zip.close();
      } catch (IOException e) {}
    }
  }

  /** Root fallback with busybox unzip; only exit status 0 counts as success. */
  private boolean extractWithRoot() {
    // The mounts of both the archive and the destination are made writable for the shell command
    // and set back to read-only afterwards, whatever the result.
    Remounter.remount(archive.getAbsolutePath(), "rw");
    Remounter.remount(destination.getAbsolutePath(), "rw");
    if (!destination.exists()) {
      RootFileOps.makeDirs(destination.getAbsolutePath());
      send(1, "path", destination.getAbsolutePath());
    }
    // -o overwrites existing files without asking.
    CommandResult result = new SuShell().run(BinaryPaths.getBusyboxPath() + " unzip -o "
        + shellQuote(archive.getPath()) + " -d " + shellQuote(destination.getPath()));
    if (result.output != null && !silent) {
      // Each output line counts as one progress step, named after its last path segment; for the
      // line "inflating: docs/readme.txt" the "/"-prefixed path ends in readme.txt.
      for (String line : result.output.split("\n"))
        send(0, "msg", new File("/" + line.trim()).getName());
    }
    Remounter.remount(archive.getAbsolutePath(), "ro");
    Remounter.remount(destination.getAbsolutePath(), "ro");
    return result.isSuccess();
  }

  public final void startExtraction() {
    // The entry count becomes the progress maximum.
    int count = ArchiveUtils.countEntries(archive);
    dialog =
        new DialogBuilder(context)
            .setTitle(context.getString(AppStrings.extractTitle))
            .setIconResource(AppDrawables.extractIcon)
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .setProgressMessage(context.getString(AppStrings.extractingFile, archive.getName()))
            .setProgressWithMessage(count, "")
            .setThirdButton(context.getString(AppStrings.cancel), new ButtonListener(true))
            .setFirstButton(context.getString(AppStrings.runInBackground), new ButtonListener(false)).show();
    // The thread starts only once dialog is set, since message 0 advances it.
    start();
  }

  public final void finish() {
    dialog.dismiss();
    // Cancel and failure were already reported by messages 2 and 3, so only success is shown here.
    if (succeeded && !cancelled) {
      if (silent) {
        // A random id below 1000 usually lets separate completions show as separate notifications
        // instead of replacing one another.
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
    // Gives the worker thread a looper; the messages still go to the handler built with the
    // object.
    Looper.prepare();
    succeeded = extractEntries();
    // Any IOException in the in-process pass, even after some files were written, leads to the
    // root unzip.
    if (!succeeded) succeeded = extractWithRoot();
    if (cancelled)
      handler.sendEmptyMessage(2);
    else if (!succeeded) handler.sendEmptyMessage(3);
    // Message 4 comes last, so the toast or error dialog is queued before finish dismisses the
    // progress.
    handler.sendEmptyMessage(4);
  }

  /** Cancel stops the extraction; run in background hides the progress. */
  private final class ButtonListener implements DialogInterface.OnClickListener {
    private final boolean cancel;

    ButtonListener(boolean cancel) {
      this.cancel = cancel;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
      // Only the flags change here; the worker keeps going until it next checks cancelled.
      if (cancel) cancelled = true;
      else silent = true;
      d.dismiss();
    }
  }
}
