/*
 * Builds a popup window holding a scrolling vertical list, one row per added item, and shows it
 * below an anchor view. prepareLayout has to run before addActionItem, which adds rows to the
 * container it creates. Each row's click handler keeps the row's index and looks the item up at
 * click time, so the items list and the row order stay in step.
 */
package com.valdaza.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdaza.apps.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup list of action items shown at an anchor view. A click on a row goes to the listener and
 * then closes the popup, unless the item is sticky.
 */
public class QuickActionMenu {
	private final Context context;
	private final PopupWindow window;
	/**
	 * Indexed by row position; items are only ever appended.
	 */
	private final List<ActionItem> items = new ArrayList<ActionItem>();
	private LinearLayout rows;
	private OnActionItemClickListener listener;
	/**
	 * Icons keep their own size until setIconSize is called, and a new size affects only rows
	 * added afterwards.
	 */
	private int iconWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int iconHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

	public QuickActionMenu(Context context) {
		this.context = context;
		window = new PopupWindow(context);
	}

	public void setIconSize(float width, float height) {
		iconWidth = (int) width;
		iconHeight = (int) height;
	}

	/** Builds the popup's list; call it before adding items. */
	public void prepareLayout() {
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(context);
		scroll.addView(rows);
		window.setContentView(scroll);
		window.setBackgroundDrawable(new ColorDrawable(0xF0263238));
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable and outside-touchable lets a touch outside the popup close it.
		window.setFocusable(true);
		window.setOutsideTouchable(true);
	}

	public void addActionItem(ActionItem item) {
		int pos = items.size();
		// An item without an action id takes its row index, so the third item added this way gets
		// 2.
		if (item.actionId == -1)
			item.actionId = pos;
		float density = context.getResources().getDisplayMetrics().density;
		// 10 dp in pixels: at a density of 2.0 that is 20 px, and the row's right side gets twice
		// as much.
		int pad = (int) (10 * density);

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(pad, pad, pad * 2, pad);
		ImageView image = new ImageView(context);
		image.setId(ViewIds.action_item_image);
		image.setImageDrawable(item.icon);
		row.addView(image, new LinearLayout.LayoutParams(iconWidth, iconHeight));
		TextView text = new TextView(context);
		text.setText(item.title);
		text.setTextColor(item.textColor);
		text.setPadding(pad, 0, 0, 0);
		row.addView(text);
		row.setClickable(true);
		row.setOnClickListener(new RowClickListener(pos));

		item.view = row;
		items.add(item);
		rows.addView(row);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		window.showAsDropDown(anchor);
	}

	public ActionItem getActionItem(int index) {
		return items.get(index);
	}

	private final class RowClickListener implements View.OnClickListener {
		private final int pos;

		RowClickListener(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			ActionItem item = items.get(pos);
			if (listener != null)
				listener.onItemClick(QuickActionMenu.this, pos, item.actionId);
			// The dismissal comes after the callback, so the listener runs whether or not the item
			// is sticky.
			if (!item.sticky)
				window.dismiss();
		}
	}
}
