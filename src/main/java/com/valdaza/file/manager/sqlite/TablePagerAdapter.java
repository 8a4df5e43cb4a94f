/*
 * Pager adapter over the list from readColumns, where each element is a map holding "name" and
 * "values". Each position yields a TableFragment for its entry and the upper-cased name as its tab
 * title.
 */
package com.valdaza.file.manager.sqlite;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.List;

final class TablePagerAdapter extends FragmentPagerAdapter {
  private List rows;
  final SqliteTableViewer viewer;

  public TablePagerAdapter(SqliteTableViewer viewer,
      FragmentManager fragmentManager, List list) {
    super(fragmentManager);
    this.viewer = viewer;
    this.rows = list;
  }

  @Override
  public final int getCount() {
    return this.rows.size();
  }

  @Override
  public final Fragment getItem(int pos) {
    // Makes a new fragment on each call; FragmentPagerAdapter asks for one only when it holds no
    // fragment for that position yet.
    return TableFragment.newInstance(
        (String) ((HashMap) this.rows.get(pos)).get("name"),
        (String[]) ((HashMap) this.rows.get(pos)).get("values"),
        pos);
  }

  public final CharSequence getPageTitle(int pos) {
    return ((String) ((HashMap) this.rows.get(pos)).get(
        "name")).toUpperCase();
  }
}
