/*
 * Dispatches each toolbar action to the matching FileList call. Navigation and selection changes
 * go to FileList directly, while menus, dialogs, search and operations on the selection go through
 * its actionMenu. PREFERENCES starts the RootBrowserPrefs activity from the list's context, and
 * actions without a case are only logged.
 */
package com.valdaza.file.manager.toolbar;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.valdaza.file.manager.RootBrowserPrefs;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.operations.FileAction;

public final class ToolbarActionListener implements ActionListener {
  @Override
  public final void onActionSelected(FileList fileList, View view,
      ToolbarAction action) {
    switch (action) {
      case GO_HOME:
        fileList.loadDirectory(fileList.homeDirectory);
        break;

      case UP_DIR:
        fileList.navigateUp();
        break;

      case MULTI_SEL:
        fileList.setSelectionMode(true);
        break;

      case JUMP_TO_DIR:
        fileList.actionMenu.showStorageMenu(view);
        break;

      case NEW_FILE:
        fileList.actionMenu.showNewItemMenu(view);
        break;

      case FILE_VIEW:
        fileList.actionMenu.showViewModeMenu(view);
        break;

      case GO_BACK:
        fileList.navigateBack();
        break;

      case GO_FRWD:
        fileList.navigateForward();
        break;

      case SORT_TYPE:
        fileList.actionMenu.showSortMenu(view);
        break;

      case SEARCH:
        fileList.actionMenu.openSearch();
        break;

      case FILTER:
        fileList.actionMenu.toggleSearchBar();
        break;

      case BOOKMARKS:
        fileList.actionMenu.showBookmarksDialog();
        break;

      case REFRESH:
        // The scroll position of the current path is saved before navigateTo reloads that same
        // path.
        fileList.saveScrollPosition(fileList.getCurrentPath());
        fileList.navigateTo(fileList.getCurrentPath());
        break;

      case PREFERENCES:
        fileList.context.startActivity(new Intent(
            fileList.context, RootBrowserPrefs.class));
        break;

      case EXIT:
        // EXIT has no handler of its own and goes through handleBack with the flag set to true.
        fileList.handleBack(true);
        break;

      case SELECT_ALL:
        fileList.selectAll();
        break;

      case UNSELECT_ALL:
        fileList.deselectAll();
        break;

      case CANCEL_MULTI_SEL:
        fileList.setSelectionMode(false);
        break;

      case MOVE_FILES:
        // Move and copy do not run here; they only show the action buttons for the multi-item
        // FileAction.
        fileList.actionMenu.showActionButtons(FileAction.Move_Multiple);
        break;

      case COPY_FILES:
        fileList.actionMenu.showActionButtons(FileAction.Copy_Multiple);
        break;

      case DELETE_FILES:
        fileList.actionMenu.deleteSelection();
        break;

      case SHARE_FILES:
        fileList.actionMenu.shareSelection();
        break;

      case COMPRESS_FILES:
        fileList.actionMenu.archiveSelection();
        break;

      default:
        // Reached for any ToolbarAction without a case. It is logged at info level and otherwise
        // ignored.
        Log.i("ToolbarListener", "Invalid action: " + action);
    }
  }
}
