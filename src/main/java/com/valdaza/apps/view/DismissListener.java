/*
 * Dialog button listener that dismisses the dialog whichever button is pressed.
 */
package com.valdaza.apps.view;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    
}
