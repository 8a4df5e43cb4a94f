/*
 * Fills a scrollable action bar found inside a parent view with one button per ToolbarAction,
 * using ToolbarManager's static maps for each icon and label. Each button holds its action as a
 * tag and a RootBrowserClickListener bound to this view, which reads the listener field only at
 * click time, so setListener may come before or after setActions.
 */
package com.valdaza.file.manager.toolbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.apps.Layouts;
import com.valdaza.apps.ViewIds;

public final class ActionBarView {

	private Context context;
	private LayoutInflater inflater;
	ActionListener listener;
	private LinearLayout bar;
	HorizontalScrollView scroll;

	public ActionBarView(Context context, ViewGroup parent) {
		this.context = context;
		bar = (LinearLayout) parent.findViewById(ViewIds.actionBar);
		scroll = (HorizontalScrollView) parent
				.findViewById(ViewIds.actionBarScroll);
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final void setListener(ActionListener listener) {
		this.listener = listener;
	}

	public final void setActions(ToolbarAction[] actions) {
		// With no action bar view in the parent, bar is null and nothing happens.
		if (bar != null) {
			// Clearing first makes each call replace the buttons instead of adding to them.
			bar.removeAllViews();
			for (ToolbarAction action : actions) {
				View view = inflater.inflate(Layouts.toolbarButton, bar, false);
				ImageView icon = (ImageView) view.findViewById(ViewIds.toolbarButtonIcon);
				TextView label = (TextView) view.findViewById(ViewIds.toolbarButtonLabel);
				String text = context.getString(ToolbarManager
						.getLabelResource(action));
				icon.setImageResource(ToolbarManager.getIconResource(action));
				label.setText(text);
				view.setTag(action);
				view.setOnClickListener(new RootBrowserClickListener(this));
				bar.addView(view);
			}
			// Scroll back to the first action
			scroll.postDelayed(new RootBrowserScrollTask(this), 100L);
		}
	}
}
