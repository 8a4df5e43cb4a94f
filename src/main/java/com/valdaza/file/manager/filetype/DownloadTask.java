/*
 * Downloads one URL into a local file on whatever thread runs it, reporting state through a
 * Handler. setHandler must be called before run, because progress, finish, cancel and error
 * reports all go through that handler as message 153 carrying downloadId. run creates missing
 * parent directories and requires HTTP 200 and a positive content length. It then streams the body
 * in 10 KB chunks, sends a percentage as it goes, and ends with a finished, cancelled or error
 * message.
 */
package com.valdaza.file.manager.filetype;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadTask implements Runnable {
  private Handler handler;
  private String statusMessage;
  private int progress;
  private boolean cancelled;
  private int downloadId;
  private String sourceUrl;
  private String destPath;

  public DownloadTask(String url, String path) {
    statusMessage = "";
    progress = -1;
    cancelled = false;
    downloadId = 0;
    sourceUrl = url;
    destPath = path;
  }

  // Message what 153; arg2: 0 = error, 1 = in progress, 2 = finished, 3 = cancelled
  private void updateProgress(int value) {
    // A message is sent only when the percentage changes, so many chunks within the same percent
    // send one message. Any value of 100 or more is reported as finished rather than in progress.
    if (progress != value) {
      progress = value;
      handler
          .obtainMessage(
              153,
              downloadId,
              (value < 100) ? 1 : 2).sendToTarget();
    }
  }

  /**
   * The text is kept in statusMessage and an error message is sent. It can run more than once per
   * download, for example for a failed transfer and then a failed close.
   */
  private void setStatus(String message) {
    statusMessage = message;
    handler.obtainMessage(153, downloadId, 0)
        .sendToTarget();
  }

  public final void setHandler(Handler handler) {
    this.handler = handler;
  }

  @Override
  public final void run() {
    InputStream is = null;
    FileOutputStream fos = null;
    HttpURLConnection huc = null;

    // Setting progress back to -1 makes the first updateProgress(0) send a message again when the
    // task is rerun.
    progress = -1;
    cancelled = false;

    String url = sourceUrl, path = destPath;
    int bufSize = 1024 * 10;
    byte[] buf = new byte[bufSize];
    long read = 0;

    try {
      File file = new File(path);
      if (!file.exists())
        new File(file.getParent()).mkdirs();

      URL u = new URL(url);
      huc = (HttpURLConnection) u.openConnection();
      huc.connect();

      int response = huc.getResponseCode();
      if (response != HttpURLConnection.HTTP_OK)
        throw new Exception("Invalid response code: " + response);

      long count = huc.getContentLength();
      if (count <= 0)
        throw new Exception("Invalid content length!");

      is = huc.getInputStream();

      int n;
      // The read happens before the cancel flag is checked, so a chunk read after cancellation is
      // dropped and not written.
      while ((n = is.read(buf)) != -1 && !cancelled) {
        // The output file is opened on the first chunk only, so a stream that ends at once leaves
        // no file opened. Progress 0 is announced here.
        if (fos == null) {
          file.createNewFile();
          fos = new FileOutputStream(file);
          updateProgress(0);
        }
        fos.write(buf, 0, n);

        read += n;
        // Example: 5120 of 20480 bytes gives 5120 * 100 / 20480 = 25. read and count are long, so
        // read * 100 does not overflow int for large files.
        updateProgress((int) ((read * 100) / count));
      }

      if (cancelled) {
        handler.obtainMessage(153,
            downloadId, 3).sendToTarget();
      } else if (read != count)
        throw new Exception("Download incomplete!");
      else
        updateProgress(100);

    } catch (Exception e) {
      setStatus(e.getMessage());
    } finally {
      // Close failures are reported as errors as well, which can come after a finished message has
      // already been sent.
      if (fos != null)
        try {
          fos.close();
        } catch (IOException e) {
          setStatus(e.getMessage());
        }
      if (is != null)
        try {
          is.close();
        } catch (IOException e) {
          setStatus(e.getMessage());
        }
      if (huc != null)
        huc.disconnect();
    }
  }
}
