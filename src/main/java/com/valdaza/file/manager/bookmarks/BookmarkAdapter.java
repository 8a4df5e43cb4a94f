/*
 * Feeds the panel's bookmark list to a ListView. It reads the list through the panel on every
 * call, so changes made by the panel show up after notifyDataSetChanged. Row views are reused
 * through a tag holding their child views.
 */
package com.valdaza.file.manager.bookmarks;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.DrawableRes;
import com.valdaza.apps.LayoutRes;
import com.valdaza.apps.ViewIds;
import com.valdaza.file.manager.filetype.ThumbnailUtil;

import java.io.File;
import java.util.ArrayList;

final class BookmarkAdapter extends BaseAdapter {
	
	final BookmarksPanel panel;
	Resources resources;
	private LayoutInflater inflater;
	Context context;

	public BookmarkAdapter(BookmarksPanel panel, Context context) {
	
		this.panel = panel;
		inflater = LayoutInflater.from(context);
		resources = context.getResources();
		this.context = context;
	}

	/**
	 * Writes into the panel's field rather than keeping a copy, so adapter and panel always share
	 * one list.
	 */
	public final void setBookmarks(ArrayList bookmarks) {

		panel.bookmarks = bookmarks;
	}

	@Override
	public final int getCount() {

		return panel.bookmarks.size();
	}

	@Override
	public final Object getItem(int position) {

		return panel.bookmarks.get(position);
	}

	@Override
	public final long getItemId(int position) {

		// Row ids are just positions, so an id changes whenever the list is re-sorted or an item
		// is removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		BookmarkViewHolder holder;
		
		// Only new rows pay for inflation and findViewById; recycled rows get their cached views
		// back from the tag.
		if (convertView == null) {
			
			convertView = inflater.inflate(LayoutRes.bookmark_list_item, null);
			holder = new BookmarkViewHolder(this);
			holder.icon = ((ImageView)convertView.findViewById(ViewIds.bookmark_icon));
			holder.nameView = ((TextView)convertView.findViewById(ViewIds.bookmark_name));
			holder.locationView = ((TextView)convertView.findViewById(ViewIds.bookmark_location));
			holder.detailView = ((TextView)convertView.findViewById(ViewIds.bookmark_detail));
			convertView.setTag(holder);
			
		} else {
			
			holder = (BookmarkViewHolder)convertView.getTag();
		}

		final Bookmark bookmark = (Bookmark)panel.bookmarks.get(position);
		holder.nameView.setText(bookmark.getName());
		holder.locationView.setText(bookmark.getLocation());
		// The detail line is always cleared, so a reused row never keeps text from an earlier
		// item.
		holder.detailView.setText("");
		Drawable iconDrawable = resources.getDrawable(DrawableRes.default_bookmark_icon);
		final File file = new File(bookmark.getLocation());
		
		// Only paths that exist as directories get a file-type icon; plain files and missing paths
		// keep the default bookmark icon.
		if (file.isDirectory()) {
			
			iconDrawable = ThumbnailUtil.getIconForFile(context, file);
		}
		
		holder.icon.setImageDrawable(iconDrawable);
		return convertView;
	}
}
