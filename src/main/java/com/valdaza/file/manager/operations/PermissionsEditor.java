/*
 * Shows a dialog of twelve checkboxes for a file's permission bits and applies the edited mode
 * with root access. show() fills the boxes from the entry's nine-character ls-style string, and
 * each box change rebuilds that string and its octal form for two labels. The OK button calls
 * applyPermissions, which starts ApplyPermissionsThread only when the mode differs. That thread
 * posts to the handler here, and PermissionsResultHandler reports to the callback and the user.
 * The checkbox fields stay null until show() runs, so the other methods rely on it having been
 * called.
 */
package com.valdaza.file.manager.operations;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valdaza.apps.AppStrings;
import com.valdaza.apps.Drawables;
import com.valdaza.apps.Layouts;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.FilePermissions;
import com.valdaza.file.manager.filelist.FileEntry;

import java.io.File;

public final class PermissionsEditor implements CompoundButton.OnCheckedChangeListener {

    PermissionsCallback callback;
    Context context;
    private ConfigurableDialog dialog;
    File file;
    FileEntry fileItem;
    /**
     * Bound to the looper of the constructing thread, so the background result is handled back on
     * that thread.
     */
    Handler handler = new PermissionsResultHandler(this);
    private TextView octalText;
    /**
     * Starts as the entry's current mode and becomes the requested mode when a change starts;
     * applyPermissions compares against it to skip changes that change nothing.
     */
    String permissions;
    private TextView permissionText;
    private CheckBox ownerReadBox, ownerWriteBox, ownerExecuteBox;
    private CheckBox groupReadBox, groupWriteBox, groupExecuteBox;
    private CheckBox otherReadBox, otherWriteBox, otherExecuteBox;
    private CheckBox setuidBox, setgidBox, stickyBox;

    public PermissionsEditor(Context context, FileEntry fileEntry) {
        this.context = context;
        this.fileItem = fileEntry;
        this.permissions = fileEntry.getPermissions();
        this.file = fileEntry.getFile();
    }

    // Builds an ls-style permission string, folding the setuid, setgid and sticky bits into the execute slots.
    private String buildPermissionString() {
        boolean setuidBoxChecked = this.setuidBox.isChecked();
        boolean setgidBoxChecked = this.setgidBox.isChecked();
        boolean stickyBoxChecked = this.stickyBox.isChecked();
        String mode = "";
        mode += this.ownerReadBox.isChecked() ? "r" : "-";
        mode += this.ownerWriteBox.isChecked() ? "w" : "-";
        // Execute with setuid gives "s" and setuid alone gives "S"; for example, rwx plus setuid
        // yields "rws" and rw- plus setuid yields "rwS".
        mode += this.ownerExecuteBox.isChecked()
                ? setuidBoxChecked ? "s" : "x"
                : setuidBoxChecked ? "S" : "-";
        mode += this.groupReadBox.isChecked() ? "r" : "-";
        mode += this.groupWriteBox.isChecked() ? "w" : "-";
        mode += this.groupExecuteBox.isChecked()
                ? setgidBoxChecked ? "s" : "x"
                : setgidBoxChecked ? "S" : "-";
        mode += this.otherReadBox.isChecked() ? "r" : "-";
        mode += this.otherWriteBox.isChecked() ? "w" : "-";
        // The sticky bit maps the same way onto the others' execute slot, with "t" or "T"; all
        // nine boxes plus sticky yields "rwxrwxrwt".
        return mode + (this.otherExecuteBox.isChecked()
                ? stickyBoxChecked ? "t" : "x"
                : stickyBoxChecked ? "T" : "-");
    }

    public final void applyPermissions() {
        String mode = buildPermissionString();
        String octal = FilePermissions.toOctal(mode);
        // An unchanged mode starts no thread and posts no message, so neither the result handler
        // nor the callback runs.
        if (mode.equals(this.permissions)) {
            Log.i("ChangePermissions", "permissions never changed. Skipped setting permissions.");
            return;
        }
        new ApplyPermissionsThread(this, mode, octal).start();
    }

