package com.valdaza.file.manager.task.extract;

import android.content.DialogInterface;

final class SetCancelledListener implements DialogInterface.OnClickListener {
  final RarExtractor extractor;

  SetCancelledListener(RarExtractor extractor) {
    this.extractor = extractor;
  }

  @Override
  public final void onClick(DialogInterface dialog, int arg1) {
    // Sets the flag before dismissing. The worker only sees it at its next check and does not stop
    // at once.
    extractor.cancelled = true;
    dialog.dismiss();
  }
}
