/*
 * Holds the views of one inflated list_item row and fills them from a ListItem. ItemAdapter
 * creates one holder per new row, stores it in the row tag and calls bind for every position. bind
 * therefore sets background, text colors, visibility and check state again on each call rather
 * than relying on what a recycled row showed before. Drawables and default text color come from
 * the adapter's list style, and the list type decides whether the check box or the radio button
 * appears.
 */
package com.valdaza.apps.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valdaza.apps.DrawableIds;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;

final class ViewHolder {
  
  final ItemAdapter adapter;
  View row;
  private ImageView icon;
  TextView title;
  TextView subtitle;
  private CheckBox checkBox;
  private RadioButton radioButton;
  
  public ViewHolder(ItemAdapter adapter) {
    this.adapter = adapter;
    // Inflated without a parent; the adapter stores this holder in the row's tag and reuses it for
    // later positions.
    row = adapter.inflater.inflate(LayoutIds.list_item, null, false);
    icon = (ImageView) row.findViewById(ViewIds.icon);
    title = (TextView) row.findViewById(ViewIds.title);
    subtitle = (TextView) row.findViewById(ViewIds.subtitle);
    checkBox = (CheckBox) row.findViewById(ViewIds.checkbox);
    radioButton = (RadioButton) row.findViewById(ViewIds.radio_button);
  }
  
  public final void bind(ListItem item) {
    
    // List type 2 rows get a background that depends on the list style
    if (adapter.listType == 2) {
      if (adapter.listStyle == 1) {
        row.setBackgroundResource(DrawableIds.list_item_background_light);
      } else {
        row.setBackgroundResource(DrawableIds.list_item_background);
      }
    } else {
      // Any list type other than 2 gets a transparent background, since color 0 has zero alpha.
      row.setBackgroundColor(0);
    }
    
    // As an ARGB int, -1 is 0xFFFFFFFF, opaque white, which becomes the text color when neither
    // the style nor the adapter sets one.
    int primaryColor = -1;
    
    // List style 1 uses its own button drawables and near-black text
    if (adapter.listStyle == 1) {
      checkBox.setButtonDrawable(DrawableIds.checkbox_light);
      radioButton.setButtonDrawable(DrawableIds.radio_light);
      primaryColor = 0xFF040404;
    }
    
    // Text color precedence is item color, then adapter color, then style default; with style 1,
    // adapter color -1 and item color -1, the title gets 0xFF040404.
    if (adapter.textColor != -1)
      primaryColor = adapter.textColor;
    
    if (item.titleColor == -1)
      title.setTextColor(primaryColor);
    else
      title.setTextColor(item.titleColor);
    
    if (item.subtitleColor == -1)
      subtitle.setTextColor(primaryColor);
    else
      subtitle.setTextColor(item.subtitleColor);
    
    // Sets the adapter typeface on both texts; ItemAdapter.getView later replaces it with an item
    // typeface when one is set.
    if (adapter.typeface != null) {
      title.setTypeface(adapter.typeface);
      subtitle.setTypeface(adapter.typeface);
    }
    
    Drawable itemIcon = item.icon;
    if (itemIcon != null) {
      icon.setVisibility(View.VISIBLE);
      icon.setImageDrawable(itemIcon);
    } else {
      icon.setVisibility(View.GONE);
    }
    
    String itemTitle = item.title;
    if (itemTitle != null) {
      title.setVisibility(View.VISIBLE);
      title.setText(itemTitle);
    } else {
      title.setVisibility(View.GONE);
    }
    
    String itemSubtitle = item.subtitle;
    if (itemSubtitle != null) {
      subtitle.setVisibility(View.VISIBLE);
      subtitle.setText(itemSubtitle);
    } else {
      subtitle.setVisibility(View.GONE);
    }
    
    // A null state means the item has no button state of its own.
    Boolean itemChecked = item.checked;
    
    // List type 3 shows radio buttons, types 1 and 2 show a check box only for
    // items with a state, type 4 always shows a check box
    if (adapter.listType == 3) {
      checkBox.setVisibility(View.GONE);
      radioButton.setVisibility(View.VISIBLE);
      if (itemChecked == null) {
        itemChecked = Boolean.valueOf(false);
      }
      radioButton.setChecked(itemChecked);
    } else if (adapter.listType == 1
        || adapter.listType == 2) {
      if (itemChecked == null) {
        checkBox.setVisibility(View.GONE);
        radioButton.setVisibility(View.GONE);
        return;
      }
      checkBox.setVisibility(View.VISIBLE);
      radioButton.setVisibility(View.GONE);
      checkBox.setChecked(itemChecked);
    } else if (adapter.listType == 4) {
      checkBox.setVisibility(View.VISIBLE);
      radioButton.setVisibility(View.GONE);
      // Type 4 treats a null state as unchecked, so the check box is always shown. For list types
      // other than 1 to 4, the visibility of both buttons is left unchanged.
      if (itemChecked == null) {
        itemChecked = Boolean.valueOf(false);
      }
      checkBox.setChecked(itemChecked);
    }
  }
  
}
