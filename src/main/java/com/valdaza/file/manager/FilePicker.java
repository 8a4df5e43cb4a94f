/*
 * Shows a file-picking dialog built by DialogFactory over a wallpaper-themed, title-less activity;
 * a file click goes to FilePickerSelectListener and the back action to FilePickerCancelListener.
 */
package com.valdaza.file.manager;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;

import com.valdaza.file.manager.filelist.DialogFactory;

public class FilePicker extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The Holo variant is used on API 11 and above; the theme is set before super.onCreate so
		// it applies to the window.
		if (Build.VERSION.SDK_INT >= 11)
			setTheme(android.R.style.Theme_Holo_Wallpaper_NoTitleBar);
		else
			setTheme(android.R.style.Theme_Wallpaper_NoTitleBar);
		super.onCreate(savedInstanceState);
		showDialog(0);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only dialog id 0 is built here; any other id yields null.
		switch (id) {
			case 0:
				DialogFactory builder = new DialogFactory(this);
				builder.setFileClickListener(new FilePickerSelectListener(this));
				builder.setBackHandler(new FilePickerCancelListener(this));
				return builder.createDialog(0);
		}
		return null;
	}

}
