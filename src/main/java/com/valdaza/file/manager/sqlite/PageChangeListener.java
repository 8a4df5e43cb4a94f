/*
 * Keeps the table viewer's pages aligned: when a page is selected, that page scrolls to the shared
 * row index last recorded by PageScrollListener.
 */
package com.valdaza.file.manager.sqlite;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import java.util.HashMap;

final class PageChangeListener implements OnPageChangeListener {
  final SqliteTableViewer viewer;

  PageChangeListener(SqliteTableViewer viewer) {
    this.viewer = viewer;
  }

  @Override
  public final void onPageScrollStateChanged(int arg0) {
  }

  @Override
  public final void onPageScrolled(int arg0, float arg1, int arg2) {
  }

  @Override
  public final void onPageSelected(int pos) {
    // tableRows holds one map per page with its name under "name", the same key TableFragment uses
    // in tableFragments. A page whose view has not been built yet has no entry and is skipped.
    String name = (String) ((HashMap) viewer.tableRows.get(pos)).get("name");
    if (viewer.tableFragments.get(name) != null)
      ((TablePage)viewer.tableFragments.get(name)).scrollToRow(viewer.scrollPosition);
  }
}
