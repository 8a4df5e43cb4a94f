/*
 * Refills the dialog's level spinner whenever the archive type spinner changes. Position 0 loads
 * the zip compression level names and position 1 the tar compression type names, each into a new
 * adapter stored on the shared ArchiveDialog. Other positions leave the spinner unchanged.
 */
package com.valdaza.file.manager.archive;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.valdaza.apps.ResourceIds;

final class FormatSelectionListener implements AdapterView.OnItemSelectedListener {
	
	final ArchiveDialog dialog;
	
	FormatSelectionListener(ArchiveDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> av, View v, int position,
	long id) {
		// Zip gets the compression level list and starts at its first item.
		if (position == 0) {
			dialog.levelAdapter = new ArrayAdapter<String>(dialog.context,
							android.R.layout.simple_spinner_item,
							dialog.context.getResources().getStringArray(ResourceIds.zipCompressionLevels));
			dialog.levelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// ArchiveClickListener reads the level spinner position as an index into these arrays,
			// so their order must match its switch.
			dialog.levelSpinner.setAdapter(dialog.levelAdapter);
			dialog.levelSpinner.setSelection(0);
		} else if (position == 1) {
			dialog.levelAdapter = new ArrayAdapter<String>(dialog.context,
							android.R.layout.simple_spinner_item,
							dialog.context.getResources().getStringArray(ResourceIds.tarCompressionTypes));
			dialog.levelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			dialog.levelSpinner.setAdapter(dialog.levelAdapter);
			// Tar starts at position 1, which ArchiveClickListener turns into GZip and a ".tar.gz"
			// suffix.
			dialog.levelSpinner.setSelection(1);
		}
	}
	
	@Override
	public final void onNothingSelected(AdapterView<?> av) { }
}
