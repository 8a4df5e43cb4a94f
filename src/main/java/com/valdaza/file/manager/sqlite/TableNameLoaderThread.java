/*
 * Background thread that reads the table names and copies them into the owner's list when the read
 * returns non-null. It always posts TableListUpdater, so the loading state ends even when the read
 * fails.
 */
package com.valdaza.file.manager.sqlite;

import android.os.Looper;

import java.util.List;

final class TableNameLoaderThread extends Thread {
  final TableListView owner;

  TableNameLoaderThread(TableListView tableListView) {
    super();
    this.owner = tableListView;
  }

  public final void run() {
    Looper.prepare();
    List tableNames = owner.rootDatabase.listTables();
    if (tableNames != null)
      owner.tableNames.addAll(tableNames);
    owner.uiHandler.post(new TableListUpdater(this));
  }

}
