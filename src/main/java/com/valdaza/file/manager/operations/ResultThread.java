/*
 * Copies outer.source to outer.destination on its own thread, then posts two messages to
 * outer.handler. The first, code 2, carries the destination's absolute path and the copy result;
 * the second, code 3, carries only the result.
 */
package com.valdaza.file.manager.operations;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

final class ResultThread extends Thread {
  final FileCopyController outer;

  ResultThread(FileCopyController outer) {
    this.outer = outer;
  }

  @Override
  public final void run() {
    Looper.prepare();
    boolean res = outer.copyFile(outer.source, outer.destination);

    Message msg = outer.handler.obtainMessage(2);
    Bundle data = new Bundle();
    data.putString("path", outer.destination.getAbsolutePath());
    data.putBoolean("result", res);
    msg.setData(data);
    msg.setTarget(outer.handler);
    msg.sendToTarget();

    // Sent after code 2 from the same thread, so the handler receives the path message first.
    msg = outer.handler.obtainMessage(3);
    data = new Bundle();
    data.putBoolean("result", res);
    msg.setData(data);
    msg.setTarget(outer.handler);
    msg.sendToTarget();
  }
}
