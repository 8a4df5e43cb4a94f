package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
  final FileCopyController outer;

  DismissClickListener(FileCopyController outer) {
    this.outer = outer;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Hides the progress; the result is then reported by notification instead of a toast.
    dialog.dismiss();
    outer.progressHidden = true;
    outer.notifyOnFinish = true;
  }
}
