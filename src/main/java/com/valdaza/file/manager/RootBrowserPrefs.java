/*
 * Preference screen for the browser: shows the two start-folder settings with their current values
 * as summaries, attaches click handlers for those and for the archive options, and listens to the
 * default shared preferences. Any change sets the static settingsChanged flag; a change to one of
 * five display keys also sets displayChanged. RootBrowser.onRestart reads and resets both flags.
 */
package com.valdaza.file.manager;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.valdaza.apps.SingleResourceId;
import com.valdaza.file.manager.filetype.SharedPrefs;

public class RootBrowserPrefs extends SherlockPreferenceActivity
	implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	public static boolean settingsChanged;
	public static boolean displayChanged;
	PreferenceScreen firstPanelDirPref;
	private PreferenceScreen secondPanelDirPref;
	private PreferenceScreen archivesPref;
	String firstPanelDir;
	String secondPanelDir;
	boolean exploreZipFiles;
	boolean exploreTarFiles;
	boolean exploreRarFiles;
	SharedPrefs prefs;

	/**
	 * One listener instance serves both start-folder preferences.
	 */
	private Preference.OnPreferenceClickListener panelDirClickListener = new HomeDirPreferenceClickListener(this);
	private Preference.OnPreferenceClickListener archivesClickListener = new ArchivePrefsClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(SingleResourceId.preferences);
		prefs = new SharedPrefs(this);
		// Same keys and defaults as RootBrowser.onCreate, so the summaries show the folders the
		// pages will use.
		firstPanelDir = prefs.getString("fb_home_directory_p1", "/");
		secondPanelDir = prefs.getString("fb_home_directory_p2", FileManagerConfig.defaultHomeDir);

		PreferenceScreen rootPref = getPreferenceScreen();
		firstPanelDirPref = (PreferenceScreen) rootPref.findPreference("first_panel_dir");
		secondPanelDirPref = (PreferenceScreen) rootPref.findPreference("second_panel_dir");
		archivesPref = (PreferenceScreen) rootPref.findPreference("fb_explore_archives");
		
		archivesPref.setOnPreferenceClickListener(archivesClickListener);
		firstPanelDirPref.setOnPreferenceClickListener(panelDirClickListener);
		secondPanelDirPref.setOnPreferenceClickListener(panelDirClickListener);
		firstPanelDirPref.setSummary(firstPanelDir);
		secondPanelDirPref.setSummary(secondPanelDir);
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Flags stay set until RootBrowser.onRestart clears them, so several changes collapse into
		// one refresh.
		settingsChanged = true;
		// Example: toggling fb_show_hidden_files sets both flags, so each page refreshes with
		// displayChanged true; any other key sets only settingsChanged.
		if (key.equals("fb_date_format") || key.equals("fb_time_format")
			|| key.equals("fb_show_hidden_files") || key.equals("fb_add_parent_folder")
			|| key.equals("fb_show_navigation_bar")) {
			displayChanged = true;
		}
	}
}
