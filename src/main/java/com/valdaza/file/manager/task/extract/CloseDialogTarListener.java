/*
 * Dismisses the clicked dialog; TarHandler attaches it to the OK button of its extraction-failed
 * dialog.
 */
package com.valdaza.file.manager.task.extract;

import android.content.DialogInterface;

final class CloseDialogTarListener implements DialogInterface.OnClickListener {
  final TarHandler owner;

  CloseDialogTarListener(TarHandler owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
