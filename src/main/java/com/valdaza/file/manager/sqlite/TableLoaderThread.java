/*
 * Background thread that reads the table's columns into viewer.tableRows, then posts
 * TableLoadedCallback to the UI handler to build the pages.
 */
package com.valdaza.file.manager.sqlite;

import android.os.Looper;

final class TableLoaderThread extends Thread {
  final SqliteTableViewer viewer;

  TableLoaderThread(SqliteTableViewer viewer) {
    super();
    this.viewer = viewer;
  }

  public final void run() {
    Looper.prepare();
    viewer.tableRows = viewer.rootDatabase.readColumns(viewer.tableName);
    viewer.uiHandler.post(new TableLoadedCallback(this));
  }
}
