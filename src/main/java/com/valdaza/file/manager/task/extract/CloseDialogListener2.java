package com.valdaza.file.manager.task.extract;

import android.content.DialogInterface;

/**
 * Closes the failure dialog. The owner reference is kept but never read.
 */
final class CloseDialogListener2 implements DialogInterface.OnClickListener {
  final TarHandler owner;

  CloseDialogListener2(TarHandler owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int arg1) {
    dialog.dismiss();
  }
}