    public final void setCallback(PermissionsCallback permissionsCallback) {
        this.callback = permissionsCallback;
    }

    public final void show() {
        View view = View.inflate(this.context, Layouts.permissionsDialog, null);
        this.ownerReadBox = (CheckBox) view.findViewById(ViewIds.ownerRead);
        this.ownerWriteBox = (CheckBox) view.findViewById(ViewIds.ownerWrite);
        this.ownerExecuteBox = (CheckBox) view.findViewById(ViewIds.ownerExecute);
        this.groupReadBox = (CheckBox) view.findViewById(ViewIds.groupRead);
        this.groupWriteBox = (CheckBox) view.findViewById(ViewIds.groupWrite);
        this.groupExecuteBox = (CheckBox) view.findViewById(ViewIds.groupExecute);
        this.otherReadBox = (CheckBox) view.findViewById(ViewIds.otherRead);
        this.otherWriteBox = (CheckBox) view.findViewById(ViewIds.otherWrite);
        this.otherExecuteBox = (CheckBox) view.findViewById(ViewIds.otherExecute);
        this.setuidBox = (CheckBox) view.findViewById(ViewIds.setuid);
        this.setgidBox = (CheckBox) view.findViewById(ViewIds.setgid);
        this.stickyBox = (CheckBox) view.findViewById(ViewIds.sticky);
        this.permissionText = (TextView) view.findViewById(ViewIds.permissionsText);
        this.octalText = (TextView) view.findViewById(ViewIds.octalText);
        // The array order follows string positions 0 to 8, so boxes[i] mirrors character i of the
        // mode.
        CheckBox[] boxes = new CheckBox[]{this.ownerReadBox, this.ownerWriteBox, this.ownerExecuteBox,
                this.groupReadBox,
                this.groupWriteBox, this.groupExecuteBox, this.otherReadBox, this.otherWriteBox, this.otherExecuteBox};
        // Only a nine-character string fills the boxes and attaches listeners; any other length
        // leaves the boxes as the layout sets them, and edits then do not update the labels.
        if (this.permissions.length() == 9) {
            // Listeners are attached before the boxes are filled, so the setChecked calls below
            // already fire onCheckedChanged; the labels are reset from the stored string
            // afterwards.
            this.setuidBox.setOnCheckedChangeListener(this);
            this.setgidBox.setOnCheckedChangeListener(this);
            this.stickyBox.setOnCheckedChangeListener(this);
            for (int i = 0; i < 9; i++) {
                // Lower-casing lets both "s" and "S" set the special bit; "rwSr-xr-x" checks
                // setuid but leaves owner-execute off, while "rwsr-xr-x" checks both.
                char lower = this.permissions.toLowerCase().charAt(i);
                char c = this.permissions.charAt(i);
                if (i == 2 && lower == 's') {
                    this.setuidBox.setChecked(true);
                }
                if (i == 5 && lower == 's') {
                    this.setgidBox.setChecked(true);
                }
                if (i == 8 && lower == 't') {
                    this.stickyBox.setChecked(true);
                }
                // A box is on unless its character is '-' or the capital S or T that marks a
                // special bit without execute.
                boxes[i].setChecked(!(lower == '-' || c == 'S' || c == 'T'));
                boxes[i].setOnCheckedChangeListener(this);
            }
        }
        // These labels overwrite whatever the listener calls wrote while the boxes were being
        // filled.
        this.permissionText.setText(this.permissions);
        this.octalText.setText(FilePermissions.toOctal(this.permissions));
        this.dialog = new DialogBuilder(this.context)
                .setIconResource(Drawables.permissionsIcon)
                .setTitle(this.file.getName())
                .setCustomView(view)
                .setFirstButton(AppStrings.cancel, new EditorDismissListener(this))
                .setThirdButton(AppStrings.ok, new EditorApplyListener(this))
                .show();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any box change recomputes the whole string, so the labels reflect all twelve boxes
        // together.
        String mode = buildPermissionString();
        this.permissionText.setText(mode);
        this.octalText.setText(FilePermissions.toOctal(mode));
    }
}
