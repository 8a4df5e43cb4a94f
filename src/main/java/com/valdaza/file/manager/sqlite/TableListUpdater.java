/*
 * Runs on the UI thread after the table names load. It hides the loading state, shows the failure
 * message when no names were found, then binds the names to the list and sets the item click
 * listener.
 */
package com.valdaza.file.manager.sqlite;

final class TableListUpdater implements Runnable {
  final TableNameLoaderThread loader;

  TableListUpdater(TableNameLoaderThread tableNameLoaderThread) {
    this.loader = tableNameLoaderThread;
  }

  public final void run() {
    this.loader.owner.hideLoading();
    // An empty list covers both a failed read and a database that has no tables.
    this.loader.owner.showResult(this.loader.owner.tableNames.isEmpty(),
        "Failed loading the database");
    this.loader.owner.adapter.setItems(this.loader.owner.tableNames);
    this.loader.owner.listView.setAdapter(this.loader.owner.adapter);
    this.loader.owner.listView
        .setOnItemClickListener(this.loader.owner.itemClickListener);
  }
}
