/*
 * Records the first visible row of the page being shown into the static scrollPosition, so other
 * pages can jump to the same row.
 */
package com.valdaza.file.manager.sqlite;

import android.widget.AbsListView;

final class PageScrollListener implements AbsListView.OnScrollListener {
  final TablePage tablePage;

  PageScrollListener(TablePage tablePage) {
    this.tablePage = tablePage;
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem,
      int visibleItemCount, int totalItemCount) {
    // Only the current page writes, so scrolls on pages built off-screen do not overwrite the
    // shared position.
    if (tablePage.viewer.viewPager.getCurrentItem() == tablePage.page)
      SqliteTableViewer.scrollPosition = firstVisibleItem;
  }

  @Override
  public final void onScrollStateChanged(AbsListView arg0, int arg1) {
  }
}
