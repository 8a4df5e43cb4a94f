package com.valdaza.file.manager.toolbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.apps.AnimationRes;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.Drawables;
import com.valdaza.apps.Layouts;
import com.valdaza.apps.ViewIds;
import com.valdaza.file.manager.filelist.FileList;

import java.util.Arrays;
import java.util.List;

/**
 * Toolbar wiring for one FileList. It finds the top and bottom toolbar rows and their scroll
 * containers in the browser's root view and fills the active row with action buttons.
 */
public final class ToolbarManager {

	private LinearLayout activeBar, topBar, bottomBar;
	HorizontalScrollView activeScroll;
	private HorizontalScrollView topScroll, bottomScroll;
	FileList browser;
	ActionListener listener;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Holds the actions last passed to setActions while a bar was active. It is a fixed-size view
	 * of that array.
	 */
	private List actionList;

	public ToolbarManager(FileList browser) {
		this.browser = browser;
		this.context = browser.context;
		topBar = (LinearLayout) browser.rootView
				.findViewById(ViewIds.topToolbar);
		bottomBar = (LinearLayout) browser.rootView
				.findViewById(ViewIds.bottomToolbar);
		topScroll = (HorizontalScrollView) browser.rootView
				.findViewById(ViewIds.topToolbarScroll);
		bottomScroll = (HorizontalScrollView) browser.rootView
				.findViewById(ViewIds.bottomToolbarScroll);
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Retrieves a resource id of a drawable icon that represents the given
	 * {@code action}.
	 * 
	 * @param action
	 *            A toolbar action constant.
	 * 
	 * @return A resource id reference corresponding to the given action.
	 */
	public static int getIconResource(ToolbarAction action) {
		// Stays -1 for any action without a case here, so callers then get an invalid resource id.
		int resource = -1;
		switch (action) {
		case GO_HOME:
			resource = Drawables.homeIcon;
			break;
		case UP_DIR:
			resource = Drawables.upDirIcon;
			break;
		case MULTI_SEL:
			resource = Drawables.multiSelectIcon;
			break;
		case JUMP_TO_DIR:
			resource = Drawables.jumpToDirIcon;
			break;
		case NEW_FILE:
			resource = Drawables.newFileIcon;
			break;
		case FILE_VIEW:
			resource = Drawables.fileViewIcon;
			break;
		case GO_BACK:
			resource = Drawables.backIcon;
			break;
		case GO_FRWD:
			resource = Drawables.forwardIcon;
			break;
		case SORT_TYPE:
			resource = Drawables.sortIcon;
			break;
		case SEARCH:
			resource = Drawables.searchIcon;
			break;
		case FILTER:
			resource = Drawables.filterIcon;
			break;
		case BOOKMARKS:
			resource = Drawables.bookmarksIcon;
			break;
		case REFRESH:
			resource = Drawables.refreshIcon;
			break;
		case PREFERENCES:
			resource = Drawables.preferencesIcon;
			break;
		// EXIT and CANCEL_MULTI_SEL both use the close icon and are told apart only by their
		// labels.
		case EXIT:
			resource = Drawables.closeIcon;
			break;
		case SELECT_ALL:
			resource = Drawables.selectAllIcon;
			break;
		case UNSELECT_ALL:
			resource = Drawables.unselectAllIcon;
			break;
		case CANCEL_MULTI_SEL:
			resource = Drawables.closeIcon;
			break;
		case MOVE_FILES:
			resource = Drawables.moveIcon;
			break;
		case COPY_FILES:
			resource = Drawables.copyIcon;
			break;
		case DELETE_FILES:
			resource = Drawables.deleteIcon;
			break;
		case SHARE_FILES:
			resource = Drawables.shareIcon;
			break;
		case COMPRESS_FILES:
			resource = Drawables.compressIcon;
			break;
		}
		return resource;
	}

	/**
	 * Retrieves a resource id of a string that represents the label for the
	 * given {@code action}.
	 * 
	 * @param action
	 *            A toolbar action constant.
	 * 
	 * @return A resource id reference corresponding to the given action.
	 */
	public static int getLabelResource(ToolbarAction action) {
		// Stays -1 when the action has no case here, and context.getString would then fail for that
		// action in setActions.
		int resource = -1;
		switch (action) {
		case GO_HOME:
			resource = AppStrings.goHome;
			break;
		case UP_DIR:
			resource = AppStrings.upDir;
			break;
		case MULTI_SEL:
			resource = AppStrings.multiSelect;
			break;
		case JUMP_TO_DIR:
			resource = AppStrings.jumpToDir;
			break;
		case NEW_FILE:
			resource = AppStrings.newFile;
			break;
		case FILE_VIEW:
			resource = AppStrings.fileView;
			break;
		case GO_BACK:
			resource = AppStrings.goBack;
			break;
		case GO_FRWD:
			resource = AppStrings.goForward;
			break;
		case SORT_TYPE:
			resource = AppStrings.sortType;
			break;
		case SEARCH:
			resource = AppStrings.search;
			break;
		case FILTER:
			resource = AppStrings.filter;
			break;
		case BOOKMARKS:
			resource = AppStrings.bookmarks;
			break;
		case REFRESH:
			resource = AppStrings.refresh;
			break;
		case PREFERENCES:
			resource = AppStrings.preferences;
			break;
		case EXIT:
			resource = AppStrings.exit;
			break;
		case SELECT_ALL:
			resource = AppStrings.selectAll;
			break;
		case UNSELECT_ALL:
			resource = AppStrings.unselectAll;
			break;
		case CANCEL_MULTI_SEL:
			resource = AppStrings.cancelMultiSelect;
			break;
		case MOVE_FILES:
			resource = AppStrings.move;
			break;
		case COPY_FILES:
			resource = AppStrings.copy;
			break;
		case DELETE_FILES:
			resource = AppStrings.delete;
			break;
		case SHARE_FILES:
			resource = AppStrings.share;
			break;
		case COMPRESS_FILES:
			resource = AppStrings.compress;
			break;
		}
		return resource;
	}

	/**
	 * Plays the entry animation for the active toolbar.
	 */
	public final void playEntryAnimation() {
		// Requires setMode to have picked TOP_TOOLBAR or BTM_TOOLBAR first. After GONE, or before
		// any setMode call, activeBar is null.
		Animation anim = AnimationUtils.loadAnimation(context, AnimationRes.toolbarIn);
		activeBar.startAnimation(anim);
	}

	/**
	 * Sets the listener to be notified for when an action in the toolbar has
	 * been clicked.
	 * 
	 * @param listener
	 *            An action listener instance.
	 */
	public final void setListener(ActionListener listener) {
		this.listener = listener;

	}

	/**
	 * Sets the mode (or position) of the toolbar. ({@code TOP_TOOLBAR},
	 * {@code BTM_TOOLBAR}, or {@code GONE}).
	 * <p>
	 * Only ONE of the toolbars may be visible (if any) at any given time.
	 * 
	 * @param mode
	 *            A toolbar mode constant.
	 * @see ToolbarMode
	 */
	public final void setMode(ToolbarMode mode) {
		// Only one scroll container is visible after this returns. Visibility is changed only when
		// it differs from the target state.
		switch (mode) {
		case TOP_TOOLBAR:
			activeBar = topBar;
			activeScroll = topScroll;
			if (bottomScroll.getVisibility() == View.VISIBLE) {
				bottomScroll.setVisibility(View.GONE);
			}
			if (topScroll.getVisibility() != View.VISIBLE) {
				topScroll.setVisibility(View.VISIBLE);
			}
			break;
		case BTM_TOOLBAR:
			activeBar = bottomBar;
			activeScroll = bottomScroll;
			if (topScroll.getVisibility() == View.VISIBLE) {
				topScroll.setVisibility(View.GONE);
			}
			if (activeScroll.getVisibility() != View.VISIBLE) {
				activeScroll.setVisibility(View.VISIBLE);
			}
			break;
		case GONE:
			// Clearing the active bar makes a later setActions do nothing and playEntryAnimation
			// fail until a visible mode is set again.
			activeBar = null;
			activeScroll = null;
			if (topScroll.getVisibility() == View.VISIBLE) {
				topScroll.setVisibility(View.GONE);
			}
			if (bottomScroll.getVisibility() == View.VISIBLE) {
				bottomScroll.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * Sets the actions that will be shown on the toolbar.
	 * 
	 * @param actions
	 *            Contains a set of actions defined by the {@link ToolbarAction}
	 *            enumeration.
	 */
	public final void setActions(ToolbarAction[] actions) {
		// Does nothing while no toolbar is active, and the previous actionList is then kept.
		if (activeBar != null) {
			actionList = Arrays.asList(actions);
			// Existing buttons are dropped first, so repeated calls replace the buttons instead of
			// adding to them.
			activeBar.removeAllViews();
			View view;
			for (ToolbarAction action : actions) {
				view = inflater.inflate(Layouts.toolbarButton, activeBar, false);
				ImageView icon = (ImageView) view.findViewById(ViewIds.toolbarButtonIcon);
				TextView label = (TextView) view.findViewById(ViewIds.toolbarButtonLabel);
				String text = context.getString(getLabelResource(action));
				icon.setImageResource(getIconResource(action));
				label.setText(text);
				// The click listener reads the action back from this tag, so the tag must stay a
				// ToolbarAction.
				view.setTag(action);
				view.setOnClickListener(new ButtonClickListener(this));
				activeBar.addView(view);
			}
			// Scroll back to the first action
			activeScroll.postDelayed(new ScrollToStartTask(this), 100L);
		}
	}
}
