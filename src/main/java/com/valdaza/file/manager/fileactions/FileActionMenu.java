/*
 * Builds the long-press action menu for one file-list entry. buildActions decides which actions
 * apply to the entry and describes each as a map of icon, title and FileAction; createDialog turns
 * those maps into ListItems and shows them in a themed dialog whose clicks go to
 * ActionClickListener with the same list. The context, manager and file fields are package-visible
 * because that listener and its result callbacks read them after the dialog is shown.
 */
package com.valdaza.file.manager.fileactions;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.storage.StoragePaths;
import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.filetype.FileType;
import com.valdaza.file.manager.operations.FileAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FileActionMenu {
    /**
     * Set from the file list's own context in the constructor.
     */
    Context context;
    FileList manager;
    FileEntry file;

    /**
     * Dialog theme passed to DialogBuilder; the public constructor always uses
     * ConfigurableDialog.defaultTheme.
     */
    private int theme;

    public FileActionMenu(FileList manager, FileEntry file) {
        this(manager, file, ConfigurableDialog.defaultTheme);
    }

    private FileActionMenu(FileList manager, FileEntry file, int theme) {
        this.manager = manager;
        this.context = manager.context;
        this.theme = theme;
        this.file = file;
    }

    /**
     * Returns the entries in a fixed order, which becomes the row order of the dialog. For an
     * entry that isFile reports as a file and isDirectory does not, a ZIP on external storage
     * gives 12 entries (Open With, Copy, Delete, Move, Rename, Send, Extract, Archive, Properties,
     * Permissions, Ownership, Create Shortcut); a non-archive file elsewhere gives 10.
     */
    private List buildActions() {
        List items = new ArrayList();
        Map map;

        // Open With/Open
        if (file.isFile()) {
            map = new HashMap();
            map.put("icon", file.getIcon());
            map.put("title", context.getString(AppStrings.open_with));
            map.put("action", FileAction.Open_With);
            items.add(map);
        } else {
            map = new HashMap();
            map.put("icon", file.getIcon());
            map.put("title", context.getString(AppStrings.open));
            map.put("action", FileAction.Open_Dir);
            items.add(map);
        }

        // Copy
        map = new HashMap();
        map.put("icon", AppDrawables.ic_copy);
        map.put("title", context.getString(AppStrings.copy));
        map.put("action", FileAction.Copy);
        items.add(map);

        // Delete
        map = new HashMap();
        map.put("icon", AppDrawables.ic_delete);
        map.put("title", context.getString(AppStrings.delete));
        map.put("action", FileAction.Delete);
        items.add(map);

        // Move
        map = new HashMap();
        map.put("icon", AppDrawables.ic_move);
        map.put("title", context.getString(AppStrings.move));
        map.put("action", FileAction.Move);
        items.add(map);

        // Rename
        map = new HashMap();
        map.put("icon", AppDrawables.ic_rename);
        map.put("title", context.getString(AppStrings.rename));
        map.put("action", FileAction.Rename);
        items.add(map);

        // Bookmark
        if (file.isDirectory()) {
            map = new HashMap();
            map.put("icon", AppDrawables.ic_bookmark);
            map.put("title", context.getString(AppStrings.bookmark));
            map.put("action", FileAction.Bookmark);
            items.add(map);
        }

        // Send To
        if (file.isFile()) {
            try {
                // Send is offered only when the canonical path, with symlinks resolved, starts
                // with the external storage path; if resolving throws IOException the entry is
                // silently left out.
                if (file.getFile().getCanonicalPath().startsWith(StoragePaths.externalStoragePath)) {
                    map = new HashMap();
                    map.put("icon", AppDrawables.ic_send);
                    map.put("title", context.getString(AppStrings.send));
                    map.put("action", FileAction.Send);
                    items.add(map);
                }
            } catch (IOException e) {
            }
        }

        // Extract
        if (file.getMime() == FileType.ZIP ||
                file.getMime() == FileType.APK ||
                file.getMime() == FileType.RAR ||
                file.getMime() == FileType.TAR) {
            // Only ZIP, APK, RAR and TAR types get the Extract entry.
            map = new HashMap();
            map.put("icon", AppDrawables.ic_extract);
            map.put("title", context.getString(AppStrings.extract));
            map.put("action", FileAction.Extract);
            items.add(map);
        }

        // Archive
        map = new HashMap();
        map.put("icon", AppDrawables.ic_archive);
        map.put("title", context.getString(AppStrings.archive));
        map.put("action", FileAction.Archive);
        items.add(map);

        // File Properties
        map = new HashMap();
        map.put("icon", AppDrawables.ic_properties);
        map.put("title", context.getString(AppStrings.properties));
        map.put("action", FileAction.Properties);
        items.add(map);

        // Permissions
        map = new HashMap();
        map.put("icon", AppDrawables.ic_permissions);
        map.put("title", context.getString(AppStrings.permissions));
        map.put("action", FileAction.Set_Permissions);
        items.add(map);

        // Owner/Group
        map = new HashMap();
        map.put("icon", AppDrawables.ic_ownership);
        map.put("title", context.getString(AppStrings.ownership));
        map.put("action", FileAction.Set_Ownership);
        items.add(map);

        // Create Shortcut
        map = new HashMap();
        map.put("icon", AppDrawables.ic_shortcut);
        map.put("title", context.getString(AppStrings.create_shortcut));
        map.put("action", FileAction.Create_Shortcut);
        items.add(map);

        return items;
    }

    /**
     * Each map becomes a ListItem whose tag holds the FileAction, which is how ActionClickListener
     * recovers the action from a click position. The same items list is given both to the dialog
     * and to the listener, so row n in the dialog is element n of the list.
     */
    public final ConfigurableDialog createDialog() {
        List items = new ArrayList();
        for (Map map : (List<Map>) buildActions()) {
            String title = (String) map.get("title");
            FileAction action = (FileAction) map.get("action");
            Object obj = map.get("icon");
            Drawable icon = null;
            // An Integer icon is treated as a drawable resource id and resolved here, a Drawable
            // is used as is, and any other value leaves the row without an icon.
            if (obj instanceof Integer) {
                icon = context.getResources().getDrawable((Integer) obj);
            } else if (obj instanceof Drawable) {
                icon = (Drawable) obj;
            }

            ListItem item = new ListItem(icon, title);
            item.tag = action;
            items.add(item);
        }

        return new DialogBuilder(context, theme)
                .setIcon(file.getIcon())
                .setTitle(file.getName())
                .setItems(items, new ActionClickListener(this, items))
                .create();
    }
}
