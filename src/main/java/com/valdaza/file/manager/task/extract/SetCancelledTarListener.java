/*
 * Cancel button of the tar dialog: it sets cancelled, which extractEntries checks per entry and
 * extractWithRoot before the shell, then dismisses the dialog.
 */
package com.valdaza.file.manager.task.extract;

import android.content.DialogInterface;

final class SetCancelledTarListener implements DialogInterface.OnClickListener {
  final TarExtractor extractor;

  SetCancelledTarListener(TarExtractor extractor) {
    this.extractor = extractor;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    extractor.cancelled = true;
    dialog.dismiss();
  }
}
