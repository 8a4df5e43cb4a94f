/*
 * Serves the file list's toolbar: it builds the sort, storage, new-item and view-mode popup menus,
 * runs the actions on the current selection (copy/move buttons, share, archive, delete), opens the
 * search screen and the bookmarks dialog, and slides the search bar in and out. Each menu or
 * dialog gets a small listener from this package that keeps a reference back to this object and
 * reads its package-private fields fileManager, context and dialog. Clicks then go back into the
 * FileList, which owns the path, sort, view-mode and selection state. The selection actions all
 * gate on hasSelection first and read the selection before selection mode is switched off.
 */
package com.valdaza.file.manager.toolbar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.valdaza.apps.AnimationRes;
import com.valdaza.apps.AppColors;
import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.ViewIds;
import com.valdaza.file.manager.FileSearch;
import com.valdaza.file.manager.RootBrowser;
import com.valdaza.file.manager.archive.ArchiveDialog;
import com.valdaza.file.manager.filelist.DialogFactory;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.filelist.ViewMode;
import com.valdaza.file.manager.filetype.FileTypes;
import com.valdaza.file.manager.filetype.NotificationUtils;
import com.valdaza.file.manager.operations.BatchFileTask;
import com.valdaza.file.manager.operations.FileAction;
import com.valdaza.file.manager.operations.FileDeleter;
import com.valdaza.popup.ActionItem;
import com.valdaza.popup.QuickActionMenu;

import java.io.File;

public final class ActionMenu {
	/**
	 * Package-private so the listener classes can reach the list they act on.
	 */
	FileList					fileManager;
	Context						context;
	private Resources			resources;

	/**
	 * The bookmarks dialog while it is open; null until showBookmarksDialog runs, and
	 * FolderPickHandler dismisses it after a pick.
	 */
	Dialog						dialog;

	public ActionMenu(FileList fileList) {

		fileManager = fileList;
		context = fileList.context;
		resources = context.getResources();
	}

