package com.valdaza.apps.dialog;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * List item for the {@link DialogBuilder} item list.
 * 
 */
public final class ListItem {
  
  /**
   * The icon for this item.
   */
  public Drawable icon;
  /**
   * The text to display.
   */
  public String title;
  /**
   * The subtitle to display.
   */
  public String subtitle;
  /**
   * The checked state for check box or radio button lists.
   */
  public Boolean checked;
  /**
   * The color for the title, -1 for the list's default
   */
  public int titleColor = -1;
  /**
   * The color for the subtitle, -1 for the list's default
   */
  public int subtitleColor = -1;
  /**
   * The typeface for the title
   */
  public Typeface titleTypeface;
  /**
   * The typeface for the subtitle
   */
  public Typeface subtitleTypeface;
  /**
   * Integer value of a resource (e.g. a drawable) to use for a list item
   * background.<br>
   * <br>
   * Default value is -1 (no background).
   */
  public int backgroundResource = -1;
  /**
   * Whether the item is enabled.
   */
  public boolean enabled = true;
  
  /**
   * Tag object that will be associated with this item
   */
  public Object tag;
  
  /**
   * Empty constructor
   */
  public ListItem() {
    
  }
  
  /**
   * Constructs a list item with title and icon
   * 
   * @param icon the drawable to represent this item
   * @param title the text for the item
   */
  public ListItem(Drawable icon, String title) {
    // Subtitle and checked stay null, so the row hides the subtitle and, in list types 1 and 2,
    // the check box.
    this(icon, title, null, null);
  }
  
  /**
   * Constructs a list item with a title, subtitle, and icon
   * 
   * @param icon the drawable to represent this item
   * @param title the text for the item
   * @param subtitle the subtitle
   */
  public ListItem(Drawable icon, String title, String subtitle) {
    this(icon, title, subtitle, null);
  }
  
  /**
   * Constructs a list item with a title and state
   * 
   * For checkbox or radio button list types.
   * 
   * @param text the text for the item
   * @param checked the state for the item's button (ON or OFF)
   */
  public ListItem(String text, Boolean checked) {
    // A null checked value means the item has no state, so list types 1 and 2 show no check box
    // for it.
    this(null, text, null, checked);
  }
  
  /**
   * Constructs a list item with a title and state
   * 
   * @param icon the drawable to represent this item
   * @param title the text for the item
   * @param subtitle the subtitle
   * @param checked the state of the item, used for checkbox or radio button
   *        lists
   */
  private ListItem(Drawable icon, String title, String subtitle, Boolean checked) {
    // Every public constructor funnels here; fields not set stay at their declared defaults
    // (colors and background -1, enabled true, typefaces and tag null).
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.checked = checked;
  }
  
}
