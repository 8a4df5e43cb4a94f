package com.valdaza.file.manager.sqlite;

import android.support.v4.view.ViewPager;

import com.valdaza.apps.AppLayouts;
import com.valdaza.apps.ViewIds;
import com.viewpagerindicator.TabPageIndicator;

/**
 * Runs on the UI thread once tableRows is filled. It swaps in the table layout, builds the pager
 * adapter over tableRows, connects the tab indicator and the page listener, and removes the
 * progress bar and the loading dialog.
 */
final class TableLoadedCallback implements Runnable {
  final TableLoaderThread loader;

  TableLoadedCallback(TableLoaderThread loaderThread) {
    this.loader = loaderThread;
  }

  public final void run() {
    SqliteTableViewer viewer = loader.viewer;
    viewer.setContentView(AppLayouts.tableViewer);
    viewer.pagerAdapter = new TablePagerAdapter(viewer,
        viewer.getSupportFragmentManager(), viewer.tableRows);
    viewer.viewPager = (ViewPager) viewer.findViewById(ViewIds.viewPager);
    viewer.viewPager.setAdapter(viewer.pagerAdapter);
    viewer.tabIndicator = (TabPageIndicator) viewer.findViewById(ViewIds.tabIndicator);
    viewer.tabIndicator.setViewPager(viewer.viewPager);
    // Set on the indicator, which takes over the pager's listener in setViewPager and passes page
    // changes on.
    viewer.tabIndicator.setOnPageChangeListener(viewer.pageChangeListener);
    viewer.setSupportProgressBarVisibility(false);
    viewer.loadingDialog.dismiss();
    viewer.pagerAdapter.notifyDataSetChanged();
  }
}
