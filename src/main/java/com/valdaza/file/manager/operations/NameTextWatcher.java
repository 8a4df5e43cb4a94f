/*
 * Copies the edit field's text into NewItemDialog.name on every change, so CreateFileListener
 * reads the current input when OK is pressed.
 */
package com.valdaza.file.manager.operations;

import android.text.Editable;
import android.text.TextWatcher;

final class NameTextWatcher implements TextWatcher {

	final NewItemDialog owner;
	
	NameTextWatcher(NewItemDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		owner.name = s.toString();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public final void afterTextChanged(Editable s) {
		
	}
}
