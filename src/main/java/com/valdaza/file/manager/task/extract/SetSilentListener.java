/*
 * Run-in-background button of the RAR dialog: setting silent stops progress posts and makes
 * finish() notify instead of toast, then it dismisses the dialog.
 */
package com.valdaza.file.manager.task.extract;

import android.content.DialogInterface;

final class SetSilentListener implements DialogInterface.OnClickListener {
  final RarExtractor extractor;

  SetSilentListener(RarExtractor extractor) {
    this.extractor = extractor;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    extractor.silent = true;
    dialog.dismiss();
  }
}
