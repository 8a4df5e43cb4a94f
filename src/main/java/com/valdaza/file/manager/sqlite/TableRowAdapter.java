/*
 * List adapter for string rows, with two modes. The plain constructor shows each string beside a
 * fixed table icon. The numbered constructor replaces that icon with a drawn bitmap of the 1-based
 * row number. Rows reuse inflated views through a ViewHolder kept as the view's tag. setItems must
 * be called before the list asks for a count, since items starts out null.
 */
package com.valdaza.file.manager.sqlite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppLayouts;
import com.valdaza.apps.ViewIds;

import java.util.List;

public final class TableRowAdapter
        extends BaseAdapter {
  private List items;
  private LayoutInflater inflater;
  /**
   * Set only by the constructor that was chosen; getView reads it through the holder's adapter
   * reference.
   */
  boolean numbered = false;

  public final void setItems(List list) {
    this.items = list;
  }

  public TableRowAdapter(Context context) {
    this.inflater = LayoutInflater.from(context);
    this.numbered = false;
  }

  public TableRowAdapter(Context context, byte numberedMarker) {
    this.inflater = LayoutInflater.from(context);
    this.numbered = true;
  }

  public final int getCount() {
    return this.items.size();
  }

  public final Object getItem(int position) {
    return this.items.get(position);
  }

  public final long getItemId(int position) {
    return position;
  }

  public final View getView(int position, View convertView,
          ViewGroup parent) {
    View row;
    ViewHolder holder;
    // A new row is inflated and tagged with its holder on first use; recycled rows reuse the
    // tagged holder.
    if (convertView == null) {
      row = this.inflater.inflate(AppLayouts.tableRow,
              null);
      holder = new ViewHolder(this);
      holder.label = ((TextView)row
              .findViewById(ViewIds.rowLabel));
      holder.icon = ((ImageView)row
              .findViewById(ViewIds.rowIcon));
      row.setTag(holder);
    } else {
      row = convertView;
      holder = (ViewHolder)convertView.getTag();
    }
    // A position at or past the list size returns null rather than a row.
    if (position >= this.items.size()) {
      row = null;
    } else {
      String text = (String)this.items.get(position);
      holder.label.setSingleLine(true);
      holder.label.setText(text);
      // The layout params are rebuilt on every call, centering the icon vertically with margins of
      // left 15, top 25, right 20 and bottom 25.
      RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
              RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      lps.addRule(RelativeLayout.CENTER_VERTICAL);
      lps.setMargins(15, 25, 20, 25);
      holder.icon.setLayoutParams(lps);
      // Set first for every row; in numbered mode the bitmap below replaces it.
      holder.icon.setImageResource(AppDrawables.tableIcon);
      if (holder.adapter.numbered) {
        // Draws the 1-based row number as the row icon
        Bitmap bmp = Bitmap.createBitmap(72, 52, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawARGB(0, 0, 0, 0);
        // This int is the ARGB color for the rectangle.
        this.paint.setColor(1082163328);
        // A frame inset by 2 pixels inside the 72 by 52 bitmap.
        canvas.drawRect(2.0F, 2.0F, 70.0F, 50.0F, this.paint);
        this.paint.setTextSize(32.0F);
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.WHITE);
        // For example, position 0 draws "1" and position 9 draws "10", starting at x 2 with the
        // baseline at y 42.
        canvas.drawText(""+(position + 1), 2.0F, 42.0F, this.paint);
        holder.icon.setImageBitmap(bmp);
      }
    }
    return row;
  }

  /**
   * One Paint is reused for every numbered row; its color is set before each draw because the text
   * step leaves it white.
   */
  Paint paint = new Paint();
}
