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

	/**
	 * Lazily built caches that map enum ordinals to fixed case numbers, so the switches below keep
	 * working if the enum constants are reordered.
	 */
	private static int[] actionOrdinals;
	private static int[] modeOrdinals;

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
	 * Builds the action lookup on first use and reuses it later. Each caught NoSuchFieldError
	 * leaves that slot at 0, which no switch case handles.
	 */
	private static int[] buildActionMap() {
		int[] actionMap = actionOrdinals;
		if (actionMap != null) {
			return actionMap;
		}
		// Sized from values(), so a constant added to ToolbarAction gets slot 0 here until it is
		// given a number below.
		actionMap = new int[ToolbarAction.values().length];
		try {
			actionMap[ToolbarAction.BOOKMARKS.ordinal()] = 12;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			actionMap[ToolbarAction.CANCEL_MULTI_SEL.ordinal()] = 18;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			actionMap[ToolbarAction.COMPRESS_FILES.ordinal()] = 23;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			actionMap[ToolbarAction.COPY_FILES.ordinal()] = 20;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			actionMap[ToolbarAction.DELETE_FILES.ordinal()] = 21;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			actionMap[ToolbarAction.EXIT.ordinal()] = 15;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			actionMap[ToolbarAction.FILE_VIEW.ordinal()] = 6;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			actionMap[ToolbarAction.FILTER.ordinal()] = 11;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			actionMap[ToolbarAction.GO_BACK.ordinal()] = 7;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			actionMap[ToolbarAction.GO_FRWD.ordinal()] = 8;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			actionMap[ToolbarAction.GO_HOME.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			actionMap[ToolbarAction.JUMP_TO_DIR.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			actionMap[ToolbarAction.MOVE_FILES.ordinal()] = 19;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			actionMap[ToolbarAction.MULTI_SEL.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			actionMap[ToolbarAction.NEW_FILE.ordinal()] = 5;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			actionMap[ToolbarAction.PREFERENCES.ordinal()] = 14;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			actionMap[ToolbarAction.REFRESH.ordinal()] = 13;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			actionMap[ToolbarAction.SEARCH.ordinal()] = 10;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			actionMap[ToolbarAction.SELECT_ALL.ordinal()] = 16;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			actionMap[ToolbarAction.SHARE_FILES.ordinal()] = 22;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			actionMap[ToolbarAction.SORT_TYPE.ordinal()] = 9;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			actionMap[ToolbarAction.UNSELECT_ALL.ordinal()] = 17;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			actionMap[ToolbarAction.UP_DIR.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		// Publishing the cache without locking is tolerable because every build fills the table
		// with the same values.
		actionOrdinals = actionMap;
		return actionMap;
	}

	/**
	 * Same ordinal-to-case caching as buildActionMap, for ToolbarMode. TOP_TOOLBAR is 1,
	 * BTM_TOOLBAR is 2 and GONE is 3.
	 */
	private static int[] buildModeMap() {
		int[] modeMap = modeOrdinals;
		if (modeMap != null) {
			return modeMap;
		}
		modeMap = new int[ToolbarMode.values().length];
		try {
			modeMap[ToolbarMode.BTM_TOOLBAR.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			modeMap[ToolbarMode.GONE.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		try {
			modeMap[ToolbarMode.TOP_TOOLBAR.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
			// Do nothing
		}
		modeOrdinals = modeMap;
		return modeMap;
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
		// Stays -1 for any action whose map slot is 0, so callers then get an invalid resource id.
		int resource = -1;
		switch (buildActionMap()[action.ordinal()]) {
		case 1:
			resource = Drawables.homeIcon;
			break;
		case 2:
			resource = Drawables.upDirIcon;
			break;
		case 3:
			resource = Drawables.multiSelectIcon;
			break;
		case 4:
			resource = Drawables.jumpToDirIcon;
			break;
		case 5:
			resource = Drawables.newFileIcon;
			break;
		case 6:
			resource = Drawables.fileViewIcon;
			break;
		case 7:
			resource = Drawables.backIcon;
			break;
		case 8:
			resource = Drawables.forwardIcon;
			break;
		case 9:
			resource = Drawables.sortIcon;
			break;
		case 10:
			resource = Drawables.searchIcon;
			break;
		case 11:
			resource = Drawables.filterIcon;
			break;
		case 12:
			resource = Drawables.bookmarksIcon;
			break;
		case 13:
			resource = Drawables.refreshIcon;
			break;
		case 14:
			resource = Drawables.preferencesIcon;
			break;
		// EXIT (15) and CANCEL_MULTI_SEL (18) both use the close icon and are told apart only by
		// their labels.
		case 15:
			resource = Drawables.closeIcon;
			break;
		case 16:
			resource = Drawables.selectAllIcon;
			break;
		case 17:
			resource = Drawables.unselectAllIcon;
			break;
		case 18:
			resource = Drawables.closeIcon;
			break;
		case 19:
			resource = Drawables.moveIcon;
			break;
		case 20:
			resource = Drawables.copyIcon;
			break;
		case 21:
			resource = Drawables.deleteIcon;
			break;
		case 22:
			resource = Drawables.shareIcon;
			break;
		case 23:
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
		// Stays -1 when the action is unmapped, and context.getString would then fail for that
		// action in setActions.
		int resource = -1;
		switch (buildActionMap()[action.ordinal()]) {
		case 1:
			resource = AppStrings.goHome;
			break;
		case 2:
			resource = AppStrings.upDir;
			break;
		case 3:
			resource = AppStrings.multiSelect;
			break;
		case 4:
			resource = AppStrings.jumpToDir;
			break;
		case 5:
			resource = AppStrings.newFile;
			break;
		case 6:
			resource = AppStrings.fileView;
			break;
		case 7:
			resource = AppStrings.goBack;
			break;
		case 8:
			resource = AppStrings.goForward;
			break;
		case 9:
			resource = AppStrings.sortType;
			break;
		case 10:
			resource = AppStrings.search;
			break;
		case 11:
			resource = AppStrings.filter;
			break;
		case 12:
			resource = AppStrings.bookmarks;
			break;
		case 13:
			resource = AppStrings.refresh;
			break;
		case 14:
			resource = AppStrings.preferences;
			break;
		case 15:
			resource = AppStrings.exit;
			break;
		case 16:
			resource = AppStrings.selectAll;
			break;
		case 17:
			resource = AppStrings.unselectAll;
			break;
		case 18:
			resource = AppStrings.cancelMultiSelect;
			break;
		case 19:
			resource = AppStrings.move;
			break;
		case 20:
			resource = AppStrings.copy;
			break;
		case 21:
			resource = AppStrings.delete;
			break;
		case 22:
			resource = AppStrings.share;
			break;
		case 23:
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
		switch (buildModeMap()[mode.ordinal()]) {
		case 1:
			activeBar = topBar;
			activeScroll = topScroll;
			if (bottomScroll.getVisibility() == View.VISIBLE) {
				bottomScroll.setVisibility(View.GONE);
			}
			if (topScroll.getVisibility() != View.VISIBLE) {
				topScroll.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			activeBar = bottomBar;
			activeScroll = bottomScroll;
			if (topScroll.getVisibility() == View.VISIBLE) {
				topScroll.setVisibility(View.GONE);
			}
			if (activeScroll.getVisibility() != View.VISIBLE) {
				activeScroll.setVisibility(View.VISIBLE);
			}
			break;
		case 3:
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