	/**
	 * Shared guard for the selection actions: on an empty selection it shows a long toast and
	 * returns false, so the caller does nothing.
	 */
	private boolean hasSelection() {
		if (fileManager.getSelectedFiles().isEmpty()) {
			Toast.makeText(context, AppStrings.no_files_selected,
					Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * Opens the bookmarks dialog; the storage menu's bookmarks entry leads here too.
	 */
	public final void showBookmarksDialog() {
		DialogFactory dialogFactory = new DialogFactory(context);
		dialogFactory.setSelectionCallback(new FolderPickHandler(this));
		dialogFactory.setMenuCallback(new BookmarkLongClickHandler(this));
		dialog = dialogFactory.createDialog(2);
		dialog.show();
	}

	/**
	 * Builds the sort popup from nine items whose ids 0 to 8 match the order they are added.
	 * SortOptionListener switches on the click position, so a change to the add order must be
	 * matched there.
	 */
	public final void showSortMenu(View v) {
		QuickActionMenu builder = new QuickActionMenu(context);
		float iconSize = NotificationUtils.getIconSize(context);
		builder.setIconSize(iconSize, iconSize);
		builder.prepareLayout();
		ActionItem sNameAZ = new ActionItem(0, resources.getString(AppStrings.sort_name_asc),
				resources.getDrawable(AppDrawables.ic_sort_name_asc));
		ActionItem sNameZA = new ActionItem(1, resources.getString(AppStrings.sort_name_desc),
				resources.getDrawable(AppDrawables.ic_sort_name_desc));
		ActionItem sSizeSM = new ActionItem(2, resources.getString(AppStrings.sort_size_asc),
				resources.getDrawable(AppDrawables.ic_sort_size_asc));
		ActionItem sSizeLG = new ActionItem(3, resources.getString(AppStrings.sort_size_desc),
				resources.getDrawable(AppDrawables.ic_sort_size_desc));
		ActionItem sDateASC = new ActionItem(4, resources.getString(AppStrings.sort_date_asc),
				resources.getDrawable(AppDrawables.ic_sort_date_asc));
		ActionItem sDateDESC = new ActionItem(5, resources.getString(AppStrings.sort_date_desc),
				resources.getDrawable(AppDrawables.ic_sort_date_desc));
		ActionItem sTypeAZ = new ActionItem(6, resources.getString(AppStrings.sort_type_asc),
				resources.getDrawable(AppDrawables.ic_sort_type_asc));
		ActionItem sTypeZA = new ActionItem(7, resources.getString(AppStrings.sort_type_desc),
				resources.getDrawable(AppDrawables.ic_sort_type_desc));
		ActionItem sFoldersFirst = new ActionItem(8, resources.getString(AppStrings.folders_first),
				resources.getDrawable(AppDrawables.ic_folder));
		// The folders-first item carries a checkbox icon that shows the current flag;
		// SortOptionListener flips that icon in place when the item is clicked.
		sFoldersFirst.setSticky();
		if (fileManager.foldersFirst) {
			sFoldersFirst.setIcon(resources.getDrawable(AppDrawables.ic_checkbox_on));
		} else {
			sFoldersFirst.setIcon(resources.getDrawable(AppDrawables.ic_checkbox_off));
		}

		// Only the item matching the current sort type gets the highlight colour; a sort type
		// outside these eight cases leaves every item plain.
		int selected = resources.getColor(AppColors.highlight);
		switch (fileManager.sortType) {
		case NAME_ASC:
			sNameAZ.setTextColor(selected);
			break;
		case NAME_DESC:
			sNameZA.setTextColor(selected);
			break;
		case SIZE_ASC:
			sSizeSM.setTextColor(selected);
			break;
		case SIZE_DESC:
			sSizeLG.setTextColor(selected);
			break;
		case DATE_ASC:
			sDateASC.setTextColor(selected);
			break;
		case DATE_DESC:
			sDateDESC.setTextColor(selected);
			break;
		case TYPE_ASC:
			sTypeAZ.setTextColor(selected);
			break;
		case TYPE_DESC:
			sTypeZA.setTextColor(selected);
			break;
		}
		builder.addActionItem(sNameAZ);
		builder.addActionItem(sNameZA);
		builder.addActionItem(sSizeSM);
		builder.addActionItem(sSizeLG);
		builder.addActionItem(sDateASC);
		builder.addActionItem(sDateDESC);
		builder.addActionItem(sTypeAZ);
		builder.addActionItem(sTypeZA);
		builder.addActionItem(sFoldersFirst);
		builder.setOnActionItemClickListener(new SortOptionListener(this));
		builder.show(v);
	}

	/**
	 * Starts a pending paste: the selection is stored both as RootBrowser.openFiles and as the
	 * list's pendingFiles. Selection mode is turned off only after that, and then the paste and
	 * cancel buttons are shown with the given action.
	 */
	public final void showActionButtons(FileAction action) {
		if (hasSelection()) {
			String[] btnText = {
					context.getString(AppStrings.paste),
					context.getString(AppStrings.cancel) };
			RootBrowser.openFiles = fileManager.getSelectedFiles();
			fileManager.pendingFiles = fileManager.getSelectedFiles();
			fileManager.setSelectionMode(false);
			fileManager.showActionButtons(btnText, null, action);
		}
	}

	public final void openSearch() {
		Intent i = new Intent(fileManager.context, FileSearch.class);
		// The search screen receives the folder being viewed under the "search_path" extra.
		i.putExtra("search_path", fileManager.currentPath);
		fileManager.context.startActivity(i);
	}

	/**
	 * Lists only the storage places that exist on this device, plus a fixed bookmarks entry. Each
	 * item's action id is its row's icon resource id, which StorageOptionListener uses to find the
	 * row again.
	 */
	public final void showStorageMenu(View v) {
		QuickActionMenu builder = new QuickActionMenu(context);
		// Secondary storage path
		String secondaryPath = System.getenv("SECONDARY_STORAGE");
		// With the variable unset, or when its first entry does not exist, the SD card row gets a
		// fixed placeholder path. That row is then kept only if the placeholder passes the
		// existence check below.
		if (secondaryPath == null) {
			secondaryPath = "NoNeXiStAnt_____";
		} else {
			// Get the first external memory card
			secondaryPath = secondaryPath.split(":")[0];
			if (!new File(secondaryPath).exists()) {
				secondaryPath = "NoNeXiStAnt_____";
			}
		}
		// Each row: candidate paths, icon id, title and the first existing path (filled in below)
		final Object[][] menu = {
				{ FileTypes.storageRoots, AppDrawables.ic_internal_storage, "Internal memory", null },
				{ new String[] { secondaryPath }, AppDrawables.ic_folder, "SD card", null },
				{ new String[] { "/" }, AppDrawables.ic_root,
						resources.getString(AppStrings.root_directory), null },
				{ FileTypes.downloadDirs, AppDrawables.ic_downloads,
						resources.getString(AppStrings.downloads), null },
				{ FileTypes.pictureDirs, AppDrawables.ic_pictures,
						resources.getString(AppStrings.pictures), null },
				{ FileTypes.musicDirs, AppDrawables.ic_music,
						resources.getString(AppStrings.music), null },
				{ FileTypes.videoDirs, AppDrawables.ic_videos,
						resources.getString(AppStrings.videos), null },
				{ FileTypes.documentDirs, AppDrawables.ic_documents,
						resources.getString(AppStrings.documents), null } };
		float iconSize = NotificationUtils.getIconSize(context);
		builder.setIconSize(iconSize, iconSize);
		builder.prepareLayout();
		for (Object[] storageItem : menu) {
			String path = null;
			// The first candidate that exists wins, so order within each FileTypes array sets
			// which folder is opened.
			for (String p : (String[]) storageItem[0]) {
				if (new File(p).exists()) {
					path = p;
					break;
				}
			}
			// Rows with no existing candidate keep null in slot 3 and get no menu item.
			if (path != null) {
				// Slot 3 records the resolved path so StorageOptionListener can open it. That
				// listener reads this same array, which is filled in here before show.
				storageItem[3] = path;
				int iconId = (Integer) storageItem[1];
				Drawable icon = resources.getDrawable(iconId);
				String description = (String) storageItem[2];
				ActionItem item = new ActionItem(iconId, description, icon);
				item.setActionId(iconId);
				builder.addActionItem(item);
			}
		}
		// 999 is the fixed id StorageOptionListener checks to open the bookmarks dialog instead of
		// a folder.
		builder.addActionItem(new ActionItem(999,
				context.getString(AppStrings.bookmarks),
				resources.getDrawable(AppDrawables.ic_bookmarks)));
		builder.setOnActionItemClickListener(new StorageOptionListener(this, menu));
		builder.show(v);
	}

	/**
	 * Shows the bar with an in-animation if it is not visible. Otherwise it clears the path field
	 * and plays the out-animation; SearchBarAnimationListener sets the bar to GONE once that
	 * animation ends.
	 */
	public final void toggleSearchBar() {
		if (fileManager.toolbarLayout.getVisibility() != View.VISIBLE) {
			fileManager.toolbarLayout.setVisibility(View.VISIBLE);
			fileManager.toolbarLayout.startAnimation(AnimationUtils
					.loadAnimation(context, AnimationRes.toolbar_in));
			((ImageView) fileManager.rootView.findViewById(ViewIds.search_bar_close))
					.setOnClickListener(new SearchBarCloseListener(this));
		} else {
			fileManager.pathField.setText("");
			Animation animation = AnimationUtils.loadAnimation(context,
					AnimationRes.toolbar_out);
			animation.setAnimationListener(new SearchBarAnimationListener(this));
			fileManager.toolbarLayout.setAnimation(animation);
			animation.start();
		}
	}

	/**
	 * Offers new folder and new file; NewItemOptionListener opens the matching NewItemDialog and
	 * adds whatever gets created to the list.
	 */
	public final void showNewItemMenu(View v) {
		QuickActionMenu builder = new QuickActionMenu(context);
		float iconSize = NotificationUtils.getIconSize(context);
		builder.setIconSize(iconSize, iconSize);
		builder.prepareLayout();
		ActionItem mnuNew = new ActionItem();
		mnuNew.setIcon(resources.getDrawable(AppDrawables.ic_new_folder));
		mnuNew.setTitle(context.getString(AppStrings.new_folder));
		builder.addActionItem(mnuNew);
		ActionItem mnuNewFile = new ActionItem();
		mnuNewFile.setIcon(resources.getDrawable(AppDrawables.ic_folder));
		mnuNewFile.setTitle(context.getString(AppStrings.new_file));
		builder.addActionItem(mnuNewFile);
		builder.setOnActionItemClickListener(new NewItemOptionListener(this));
		builder.show(v);
	}

	/**
	 * Unlike the other menus, this one sets no icon size before prepareLayout. The current view
	 * mode's item is highlighted, and ViewModeOptionListener maps ids 0 to 2 to the three modes.
	 */
	public final void showViewModeMenu(View v) {
		QuickActionMenu builder = new QuickActionMenu(context);
		builder.prepareLayout();
		ActionItem detailedList = new ActionItem();
		detailedList.setTitle(resources.getString(AppStrings.detailed_list));
		detailedList.setIcon(resources.getDrawable(AppDrawables.ic_view_detailed_list));
		if (fileManager.viewMode == ViewMode.DETAILED_LISTVIEW) detailedList.setTextColor(resources.getColor(AppColors.highlight));
		builder.addActionItem(detailedList);
		ActionItem simpleList = new ActionItem();
		simpleList.setTitle(resources.getString(AppStrings.simple_list));
		simpleList.setIcon(resources.getDrawable(AppDrawables.ic_view_simple_list));
		if (fileManager.viewMode == ViewMode.SIMPLE_LISTVIEW) simpleList.setTextColor(resources.getColor(AppColors.highlight));
		builder.addActionItem(simpleList);
		ActionItem simpleGrid = new ActionItem();
		simpleGrid.setTitle(resources.getString(AppStrings.simple_grid));
		simpleGrid.setIcon(resources.getDrawable(AppDrawables.ic_view_simple_grid));
		if (fileManager.viewMode == ViewMode.SIMPLE_GRIDVIEW) simpleGrid.setTextColor(resources.getColor(AppColors.highlight));
		builder.addActionItem(simpleGrid);
		builder.setOnActionItemClickListener(new ViewModeOptionListener(this));
		builder.show(v);
	}

	public final void shareSelection() {
		if (hasSelection()) {
			// The array is taken before selection mode is turned off, so the task gets what was
			// selected when the user asked to share.
			File[] selected = fileManager.getSelectedFileArray();
			fileManager.setSelectionMode(false);
			new BatchFileTask(fileManager.context, selected).share();
		}
	}

	public final void archiveSelection() {
		if (hasSelection()) {
			File[] files = fileManager.getSelectedFileArray();
			fileManager.setSelectionMode(false);
			// The archive is created in the folder being viewed; on success ArchiveCreatedListener
			// adds it to the list.
			ArchiveDialog dialog = new ArchiveDialog(fileManager.context,
					fileManager.currentPath, files);
			dialog.setCallback(new ArchiveCreatedListener(this));
			dialog.show();
		}
	}

	/**
	 * The deleter asks for confirmation first; each file it removes is then taken out of the list
	 * by SelectionDeletedListener.
	 */
	public final void deleteSelection() {
		if (hasSelection()) {
			// Same bookkeeping as showActionButtons. The deleter is handed pendingFiles, so it
			// works on the list stored here.
			RootBrowser.openFiles = fileManager.getSelectedFiles();
			fileManager.pendingFiles = fileManager.getSelectedFiles();
			fileManager.setSelectionMode(false);

			FileDeleter deleter = new FileDeleter(context,
					fileManager.pendingFiles);
			deleter.setListener(new SelectionDeletedListener(this));
			deleter.showConfirm();
		}
	}
}
