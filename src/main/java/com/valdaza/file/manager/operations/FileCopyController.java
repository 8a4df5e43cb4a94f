/*
 * Drives a copy of one file or several, from the prompts and progress dialogs through the
 * background work to the final notice. With several sources, start() shows a cancellable, hideable
 * progress dialog and runs CopyThread. A single source goes through startCopy, which may first ask
 * about an existing destination and then runs ResultThread. Both threads use copyFile and post to
 * the shared CopyHandler, which finally calls onFinished. The handler and the dialog listeners
 * read and write the package-private flags cancelled, progressHidden and multiple directly.
 */
package com.valdaza.file.manager.operations;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.valdaza.apps.AppStrings;
import com.valdaza.apps.Drawables;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.FileInfo;
import com.valdaza.apps.root.FilePermissions;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootFileOps;
import com.valdaza.file.manager.filetype.FileUtils;
import com.valdaza.file.manager.filetype.NotificationUtils;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public final class FileCopyController {

    /**
     * Set by the cancel button; once it is true, CopyThread stops before the next source.
     */
    boolean cancelled;
    /**
     * Optional; in multi mode it receives each file's result through CopyHandler's what 2.
     */
    CompletionListener callback;
    boolean notifyOnFinish;
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds the
     * controller, so constructing on the main thread keeps all dialog updates there.
     */
    Handler handler = new CopyHandler(this);
    private Context context;
    private int dialogTheme = ConfigurableDialog.defaultTheme;
    ConfigurableDialog singleProgressDialog;
    ConfigurableDialog multiProgressDialog;
    /**
     * Only the single-file form sets this; in the multi-file form it stays null.
     */
    File source;
    /**
     * A directory in multi mode and the target file in single mode; startCopy and the rename
     * button may replace it with a unique name.
     */
    File destination;
    /**
     * When non-null, applied to copies outside the SD card after the source's own mode, so it
     * takes precedence.
     */
    private String permissions;
    boolean multiple = false;
    boolean overwrite;
    /**
     * Set by the hide button; after that, progress updates are skipped, but the final result is
     * still reported.
     */
    boolean progressHidden;
    File[] sources;

    /**
     * Multi-file form: each source is copied into the directory given as destination.
     */
    public FileCopyController(Context context, File[] sources, File destination) {
        this.context = context;
        this.sources = sources;
        this.destination = destination;
        this.multiple = true;
    }

    /**
     * Single-file form: source is copied to the file destination.
     */
    public FileCopyController(Context context, File source, File destination) {
        this.context = context;
        this.source = source;
        this.destination = destination;
    }

    public final void start() {
        if (this.multiple) {
            this.multiProgressDialog = new DialogBuilder(this.context, this.dialogTheme)
                    .setTitleResource(AppStrings.copyingTitle)
                    .setContentResource(AppStrings.copyingMessage)
                    .showIndeterminate()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setProgressWithMessage(this.sources.length, "")
                    .setFirstButton(this.context.getString(AppStrings.cancel), new CancelCopyListener(this))
                    .setThirdButton(this.context.getString(AppStrings.hide), new HideProgressListener(this))
                    .show();
            // The dialog field is assigned before the thread starts, so CopyHandler finds it when
            // the first messages arrive.
            new CopyThread(this).start();
            return;
        }
        // Single mode begins with checkExists true, so an existing destination is raised with the
        // user first.
        startCopy(true);
    }

    public final void setCallback(CompletionListener copyListener) {
        this.callback = copyListener;
    }

    /**
     * The same path for source and destination gets a unique "Copy" name; an existing destination
     * with checkExists set shows the close/rename/overwrite prompt and returns without copying.
     */
    public final void startCopy(boolean checkExists) {
        // Copying a file onto itself, for example source and destination both /sdcard/a.txt, gets
        // a unique "Copy" destination without any prompt.
        if (this.destination.getPath().equals(this.source.getPath())) {
            this.destination = FileUtils.getUniqueCopyFile(this.destination.getAbsolutePath(), "Copy");
        } else if (checkExists && this.destination.exists()) {
            // The prompt's rename and overwrite buttons re-enter with checkExists false, so the
            // prompt is not shown a second time in a row.
            new DialogBuilder(this.context).setIconResource(Drawables.fileExistsIcon)
                    .setTitle(this.context.getString(AppStrings.fileExistsTitle))
                    .setContentText(this.context.getString(AppStrings.fileExistsMessage, this.destination.getName()))
                    .setFirstButton(this.context.getString(AppStrings.close), new ConflictDismissListener(this))
                    .setSecondButton(this.context.getString(AppStrings.rename), new ConflictRenameListener(this))
                    .setThirdButton(this.context.getString(AppStrings.overwrite), new ConflictOverwriteListener(this))
                    .show();
            return;
        }
        this.singleProgressDialog = new DialogBuilder(this.context, this.dialogTheme)
                .setTitleResource(AppStrings.copyingTitle)
                .setProgressMessageResource(AppStrings.copyingMessage)
                .showIndeterminate()
                .setIconResource(Drawables.copyIcon)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setFirstButton(AppStrings.hide, new DismissClickListener(this))
                .show();
        // The progress dialog exists before ResultThread starts, so its updates have a target.
        new ResultThread(this).start();
    }

    /**
     * Tries a plain copy first and falls back to a root copy. Outside the SD card it then gives
     * the copy the source's mode, group and owner, with the permissions field applied on top if
     * set. Returns whether either copy attempt succeeded.
     */
    public final boolean copyFile(File sourceFile, File destinationFile) {
        boolean fileCopiedSuccessfully = false;

        // The plain copy is only attempted when the source is readable and the destination's
        // parent is writable.
        if (FileUtils.isReadable(sourceFile.getAbsolutePath()) && FileUtils.canWriteTo(destinationFile.getParent())) {
            // Directories go through the recursive copy with a CopyProgressCallback, so each
            // copied file shows in the progress dialog; any exception leaves the flag false.
            if (sourceFile.isDirectory()) {
                try {
                    FileUtils.copyRecursive(sourceFile, destinationFile, new CopyProgressCallback(this));
                    fileCopiedSuccessfully = true;
                } catch (IOException ioException) {
                } catch (Exception exception) {
                }
            } else {
                fileCopiedSuccessfully = FileUtils.copyFile(sourceFile, destinationFile);
            }
        }

        // Any failure, including a plain copy that was never attempted, falls to a read-write
        // remount and a root recursive copy, whose result is returned.
        if (!fileCopiedSuccessfully) {
            Remounter.remount(destinationFile.getAbsolutePath(), "rw");
            fileCopiedSuccessfully = RootFileOps.copyRecursive(sourceFile, destinationFile);
        }

        // This mode and ownership step runs whether or not the copy succeeded.
        if (!FileUtils.isOnSdCard(destinationFile)) {
            FileInfo sourceFileInfo = FilePermissions.getFileInfo(sourceFile);
            if (sourceFileInfo != null) {
                RootFileOps.chmodFile(destinationFile, sourceFileInfo.octal);
                String groupId = sourceFileInfo.group;
                RootFileOps.changeGroup(destinationFile.getAbsolutePath(), groupId);
                String ownerId = sourceFileInfo.owner;
                RootFileOps.changeOwner(destinationFile.getAbsolutePath(), ownerId);
            }
            if (this.permissions != null) {
                RootFileOps.chmodFile(destinationFile, this.permissions);
            }
        }
        return fileCopiedSuccessfully;
    }

    /**
     * Closes any progress dialog, then reports the result by notification when notifyOnFinish is
     * set, otherwise by toast.
     */
    public final void onFinished(boolean copySuccessful) {
        // Both dialogs are dismissed whichever mode ran; a dialog that was never built is null and
        // is skipped.
        if (this.singleProgressDialog != null) {
            this.singleProgressDialog.dismiss();
        }
        if (this.multiProgressDialog != null) {
            this.multiProgressDialog.dismiss();
        }
        if (copySuccessful) {
            if (this.multiple) {
                if (this.notifyOnFinish) {
                    // The notification id comes from new Random().nextInt(1000), a value from 0 to
                    // 999, so repeated copies usually get separate notifications.
                    NotificationUtils.showNotification(this.context, Drawables.notificationIcon, this.context.getString(AppStrings.copyCompleteTitle), this.context
                            .getString(AppStrings.copyCompleteTitle), this.context.getString(AppStrings.filesCopied), new Random()
                            .nextInt(1000));
                    return;
                } else {
                    Toast.makeText(this.context, AppStrings.filesCopied, Toast.LENGTH_LONG).show();
                    return;
                }
            } else if (this.notifyOnFinish) {
                NotificationUtils.showNotification(this.context, Drawables.notificationIcon, this.context.getString(AppStrings.copyCompleteTitle), this.context
                        .getString(AppStrings.copyCompleteTitle), this.context.getString(AppStrings.fileCopied, this.destination.getName()), new Random()
                        .nextInt(1000));
                return;
            } else {
                Toast.makeText(this.context, this.context.getString(AppStrings.fileCopied, this.destination.getName()), Toast.LENGTH_LONG).show();
                return;
            }
        }
        // Any failure, in either mode, ends in the same copy-failed toast, whatever notifyOnFinish
        // says.
        Toast.makeText(this.context, this.context.getString(AppStrings.copyFailed), Toast.LENGTH_LONG).show();
    }
}
