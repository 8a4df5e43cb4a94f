package com.valdaza.apps.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles item clicks for both the list and the grid of the dialog.
 */
final class ItemClickHandler implements AdapterView.OnItemClickListener {
	final ConfigurableDialog dialog;
	
	ItemClickHandler(ConfigurableDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int pos, long id) {
		// list type 3: single choice, only the clicked item stays checked
		if (dialog.builder.listType == 3) {
			for (Object o : dialog.getItems())
				((ListItem) o).checked = false;
			dialog.itemAdapter.itemAt(pos).checked = true;
			dialog.itemAdapter.notifyDataSetChanged();
			if (dialog.builder.itemClickListener != null)
				dialog.builder.itemClickListener.onClick(dialog, pos);
		} else {
			ListItem item = dialog.itemAdapter.itemAt(pos);
			// Items with a null checked state are not toggled. In a multi-choice list that null is
			// passed on and unboxed, which throws.
			if (item.checked != null ) {
				item.checked = !item.checked;
				dialog.itemAdapter.notifyDataSetChanged();
			}
			// list type 4: multiple choice
			if (dialog.builder.listType == 4) {
				if (dialog.builder.multiChoiceListener != null)
					dialog.builder.multiChoiceListener.onClick(dialog, pos, item.checked);
			} else {
				if (dialog.builder.itemClickListener != null)
					dialog.builder.itemClickListener.onClick(dialog, pos);
			}
		}
    }
}
