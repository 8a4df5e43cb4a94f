/*
 * Opens SqliteTableViewer for the tapped table, passing the database File and the table name found
 * at the clicked position in the owner's tableNames.
 */
package com.valdaza.file.manager.sqlite;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class TableItemClickListener implements AdapterView.OnItemClickListener {
  final TableListView owner;

  TableItemClickListener(TableListView tableListView) {
    this.owner = tableListView;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int pos,
      long id) {
    Intent intent = new Intent(owner.activityContext, SqliteTableViewer.class);
    intent.putExtra("database", owner.databaseFile);
    // pos indexes tableNames, the same list TableListUpdater gives the adapter, so the position
    // matches the row shown.
    intent.putExtra("table", (String) owner.tableNames.get(pos));
    owner.activityContext.startActivity(intent);
  }

}
