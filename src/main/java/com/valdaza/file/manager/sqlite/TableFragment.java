/*
 * Fragment for one pager page. newInstance stores the page name, its string values and its
 * position. onCreateView inflates a list, hands it to a TablePage and registers that page in
 * SqliteTableViewer.tableFragments under the name. The three fields are written to the saved state
 * and read back in onCreate, so a recreated fragment can rebuild its page.
 */
package com.valdaza.file.manager.sqlite;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdaza.apps.AppLayouts;

public final class TableFragment extends Fragment {
  private String tableName;
  private String[] values;
  private int position;

  public static TableFragment newInstance(String name,
      String[] values, int position) {
    TableFragment fragment = new TableFragment();
    fragment.values = values;
    fragment.tableName = name;
    fragment.position = position;
    return fragment;
  }

  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restores only when the VALUES key is present; otherwise the fields set by newInstance are
    // kept.
    if (savedInstanceState != null
        && savedInstanceState.containsKey("TableFragment:VALUES")) {
      this.tableName = savedInstanceState.getString("TableFragment:NAME");
      this.values = savedInstanceState.getStringArray("TableFragment:VALUES");
      this.position = savedInstanceState.getInt("TableFragment:POSITION");
    }
  }

  public final View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    // Inflated without a parent; the TablePage fills this layout's list.
    ViewGroup layout = (ViewGroup) inflater.inflate(AppLayouts.listContent, null);
    TablePage page = new TablePage(getActivity(), layout, values,
        position);
    // A later view for the same name replaces the earlier entry, so the map points at the newest
    // page built for that name.
    SqliteTableViewer.tableFragments.put(tableName, page);
    return layout;
  }

  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("TableFragment:NAME", tableName);
    outState.putStringArray("TableFragment:VALUES", values);
    outState.putInt("TableFragment:POSITION", position);
  }

}
