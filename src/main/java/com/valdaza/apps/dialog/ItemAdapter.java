/*
 * Supplies ListItem rows to a list view, copying the inflater, items, list type, style, text color
 * and typeface from a DialogBuilder once, at construction. getView reuses a row's ViewHolder
 * through the row tag and has the holder bind the item. It then applies the item's own background,
 * disabled state and typefaces, so these per-item settings take precedence over the adapter-wide
 * ones the holder set.
 */
package com.valdaza.apps.dialog;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public final class ItemAdapter extends BaseAdapter {
  
  LayoutInflater inflater;
  Typeface typeface;
  
  private List items;
  int listType;
  int listStyle;
  int textColor = -1;
  
  public ItemAdapter(DialogBuilder builder) {
    inflater = LayoutInflater.from(builder.context);
    items = builder.items;
    listType = builder.listType;
    listStyle = builder.layoutStyle;
    // -1 keeps the style's color.
    textColor = builder.listTextColor;
    typeface = builder.messageTypeface;
  }
  
  /**
   * Returns null for a position outside the list, for example 5 in a 3-item list, because
   * IndexOutOfBoundsException is caught.
   */
  public final ListItem itemAt(int position) {
    try {
      return (ListItem) items.get(position);
    } catch (IndexOutOfBoundsException e) {
      return null;
    }
  }
  
  public final List getItems() {
    return items;
  }
  
  public final int getCount() {
    return items.size();
  }
  
  public final Object getItem(int position) {
    return itemAt(position);
  }
  
  /**
   * Every row reports id 0, so ids cannot tell items apart.
   */
  public final long getItemId(int position) {
    return 0;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    View row = convertView;
    if (row == null) {
      holder = new ViewHolder(this);
      row = holder.row;
      row.setTag(holder);
    } else {
      holder = (ViewHolder) row.getTag();
    }
    
    ListItem item = itemAt(position);
    holder.bind(item);
    
    // Runs after bind, which has already set a background for list type 2, so an item's own
    // resource replaces it.
    if (item.backgroundResource != -1)
      row.setBackgroundResource(item.backgroundResource);
    if (!item.enabled) {
      row.setClickable(false);
      row.setEnabled(false);
    }
    // Applied after bind set the adapter-wide typeface, so an item's typeface replaces it for that
    // row.
    if (item.titleTypeface != null) {
      holder.title.setTypeface(item.titleTypeface);
    }
    if (item.subtitleTypeface != null) {
      holder.subtitle.setTypeface(item.subtitleTypeface);
    }
    
    return row;
  }
  
}
