/*
 * Handles a tap on one row of the per-file action dialog: the tapped position picks a ListItem
 * whose tag is a FileAction, and that action is carried out on the menu's file. Copy, Move,
 * Extract and Create Shortcut do not act at once; they hand the file to the file list as pending
 * action buttons with a confirm and a cancel label. Delete, Rename, Archive and Set Permissions
 * open their own dialogs with a result listener that keeps the shown list in step. The action
 * dialog is dismissed after the chosen action has been started.
 */
package com.valdaza.file.manager.fileactions;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.file.manager.archive.ArchiveDialog;
import com.valdaza.file.manager.bookmarks.BookmarksPanel;
import com.valdaza.file.manager.operations.BatchFileTask;
import com.valdaza.file.manager.operations.FileAction;
import com.valdaza.file.manager.operations.FileDeleter;
import com.valdaza.file.manager.operations.FileInfoDialog;
import com.valdaza.file.manager.operations.RenameDialog;
import com.valdaza.file.manager.operations.OwnerGroupPicker;
import com.valdaza.file.manager.operations.PermissionsEditor;

import java.io.File;
import java.util.List;

final class ActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Package-visible so the result listeners created below can reach the menu's file list through
     * parent.menu.
     */
    final FileActionMenu menu;
    /**
     * Same list, in the same order, as the dialog rows, so the click position indexes straight
     * into it.
     */
    private final List items;

    ActionClickListener(FileActionMenu menu, List items) {
        this.menu = menu;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The tag was set to a FileAction when FileActionMenu built each ListItem; a tag of
        // another type would throw ClassCastException here.
        FileAction action = (FileAction) ((ListItem) items.get(which)).tag;
        // menu.context is copied from manager.context, so this and the menu.manager.context used
        // below are the same Context.
        Context context = menu.context;

        switch (action) {
            case Open_With:
                new FileActions(context).createChooserDialog(menu.file).show();
                break;
            case Open_Dir:
                menu.manager.loadDirectory(menu.file.getPath());
                break;
            case Copy:
                // Declared inside this case but in scope for the whole switch block, which is why
                // Move, Extract and Create_Shortcut assign it without redeclaring.
                String[] actions = new String[] {
                    context.getString(AppStrings.paste_here),
                    context.getString(AppStrings.cancel)};

                menu.manager.showActionButtons(actions, menu.file, FileAction.Copy);
                break;
            case Delete:
                FileDeleter deleter = new FileDeleter(menu.manager.context, menu.file);
                deleter.setListener(new DeleteResultListener(this));
                deleter.showConfirm();
                break;
            case Move:
                actions = new String[] {
                        context.getString(AppStrings.paste_here),
                        context.getString(AppStrings.cancel)};
                menu.manager.showActionButtons(actions, menu.file, FileAction.Move);
                break;
            case Rename:
                RenameDialog renameDialog = new RenameDialog(menu.manager.context);
                renameDialog.show(menu.file.getFile(), new RenameResultListener(this));
                break;
            case Bookmark:
                BookmarksPanel.bookmarkFile(context, menu.file);
                Toast.makeText(context, context.getString(AppStrings.bookmark_added, menu.file.getName()),
                        Toast.LENGTH_LONG).show();
                break;
            case Send:
                new BatchFileTask(context, menu.file.getFile()).share();
                break;
            case Extract:
                actions = new String[] {
                        context.getString(AppStrings.extract),
                        context.getString(AppStrings.cancel)};
                menu.manager.showActionButtons(actions, menu.file, FileAction.Extract);
                break;
            case Archive:
                ArchiveDialog archiveDialog = new ArchiveDialog(menu.manager.context, menu.manager.currentPath,
                        new File[] { menu.file.getFile() });
                archiveDialog.setCallback(new ArchiveResultListener(this));
                archiveDialog.show();
                break;
            case Properties:
                new FileInfoDialog(context, menu.file).show();
                break;
            case Set_Permissions:
                PermissionsEditor editor = new PermissionsEditor(menu.manager.context, menu.file);
                editor.setCallback(new PermissionsChangeListener(this));
                editor.show();
                break;
            case Set_Ownership:
                new OwnerGroupPicker(context, menu.file).show();
                break;
            case Create_Shortcut:
                actions = new String[] { context.getString(AppStrings.create_here),
                        context.getString(AppStrings.cancel)};
                menu.manager.showActionButtons(actions, menu.file, FileAction.Create_Shortcut);
                break;
            default:
                break;
        }
        // Reached after every case, including actions the switch ignores, so the menu closes
        // whenever the action returns normally.
        dialog.dismiss();
    }
}
