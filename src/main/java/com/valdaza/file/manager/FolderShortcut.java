/*
 * Shows DialogFactory's dialog type 1 over a wallpaper-themed, title-less activity and hands the
 * selection to a FolderShortcutCreator, which also receives the dialog id.
 */
package com.valdaza.file.manager;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;

import com.valdaza.file.manager.filelist.DialogFactory;

public class FolderShortcut extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The Holo variant is used on API 11 and above; the theme is set before super.onCreate so
		// it takes effect.
		if (Build.VERSION.SDK_INT >= 11)
			setTheme(android.R.style.Theme_Holo_Wallpaper_NoTitleBar);
		else
			setTheme(android.R.style.Theme_Wallpaper_NoTitleBar);
		super.onCreate(savedInstanceState);
		showDialog(1);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only dialog id 1 is built; any other id yields null.
		switch (id) {
			case 1:
				DialogFactory builder = new DialogFactory(this);
				builder.setFileSelectListener(new FolderShortcutCreator(this, id));
				return builder.createDialog(1);
		}
		return null;
	}

}
