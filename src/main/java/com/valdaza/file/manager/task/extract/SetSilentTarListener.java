/*
 * Run-in-background button of the tar dialog: setting silent stops progress posts and makes
 * finish() notify instead of toast, then it dismisses the dialog.
 */
package com.valdaza.file.manager.task.extract;

import android.content.DialogInterface;

final class SetSilentTarListener implements DialogInterface.OnClickListener {
  final TarExtractor extractor;

  SetSilentTarListener(TarExtractor extractor) {
    this.extractor = extractor;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    extractor.silent = true;
    dialog.dismiss();
  }
}
