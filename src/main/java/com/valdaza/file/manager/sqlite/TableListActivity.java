package com.valdaza.file.manager.sqlite;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.valdaza.apps.AppLayouts;

import java.io.File;

/**
 * Lists the tables of the database whose path arrives in the "database" string extra.
 */
public class TableListActivity extends SherlockActivity {
  public void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setContentView(AppLayouts.listContent);
    File localFile = new File(getIntent().getExtras().getString(
        "database"));
    getSupportActionBar().setTitle(localFile.getName());
    // TableListView loads and shows the list itself, so no reference to it is kept.
    new TableListView(this, localFile);
  }
}
