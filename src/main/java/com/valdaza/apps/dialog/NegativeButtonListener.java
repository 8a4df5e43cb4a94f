/*
 * Forwards clicks on the dialog's first button to the builder's listener as BUTTON_NEGATIVE.
 */
package com.valdaza.apps.dialog;

import android.content.DialogInterface;
import android.view.View;

final class NegativeButtonListener implements View.OnClickListener {
	final ConfigurableDialog dialog;
	
	private final DialogInterface.OnClickListener listener;
	
	NegativeButtonListener(ConfigurableDialog dialog, DialogInterface.OnClickListener list) {
		this.dialog = dialog;
		this.listener = list;
	}
	
	@Override
	public final void onClick(View v) {				
		// Without a listener the click does nothing; nothing here dismisses the dialog.
		if (listener != null)
			listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
