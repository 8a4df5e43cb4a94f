package com.valdaza.file.manager.search;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.Layouts;
import com.valdaza.apps.ViewIds;
import com.valdaza.file.manager.filelist.FileEntry;

import java.util.List;

/**
 * Adapter used to display a list of searched files in an AbsListView
 * 
 */
public final class SearchListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Null until setItems is called; getCount and getView dereference it without a check, so
	 * setItems must run before the adapter is attached to a list.
	 */
	private List mItems;

	/**
	 * @param context The activity whose application context is used to inflate views
	 */
	public SearchListAdapter(Activity context) {
		// Inflating from the application context means the rows do not hold a reference to the
		// activity.
		mInflater = LayoutInflater.from(context.getApplicationContext());
	}

	/**
	 * Getter method for the list of items
	 * 
	 * @return A <code>List</code> of items being viewed.
	 */
	public final List getItems() {
		return mItems;
	}

	/**
	 * Setter method for the list of items
	 * 
	 * @param items A <code>List</code> of items to be viewed with this adapter.
	 */
	public final void setItems(List items) {
		mItems = items;
	}

	@Override
	public final int getCount() {
		// The adapter keeps the caller's list itself, so changes to that list show up here only
		// after the list view is refreshed.
		return mItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public final long getItemId(int id) {
		// The position doubles as the row id, so ids are not stable when items are added or
		// removed.
		return id;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SearchViewHolder holder;

		// Rows are recycled: the holder is built once per inflated view and kept in its tag so
		// lookups by id happen only once.
		if (convertView == null) {
			convertView = mInflater.inflate(Layouts.searchListItem, null);
			holder = new SearchViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(ViewIds.fileIcon);
			holder.nameView = (TextView) convertView.findViewById(ViewIds.fileName);
			holder.detailView = (TextView) convertView.findViewById(ViewIds.filePath);
			holder.extraView = (TextView) convertView.findViewById(ViewIds.fileInfo);
			convertView.setTag(holder);
		} else {
			holder = (SearchViewHolder) convertView.getTag();
		}

		// Guards against a position beyond a list that shrank under the adapter; the row then
		// comes back as null.
		if (position >= mItems.size()) {
			Log.wtf("SearchListAdapter", "position out of range in adapter");
			convertView = null;
		} else {
			// Set text and icon image for this item
			FileEntry entry = (FileEntry) mItems.get(position);

			holder.nameView.setText(entry.getName());
			holder.detailView.setText(entry.getPath());
			// Cleared on every bind so a recycled row never shows the extra text of an earlier
			// item.
			holder.extraView.setText("");
			holder.iconView.setImageDrawable(entry.getIcon());
		}

		return convertView;
	}

}
