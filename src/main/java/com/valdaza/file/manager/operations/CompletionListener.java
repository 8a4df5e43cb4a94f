/*
 * Callback that receives a boolean outcome and the file it concerns.
 */
package com.valdaza.file.manager.operations;

import java.io.File;

public interface CompletionListener {
  public abstract void onFinished(boolean result, File file);
}
