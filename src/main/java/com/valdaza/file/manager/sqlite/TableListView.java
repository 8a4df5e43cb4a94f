/*
 * Controller for the table list screen. The constructor sets up an adapter and an empty name list,
 * shows the default message and starts TableNameLoaderThread. That thread reads the table names
 * off the UI thread and posts TableListUpdater back through uiHandler. Field initializers run
 * before the constructor body, so loaderThread and itemClickListener already exist when start is
 * called.
 */
package com.valdaza.file.manager.sqlite;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valdaza.apps.root.SqliteDatabase;
import com.valdaza.apps.views.ContentViewController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class TableListView extends ContentViewController {
  File databaseFile;
  SqliteDatabase rootDatabase;
  List tableNames;
  TableRowAdapter adapter;
  Context activityContext;

  public TableListView(Activity activity, File file) {
    // Uses the root view of the activity's content area as the layout this controller works in.
    this(activity, (ViewGroup) activity.findViewById(android.R.id.content)
        .getRootView(), file);
  }

  private TableListView(Context context, ViewGroup layout, File file) {
    super(context, layout);
    this.activityContext = context;
    // Static and recreated by each new instance on the thread that builds it, which is the UI
    // thread when an activity calls it.
    uiHandler = new Handler();
    adapter = new TableRowAdapter(context);
    databaseFile = file;
    rootDatabase = new SqliteDatabase(file);
    tableNames = new ArrayList();
    showDefaultMessage();
    loaderThread.start();
  }

  AdapterView.OnItemClickListener itemClickListener = new TableItemClickListener(
      this);
  private Thread loaderThread = new TableNameLoaderThread(this);
  static Handler uiHandler;
}
