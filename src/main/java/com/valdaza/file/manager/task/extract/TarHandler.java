/*
 * Runs on the looper of the thread that built its TarExtractor and turns the worker's codes into
 * UI work. Code 0 passes the posted label to advanceProgress, 1 adds the new folder to the file
 * list when there is one, 2 toasts a cancel, 3 shows a failure dialog and 4 calls finish().
 */
package com.valdaza.file.manager.task.extract;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.DialogBuilder;

final class TarHandler extends Handler {
  final TarExtractor extractor;

  TarHandler(TarExtractor extractor) {
    super();
    this.extractor = extractor;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        String file = msg.getData().getString("msg");
        extractor.dialog.advanceProgress(file);
        break;
      case 2:
        Toast.makeText(extractor.context,
            extractor.context.getString(AppStrings.extractionCancelled, extractor.archive.getName()),
            Toast.LENGTH_LONG).show();
        break;
      case 4:
        extractor.finish();
        break;
      case 1:
        if (extractor.manager != null) {
          String dir = msg.getData().getString("path");
          extractor.manager.addFile(dir);
        }
        break;
      // Code 3 is posted only when no cancel came, so this dialog never follows the cancel toast.
      case 3:
        new DialogBuilder(extractor.context).setTitle(extractor.context.getString(AppStrings.error))
            .setIconResource(AppDrawables.extractIcon)
            .setContentText(extractor.context.getString(AppStrings.extractionFailed, extractor.archive.getName()))
            .setThirdButton(AppStrings.ok, new CloseDialogTarListener(this)).show();
        break;
    }
  }
}
