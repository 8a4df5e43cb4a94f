/*
 * Activity that shows one database table as swipeable pages, one for each entry that readColumns
 * returns. onCreate reads the database file and table name from the intent, shows a loading dialog
 * and starts TableLoaderThread. That thread fills tableRows and posts TableLoadedCallback to
 * uiHandler, which builds the pager. The static fields tableFragments, scrollPosition and instance
 * are shared with TableFragment, TablePage and the listeners, and every onCreate resets them.
 */
package com.valdaza.file.manager.sqlite;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Window;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.SqliteDatabase;
import com.viewpagerindicator.PageIndicator;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class SqliteTableViewer extends SherlockFragmentActivity {
    /**
     * Set in onCreate; TablePage reads it to reach the viewer from fragment code.
     */
    private static SqliteTableViewer instance;
    SqliteDatabase rootDatabase;
    private File databaseFile;
    String tableName;
    List tableRows;
    ConfigurableDialog loadingDialog;
    protected ViewPager viewPager;
    protected PageIndicator tabIndicator;
    protected TablePagerAdapter pagerAdapter;
    public static HashMap tableFragments;
    public static int scrollPosition;
    OnPageChangeListener pageChangeListener = new PageChangeListener(this);
    
    public static SqliteTableViewer getInstance() {
        return instance;
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Window features are requested before super.onCreate and before any content view is set.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        // Created here on the UI thread, so runnables posted to it from the loader thread run on
        // the UI thread.
        uiHandler = new Handler();
        tableFragments = new HashMap();
        scrollPosition = 0;
        instance = this;
        Bundle extras = getIntent().getExtras();
        // The extras must hold the database as a File and the table as a String;
        // TableItemClickListener supplies both.
        databaseFile = (File) extras.get("database");
        tableName = extras.getString("table");
        setSupportProgressBarVisibility(true);
        getSupportActionBar().setTitle(databaseFile.getName());
        getSupportActionBar().setSubtitle(this.tableName);
        rootDatabase = new SqliteDatabase(this.databaseFile);
        loadingDialog = new DialogBuilder(this).setMessage(AppStrings.loadingTable).show();
        loaderThread.start();
    }

    private Thread loaderThread = new TableLoaderThread(this);

    static Handler uiHandler;
}
