/*
 * Background thread that builds one entry's icon through the adapter's loadIcon. It caches the
 * icon on the entry with setThumbnail so later getView calls reuse it, then posts the result to
 * the row's thread.
 */
package com.valdaza.file.manager.search;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.valdaza.file.manager.filelist.FileEntry;

final class IconLoader extends Thread {
	final FileListAdapter adapter;
	private final Handler handler;
	private final ImageView view;
	final FileEntry file;
	
	IconLoader(FileListAdapter adapter, FileEntry file, Handler handler, ImageView view) {
		this.adapter = adapter;
		this.file = file;
		this.handler = handler;
		this.view = view;
	}
	
	@Override
	public final void run() {
		Drawable icon = adapter.loadIcon(file);
		file.setThumbnail(icon);
		// The view may have been recycled for another row by then; IconUpdater checks that.
		handler.post(new IconUpdater(this, view, icon));
	}
}
