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

/**
 * Dialog for editing a file's nine rwx bits plus setuid, setgid and sticky, showing the symbolic
 * and octal forms live as boxes change.
 */
public final class PermissionsEditor implements CompoundButton.OnCheckedChangeListener {

    PermissionsCallback callback;
    Context context;
    private ConfigurableDialog dialog;
    File file;
    FileEntry fileItem;
    /**
     * Receives the result from ApplyPermissionsThread on the thread that created this editor.
     */
    Handler handler = new PermissionsResultHandler(this);
    private TextView octalText;
    /**
     * Holds the nine-character symbolic mode, e.g. "rwxr-x---"; it is the baseline used to skip
     * unchanged applies.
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
        String str = "";
        str = new StringBuilder(String.valueOf(str))
                .append(this.ownerReadBox.isChecked() ? "r" : "-").toString();
        str = new StringBuilder(String.valueOf(str))
                .append(this.ownerWriteBox.isChecked() ? "w" : "-").toString();
        str = new StringBuilder(String.valueOf(str))
                .append(this.ownerExecuteBox.isChecked()
                        ? setuidBoxChecked ? "s" : "x"
                        : setuidBoxChecked ? "S" : "-").toString();
        str = new StringBuilder(String.valueOf(str))
                .append(this.groupReadBox.isChecked() ? "r" : "-").toString();
        str = new StringBuilder(String.valueOf(str))
                .append(this.groupWriteBox.isChecked() ? "w" : "-").toString();
        str = new StringBuilder(String.valueOf(str))
                .append(this.groupExecuteBox.isChecked()
                        ? setgidBoxChecked ? "s" : "x"
                        : setgidBoxChecked ? "S" : "-").toString();
        str = new StringBuilder(String.valueOf(str))
                .append(this.otherReadBox.isChecked() ? "r" : "-").toString();
        str = new StringBuilder(String.valueOf(str))
                .append(this.otherWriteBox.isChecked() ? "w" : "-").toString();
        return new StringBuilder(String.valueOf(str))
                .append(this.otherExecuteBox.isChecked()
                        ? stickyBoxChecked ? "t" : "x"
                        : stickyBoxChecked ? "T" : "-").toString();
    }

    /**
     * Does nothing when the built string equals the current one; otherwise applies the octal form
     * on a worker thread.
     */
    public final void applyPermissions() {
        String buildPermissionString = buildPermissionString();
        // The octal form is computed before the unchanged check, so it is also built when nothing
        // is applied.
        String octal = FilePermissions.toOctal(buildPermissionString);
        if (buildPermissionString.equals(this.permissions)) {
            Log.i("ChangePermissions", "permissions never changed. Skipped setting permissions.");
            return;
        }
        new ApplyPermissionsThread(this, buildPermissionString, octal).start();
    }

    public final void setCallback(PermissionsCallback permissionsCallback) {
        this.callback = permissionsCallback;
    }

    public final void show() {
        View inflate = View.inflate(this.context, Layouts.permissionsDialog, null);
        this.ownerReadBox = (CheckBox) inflate.findViewById(ViewIds.ownerRead);
        this.ownerWriteBox = (CheckBox) inflate.findViewById(ViewIds.ownerWrite);
        this.ownerExecuteBox = (CheckBox) inflate.findViewById(ViewIds.ownerExecute);
        this.groupReadBox = (CheckBox) inflate.findViewById(ViewIds.groupRead);
        this.groupWriteBox = (CheckBox) inflate.findViewById(ViewIds.groupWrite);
        this.groupExecuteBox = (CheckBox) inflate.findViewById(ViewIds.groupExecute);
        this.otherReadBox = (CheckBox) inflate.findViewById(ViewIds.otherRead);
        this.otherWriteBox = (CheckBox) inflate.findViewById(ViewIds.otherWrite);
        this.otherExecuteBox = (CheckBox) inflate.findViewById(ViewIds.otherExecute);
        this.setuidBox = (CheckBox) inflate.findViewById(ViewIds.setuid);
        this.setgidBox = (CheckBox) inflate.findViewById(ViewIds.setgid);
        this.stickyBox = (CheckBox) inflate.findViewById(ViewIds.sticky);
        this.permissionText = (TextView) inflate.findViewById(ViewIds.permissionsText);
        this.octalText = (TextView) inflate.findViewById(ViewIds.octalText);
        CheckBox[] checkBoxArr = new CheckBox[]{this.ownerReadBox, this.ownerWriteBox, this.ownerExecuteBox,
                this.groupReadBox,
                this.groupWriteBox, this.groupExecuteBox, this.otherReadBox, this.otherWriteBox, this.otherExecuteBox};
        int i = 9;
        // Only a nine-character mode fills the boxes and attaches listeners; any other length
        // leaves all boxes unchecked and static.
        if (this.permissions.length() == 9) {
            this.setuidBox.setOnCheckedChangeListener(this);
            this.setgidBox.setOnCheckedChangeListener(this);
            this.stickyBox.setOnCheckedChangeListener(this);
            for (int i2 = 0; i2 < i; i2++) {
                boolean z;
                // The lower-cased char finds s/t for the special bits whatever their case.
                char charAt = this.permissions.toLowerCase().charAt(i2);
                char charAt2 = this.permissions.charAt(i2);
                // Positions 2, 5 and 8 are the owner, group and other execute slots that also hold
                // setuid, setgid and sticky.
                if (i2 == 2 && charAt == 's') {
                    this.setuidBox.setChecked(true);
                }
                if (i2 == 5 && charAt == 's') {
                    this.setgidBox.setChecked(true);
                }
                if (i2 == 8 && charAt == 't') {
                    this.stickyBox.setChecked(true);
                }
                // Upper-case S or T means the special bit is set without execute, so that execute
                // box stays unchecked; e.g. "rwSr--r--" checks setuid but not owner execute.
                if (charAt == '-' || charAt2 == 'S' || charAt2 == 'T') {
                    z = false;
                } else {
                    z = true;
                }
                checkBoxArr[i2].setChecked(z);
                // Listeners are attached after setChecked, so loading the boxes does not trigger
                // onCheckedChanged.
                checkBoxArr[i2].setOnCheckedChangeListener(this);
            }
        }
        this.permissionText.setText(this.permissions);
        this.octalText.setText(FilePermissions.toOctal(this.permissions));
        this.dialog = new DialogBuilder(this.context)
                .setIconResource(Drawables.permissionsIcon)
                .setTitle(this.file.getName())
                .setCustomView(inflate)
                .setFirstButton(AppStrings.cancel, new EditorDismissListener(this))
                .setThirdButton(AppStrings.ok, new EditorRetryListener(this))
                .show();
    }

    /**
     * Rebuilds both texts on any box change so the preview matches the boxes exactly.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String buildPermissionString = buildPermissionString();
        this.permissionText.setText(buildPermissionString);
        this.octalText.setText(FilePermissions.toOctal(buildPermissionString));
    }
}
