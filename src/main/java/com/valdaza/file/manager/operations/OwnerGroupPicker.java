/*
 * Lets the user pick an owner and a group for a file from a fixed table of Android system IDs
 * followed by one entry per installed app's UID. show builds that list, preselects the file's
 * current owner and group in two spinners, and opens the dialog. Both spinners use the same
 * adapter over the same list, so a selected position indexes groups for either spinner. Each entry
 * is a HashMap with the string keys value (the numeric ID) and name.
 */
package com.valdaza.file.manager.operations;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppLayouts;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.file.manager.filelist.FileEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class OwnerGroupPicker {
	Context context;
	FileEntry file;
	Spinner userSpinner;
	Spinner groupSpinner;
	Handler handler = new OwnerHandler(this);
	/**
	 * Kept after show so that positions chosen in the spinners can be mapped back to their value
	 * and name.
	 */
	List groups;
	ConfigurableDialog dialog;

	public OwnerGroupPicker(Context context, FileEntry file) {
		this.context = context;
		this.file = file;
	}

	/**
	 * Builds the spinner labels in list order as value, colon, name; the root entry gives 0: root,
	 * and app UID 10057 gives 10057: app_57.
	 */
	private static String[] formatEntries(List list) {
		String[] entries = new String[list.size()];
		String name;
		String value;

		for (int i = 0; i < list.size(); i++) {
			name = (String)((HashMap)list.get(i)).get("name");
			value = (String)((HashMap)list.get(i)).get("value");
			entries[i] = value + ": " + name;
		}

		return entries;
	}

	/**
	 * Collects one entry per distinct UID of the installed packages, sorted with ValueComparator.
	 */
	private List loadAppUsers() {
		List list = new ArrayList();
		List installedApps = context.getPackageManager().getInstalledPackages(0);
		boolean add;

		for (Object app : installedApps) {
			PackageInfo pkg = (PackageInfo) app;
			int userID = pkg.applicationInfo.uid;
			// Only app UIDs (10000 and up) get an app_N entry
			if ((userID > 1017 || userID < 1000) && userID >= 10000) {
				// The name counts from 10000: UID 10057 gives app_57 with value 10057, and UID
				// 10000 gives app_0.
				String name = "app_" + (userID - 10000);
				String value = Integer.toString(userID);

				add = true;

				// Packages can share a UID, so a value already in the list is not added again; the
				// search is linear, which makes the whole scan quadratic in the number of
				// packages.
				for (Object listItem : list) {
					HashMap listHashMap = (HashMap) listItem;
					if (((String)listHashMap.get("value")).equals(value)) {
						add = false;
						break;
					}
				}

				if (add) {
					HashMap map = new HashMap();
					map.put("value", value);
					map.put("name", name);
					list.add(map);
				}
			}
		}

		// Only the app entries are sorted here; show places them after the fixed system entries,
		// which keep their written order.
		Collections.sort(list, new ValueComparator(this));

		return list;
	}

	/**
	 * Rebuilds the whole list, including a fresh package scan, on each call.
	 */
	public final void show() {
		View dialogView = View.inflate(this.context, AppLayouts.dialog_ownership, null);
		userSpinner = (Spinner) dialogView.findViewById(ViewIds.owner_spinner);
		groupSpinner = (Spinner) dialogView.findViewById(ViewIds.group_spinner);

		// First add default android system users
		List allGroups = new ArrayList();
		// Fixed table of common Android system IDs, written in ascending order of ID.
		List androidGroups = new ArrayList();

		HashMap root = new HashMap();
		root.put("value", "0");
		root.put("name", "root");
		androidGroups.add(root);

		HashMap system = new HashMap();
		system.put("value", "1000");
		system.put("name", "system");
		androidGroups.add(system);

		HashMap radio = new HashMap();
		radio.put("value", "1001");
		radio.put("name", "radio");
		androidGroups.add(radio);

		HashMap bluetooth = new HashMap();
		bluetooth.put("value", "1002");
		bluetooth.put("name", "bluetooth");
		androidGroups.add(bluetooth);

		HashMap graphics = new HashMap();
		graphics.put("value", "1003");
		graphics.put("name", "graphics");
		androidGroups.add(graphics);

		HashMap input = new HashMap();
		input.put("value", "1004");
		input.put("name", "input");
		androidGroups.add(input);

		HashMap audio = new HashMap();
		audio.put("value", "1005");
		audio.put("name", "audio");
		androidGroups.add(audio);

		HashMap camera = new HashMap();
		camera.put("value", "1006");
		camera.put("name", "camera");
		androidGroups.add(camera);

		HashMap log = new HashMap();
		log.put("value", "1007");
		log.put("name", "log");
		androidGroups.add(log);

		HashMap compass = new HashMap();
		compass.put("value", "1008");
		compass.put("name", "compass");
		androidGroups.add(compass);

		HashMap mount = new HashMap();
		mount.put("value", "1009");
		mount.put("name", "mount");
		androidGroups.add(mount);

		HashMap wifi = new HashMap();
		wifi.put("value", "1010");
		wifi.put("name", "wifi");
		androidGroups.add(wifi);

		HashMap adb = new HashMap();
		adb.put("value", "1011");
		adb.put("name", "adb");
		androidGroups.add(adb);

		HashMap install = new HashMap();
		install.put("value", "1012");
		install.put("name", "install");
		androidGroups.add(install);

		HashMap media = new HashMap();
		media.put("value", "1013");
		media.put("name", "media");
		androidGroups.add(media);

		HashMap dhcp = new HashMap();
		dhcp.put("value", "1014");
		dhcp.put("name", "dhcp");
		androidGroups.add(dhcp);

		HashMap sdcard_rw = new HashMap();
		sdcard_rw.put("value", "1015");
		sdcard_rw.put("name", "sdcard_rw");
		androidGroups.add(sdcard_rw);

		// This is a second entry for 1015 with the same name, so both appear in the spinners. When
		// the file's owner or group is 1015, the later entry is preselected because later matches
		// overwrite earlier ones.
		HashMap otherSdcard_rw = new HashMap();
		otherSdcard_rw.put("value", "1015");
		otherSdcard_rw.put("name", "sdcard_rw");
		androidGroups.add(otherSdcard_rw);

		HashMap vpn = new HashMap();
		vpn.put("value", "1016");
		vpn.put("name", "vpn");
		androidGroups.add(vpn);

		HashMap keystore = new HashMap();
		keystore.put("value", "1017");
		keystore.put("name", "keystore");
		androidGroups.add(keystore);

		HashMap shell = new HashMap();
		shell.put("value", "2000");
		shell.put("name", "shell");
		androidGroups.add(shell);

		HashMap cache = new HashMap();
		cache.put("value", "2001");
		cache.put("name", "cache");
		androidGroups.add(cache);

		HashMap diag = new HashMap();
		diag.put("value", "2002");
		diag.put("name", "diag");
		androidGroups.add(diag);

		HashMap net_bt_admin = new HashMap();
		net_bt_admin.put("value", "3001");
		net_bt_admin.put("name", "net_bt_admin");
		androidGroups.add(net_bt_admin);

		HashMap net_bt = new HashMap();
		net_bt.put("value", "3002");
		net_bt.put("name", "net_bt");
		androidGroups.add(net_bt);

		HashMap inet = new HashMap();
		inet.put("value", "3003");
		inet.put("name", "inet");
		androidGroups.add(inet);

		HashMap net_raw = new HashMap();
		net_raw.put("value", "3004");
		net_raw.put("name", "net_raw");
		androidGroups.add(net_raw);

		HashMap net_admin = new HashMap();
		net_admin.put("value", "3005");
		net_admin.put("name", "net_admin");
		androidGroups.add(net_admin);

		// IDs 9998 and 9999 end the fixed table, so the app entries from 10000 follow after them.
		HashMap misc = new HashMap();
		misc.put("value", "9998");
		misc.put("name", "misc");
		androidGroups.add(misc);

		HashMap nobody = new HashMap();
		nobody.put("value", "9999");
		nobody.put("name", "nobody");
		androidGroups.add(nobody);

		allGroups.addAll(androidGroups);
		allGroups.addAll(loadAppUsers());
		groups = allGroups;

		// Labels and groups share positions: label i describes entry i of groups.
		String[] userData = formatEntries(groups);
		String user = file.getOwner();
		String group = file.getGroup();
		// Position 0, root, stays preselected when the file's owner or group matches no entry.
		int userSelection = 0;
		int groupSelection = 0;

		HashMap entry;
		for (int x = 0; x < groups.size(); x++) {
			entry = (HashMap) groups.get(x);
			// The file's owner and group may be given as a number or a name, so both fields are
			// compared; for example, a group of 1015 or sdcard_rw matches an sdcard_rw entry.
			if (((String)entry.get("value")).equals(group) || ((String)entry.get("name")).equals(group)) {
				groupSelection = x;
			}
			if (((String)entry.get("value")).equals(user) || ((String)entry.get("name")).equals(user)) {
				userSelection = x;
			}
		}

		// One adapter serves both spinners, so they always list the same entries in the same
		// order.
		ArrayAdapter adapter = new ArrayAdapter(context, 
				android.R.layout.simple_spinner_item, userData);
		adapter.setDropDownViewResource(android.R.layout.
				simple_spinner_dropdown_item);

		userSpinner.setAdapter(adapter);
		userSpinner.setSelection(userSelection);

		groupSpinner.setAdapter(adapter);
		groupSpinner.setSelection(groupSelection);

		// Both buttons receive this picker, through which they can reach the spinners and groups.
		dialog = new DialogBuilder(context)
		.setIconResource(AppDrawables.ic_ownership)
		.setTitle(file.getName())
		.setCustomView(dialogView)
		.setFirstButton(AppStrings.cancel, new OptionsDismissListener(this))
		.setThirdButton(AppStrings.apply, new ChangeOwnerClickListener(this))
		.show();
	}
}
