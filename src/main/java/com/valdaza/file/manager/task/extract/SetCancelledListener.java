package com.valdaza.file.manager.task.extract;

import android.content.DialogInterface;

final class SetCancelledListener implements DialogInterface.OnClickListener {
  final RarExtractor extractor;

  SetCancelledListener(RarExtractor extractor) {
    this.extractor = extractor;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Sets the flag before dismissing; the interrupt stops the in-process extraction before its
    // next entry.
    extractor.cancelled = true;
    extractor.interrupt();
    dialog.dismiss();
  }
}
