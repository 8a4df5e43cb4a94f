/*
 * Page controller for one table. It fills its list with the given strings and numbers each row. At
 * creation it scrolls to the shared scroll position, then attaches PageScrollListener so that
 * scrolling updates that position. page is this page's pager index, which the listener compares
 * with the pager's current item.
 */
package com.valdaza.file.manager.sqlite;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.valdaza.apps.views.ContentViewController;

import java.util.Arrays;

public final class TablePage
        extends ContentViewController {
  int page;
  SqliteTableViewer viewer;

  public TablePage(Context context, ViewGroup layout, String[] names,
                   int page) {
    super(context, layout);
    this.page = page;
    this.viewer = SqliteTableViewer.getInstance();
    // The byte argument selects the numbered constructor; its value is ignored.
    TableRowAdapter adapter = new TableRowAdapter(context, (byte)0);
    adapter.setItems(Arrays.asList(names));
    this.listView.setAdapter(adapter);
    // The scroll happens before the listener is attached, so this first jump does not write back
    // to scrollPosition.
    scrollToRow(SqliteTableViewer.scrollPosition);
    this.listView.setOnScrollListener(this.scrollListener);
  }

  AbsListView.OnScrollListener scrollListener = new PageScrollListener(this);

  public final void scrollToRow(int row) {
    if (this.listView != null) {
      this.listView.clearFocus();
      this.listView.setSelectionFromTop(row, 0);
    }
  }
}
