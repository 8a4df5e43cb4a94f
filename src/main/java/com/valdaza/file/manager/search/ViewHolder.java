/*
 * Holds a row's child views, looked up once when the row is inflated and stored as its tag, plus
 * the adapter that built it.
 */
package com.valdaza.file.manager.search;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ViewHolder {
	RelativeLayout row;
	ImageView icon;
	TextView nameView;
	TextView detailView;
	TextView infoView;
	final FileListAdapter adapter;
	
	public ViewHolder(FileListAdapter adapter) {
		this.adapter = adapter;
	}
}
