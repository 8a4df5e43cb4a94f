/*
 * Activity that lists the tables of one database. It takes a database path string from the intent,
 * shows the file name as the title and hands loading and display to TableListView.
 */
package com.valdaza.file.manager.sqlite;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.valdaza.apps.AppLayouts;

import java.io.File;

public class TableListActivity extends SherlockActivity {
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(AppLayouts.listContent);
    File databaseFile = new File(getIntent().getExtras().getString(
        "database"));
    getSupportActionBar().setTitle(databaseFile.getName());
    new TableListView(this, databaseFile);
  }
}
