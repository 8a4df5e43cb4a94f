/*
 * Click listener that dismisses the dialog whatever was pressed; the upgrade dialog in
 * RootBrowserLite uses it as its Cancel button.
 */
package com.valdaza.file.manager.lite;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

  DismissDialogListener(RootBrowserLite activity2) {
    this.activity = activity2;
  }

  final RootBrowserLite activity;

  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
