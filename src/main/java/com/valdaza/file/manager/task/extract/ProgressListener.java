/*
 * Receives each file that the in-process RAR extraction reports. Unless the user chose background
 * mode or the dialog is already closed, it posts code 0 with the file's name so RarHandler
 * advances the progress dialog.
 */
package com.valdaza.file.manager.task.extract;

import android.os.Bundle;
import android.os.Message;

import java.io.File;

import com.valdaza.file.manager.archive.util.FileProcessor;

final class ProgressListener implements FileProcessor {
  final RarExtractor extractor;

  ProgressListener(RarExtractor extractor) {
    this.extractor = extractor;
  }

  @Override
  public final void process(File entry) {
    if (!extractor.silent && !extractor.dialogClosed) {
      Message msg = extractor.handler.obtainMessage(0);
      Bundle data = new Bundle();
      data.putString("msg", new File("/" + entry.getName()).getName());
      msg.setData(data);
      msg.setTarget(extractor.handler);
      msg.sendToTarget();
    }
  }
}
