package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
  final FileCopyController outer;

  DismissClickListener(FileCopyController outer) {
    this.outer = outer;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Closes the dialog before the callback and refresh run, so neither of them sees it still
    // showing.
    dialog.dismiss();
    outer.runCallback();
    outer.refresh();
  }
}
