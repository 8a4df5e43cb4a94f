package com.valdaza.file.manager.search;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View Holder class uses to set objects in AbsListView cells
 * 
 */
public final class SearchViewHolder {

	/**
	 * Row views are cached here so getView does not call findViewById on every bind.
	 */
	ImageView iconView;
	TextView nameView;
	TextView detailView;
	TextView extraView;
	/**
	 * Back-reference to the adapter that created this holder.
	 */
	final SearchListAdapter owner;

	/**
	 * Constructor with a <code>SearchListAdapter</code> instance for delegation.
	 * 
	 * @param owner The adapter using this class as a holder.
	 */
	public SearchViewHolder(SearchListAdapter owner) {
		// Only the owner is set here. The four view fields stay null until they are assigned after
		// construction.
		this.owner = owner;
	}

}
