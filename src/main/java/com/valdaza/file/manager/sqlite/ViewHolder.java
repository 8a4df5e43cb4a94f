/*
 * Holds a row's label and icon views plus the owning adapter, so getView can reuse them without
 * looking the views up again.
 */
package com.valdaza.file.manager.sqlite;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
  TextView label;
  ImageView icon;
  final TableRowAdapter adapter;

  public ViewHolder(TableRowAdapter adapter) {
    this.adapter = adapter;
  }
}
