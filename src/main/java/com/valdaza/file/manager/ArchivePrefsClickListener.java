/*
 * Opens the archive-type multi-choice dialog when the preference is tapped. It first reloads the
 * three explore flags from stored preferences, each defaulting to true, so ticks left over from an
 * earlier cancelled dialog are discarded. The choice, cancel and save listeners all reach those
 * same flags through this object's owner.
 */
package com.valdaza.file.manager;

import android.preference.Preference;

import com.valdaza.apps.AppStrings;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;

final class ArchivePrefsClickListener implements Preference.OnPreferenceClickListener {

	final RootBrowserPrefs owner;

	ArchivePrefsClickListener(RootBrowserPrefs rootBrowserPrefs) {
		owner = rootBrowserPrefs;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		owner.exploreZipFiles = owner.prefs.getBoolean("fb_explore_zip_files", true);
		owner.exploreTarFiles = owner.prefs.getBoolean("fb_explore_tar_files", true);
		owner.exploreRarFiles = owner.prefs.getBoolean("fb_explore_rar_files", true);
		String[] items = owner.getResources().getStringArray(ResourceIds.exploreArchiveTypes);
		// This order must match the rows of the string array and the positions handled in
		// ArchiveChoiceListener.
		boolean[] checkedItems = new boolean[] { owner.exploreZipFiles, owner.exploreTarFiles,
				owner.exploreRarFiles };
		DialogBuilder builder = new DialogBuilder(owner)
				.setTitleResource(AppStrings.exploreArchives)
				.setMultiChoiceItems(items, checkedItems, new ArchiveChoiceListener(this))
				.setFirstButton(AppStrings.cancel, new ArchiveDialogDismissListener(this))
				.setThirdButton(AppStrings.save, new ArchiveDialogSaveListener(this));
		builder.show();
		// Returning true tells the preference framework the click was handled.
		return true;
	}
}
