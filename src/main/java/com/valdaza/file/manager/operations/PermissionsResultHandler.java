/*
 * Turns the what 0 message from ApplyPermissionsThread into results on the handler's thread. If a
 * callback is set, it receives the entry, the "success" flag and the editor's current mode string.
 * The user then sees a toast on success or an error dialog on failure. Other message codes are
 * ignored.
 */
package com.valdaza.file.manager.operations;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valdaza.apps.AppStrings;
import com.valdaza.apps.Drawables;
import com.valdaza.apps.dialog.DialogBuilder;

final class PermissionsResultHandler extends Handler {

    final PermissionsEditor owner;

    PermissionsResultHandler(PermissionsEditor editor) {
        this.owner = editor;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                boolean success = message.getData().getBoolean("success");
                if (this.owner.callback != null) {
                    // The callback runs before the toast or dialog, and also on failure, when the
                    // mode string it receives was not applied.
                    this.owner.callback.onResult(this.owner.fileItem, success, this.owner.permissions);
                }
                if (success) {
                    Toast.makeText(this.owner.context, this.owner.context.getString(AppStrings.permissionsChanged), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    new DialogBuilder(this.owner.context).setTitleResource(AppStrings.errorTitle)
                            .setIconResource(Drawables.permissionsIcon)
                            .setContentResource(AppStrings.permissionsFailedMessage)
                            .setThirdButton(AppStrings.ok, new ResultDismissListener(this))
                            .show();
                    return;
                }
            default:
                return;
        }
    }
}
