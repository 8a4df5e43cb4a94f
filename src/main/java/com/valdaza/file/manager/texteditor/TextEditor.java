package com.valdaza.file.manager.texteditor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppLayouts;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.BinaryPaths;
import com.valdaza.apps.root.CommandShell;
import com.valdaza.apps.root.RootFileOps;
import com.valdaza.apps.root.RootHelper;
import com.valdaza.apps.root.ShShell;
import com.valdaza.apps.root.SuShell;
import com.valdaza.file.manager.filetype.FileUtils;
import com.valdaza.file.manager.filetype.SharedPrefs;
import com.valdaza.file.manager.filetype.ThumbnailUtil;

import java.io.File;

public class TextEditor extends SherlockActivity {

	EditText editText;
	private SharedPrefs preferences;
	File file;
	ConfigurableDialog progressDialog;
	String originalText;
	boolean modified, backupOnSave;
	private String mode;
	private float textSize;
	private boolean isLargeFile;
	private long fileLength;
	boolean closeAfterSave;
	private Drawable fileIcon;

	Handler handler = new TextEditorHandler(this);
	TextWatcher textWatcher = new TextChangeWatcher(this);

	/**
	 * Read the contents of the file "file" into a string. Will try to read
	 * as root if not readable by default.
	 * 
	 * @param file
	 *            The file to read.
	 * @return String containing text contents of the file.
	 */
	public static String readFileContents(File file) {
		String text;
		if (FileUtils.isReadable(file.getAbsolutePath())) {
			// Files above 75 KB (76,800 bytes) go through readLines instead of readText; the same
			// threshold marks a file as large in onCreate.
			if (file.length() > 75 * 1024) {
				if ((text = FileUtils.readLines(file)) != null)
					return text;
			}
			else if ((text = FileUtils.readText(file)) != null)
				return text;
		} else {
			// Unreadable files above 75 KB are not read whole: only the first 1000 lines are
			// fetched through busybox head, as root when the plain File reports it cannot read.
			if (file.length() > 75 * 1024) {
				String fullPath = file.getAbsolutePath();
				File f = new File(fullPath);
				boolean canRead = f.canRead();
				CommandShell shell = canRead ? new ShShell() : new SuShell();

				// single-quote the path so the shell does not interpret it
				String cmd = "head -n 1000 '" + fullPath.replace("'", "'\\''") + "'";
				String binaryPath = BinaryPaths.resolveBinaryPath("busybox");
				cmd = binaryPath + " " + cmd;
				text = shell.execute(cmd).output;
				if (text != null)
					return text;
			}
			else if ((text = RootFileOps.readFile(file)) != null)
				return text;
		}
		// Every failed read ends here, so callers get an empty string and never null.
		return "";
	}

	/**
	 * Displays an error toast then exits the Activity.
	 */
	private void showErrorAndExit() {
		Toast.makeText(getApplicationContext(), getString(AppStrings.couldNotOpenFile),
				Toast.LENGTH_LONG).show();
		this.finish();
	}

	/**
	 * Sets the text size of the EditText that holds the contents of a file.
	 * 
	 * @param textSize
	 *            Size of the text.
	 */
	private void setTextSize(float textSize) {
		this.textSize = textSize;
		editText.setTextSize(textSize);
	}

	/**
	 * Shows or hides the progress bar of the action bar.
	 * 
	 * @param visible
	 *            True to show the progress bar, false to hide it.
	 */
	void setProgressVisible(boolean visible) {
		this.setSupportProgressBarVisibility(visible);
	}

	/**
	 * Writes the file directly if possible, otherwise writes the contents to a
	 * temporary file in the app's files directory and copies it into place as
	 * root.
	 * 
	 * @param file The file to save.
	 * @param contents The contents of the file.
	 * @return True if the file was physically saved, false if not.
	 */
	public static boolean saveFile(Context context, File file, String contents) {
		boolean success = false;
		if (FileUtils.canWriteTo(file.getAbsolutePath()))
			success = FileUtils.writeFile(file, contents);
		// Falls back to the temp-file-and-root-copy route both when the path is not writable and
		// when a direct write fails.
		if (!success) {
			// root
			File tempDir = context.getFilesDir();
			if (tempDir.isDirectory())
				tempDir.mkdirs();
			// The temp name is derived only from the file name, so saving two files with the same
			// name from different folders reuses one temp path.
			File tempFile = new File(tempDir, file.getName() + ".tmp");
			FileUtils.writeFile(tempFile, contents);
			success = RootFileOps.copyFile(tempFile, file);
			// The temp file is removed whether or not the root copy succeeded.
			tempFile.delete();
		}
		return success;
	}

	/**
	 * Start the thread that saves changes to the file.
	 */
	final void startSaving() {
		setProgressVisible(true);
		Thread thread = new SaveFileThread(this);
		thread.start();
	}

	@Override
	public void onBackPressed() {
		if (modified) {
			// display dialog asking user whether he/she wishes to save changes
			DialogBuilder builder = new DialogBuilder(this);
			builder.setIcon(fileIcon)
			.setTitle(file.getName())
			.setCancelable(false)
			.setCanceledOnTouchOutside(false)
			.setContentText(
					getString(AppStrings.saveChangesPrompt, file.getName()))
			.setFirstButton(AppStrings.saveButton,
					new SaveConfirmListener(this))
			.setThirdButton(AppStrings.discardButton,
					new DiscardListener(this)).show();
		} else {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView, or the
		// platform throws.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(AppLayouts.textEditor);
		Uri file = getIntent().getData();
		if (file == null || file.getPath() == null) {
			Log.d("TextEditor", "getData() is null");
			showErrorAndExit();
		} else {
			// get File from Uri
			this.file = new File(file.getPath());
			if (!RootHelper.exists(file.getPath())) {
				Log.d("TextEditor", this.file + " is not a file or does not exist");
				showErrorAndExit();
			} else {
				editText = (EditText) findViewById(ViewIds.editText);
				editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
				editText.setSingleLine(false);

				// set some values
				preferences = new SharedPrefs(this);
				backupOnSave = preferences.getBoolean("fb_save_backup_on_file_edit",
						false);
				fileLength = this.file.length();
				isLargeFile = fileLength > 75 * 1024;

				Bundle extras = getIntent().getExtras();
				boolean isManifest = this.file.getName().equals("AndroidManifest.xml");
				// Large files and AndroidManifest.xml open read-only by default; the intent extra
				// below can only switch to view mode, never back to edit mode.
				mode = isLargeFile || isManifest ? "view_mode" : "edit_mode";
				textSize = 16;
				editText.setTextSize(textSize);

				// now check Intent for a mode
				if (extras != null) {
					String m = extras.getString("text_editor_mode");
					if (m != null) {
						if (m.equals("view_mode"))
							mode = "view_mode";
					}
				}

				// get the file icon
				fileIcon = ThumbnailUtil.getIconForFile(getApplicationContext(), this.file);
				// set up actionbar
				ActionBar actionBar = getSupportActionBar();
				actionBar.setTitle(this.file.getName());
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setIcon(fileIcon);

				// In view mode the field is disabled and onCreateOptionsMenu adds no save item, so
				// edits and saves are both blocked.
				if (mode.equals("view_mode"))
					editText.setEnabled(false);

				// read in file contents
				DialogBuilder builder = new DialogBuilder(this);
				progressDialog = builder
						.setTitle(getString(AppStrings.loadingTitle))
						.setProgressMessage("Reading " + this.file.getName())
						.setCancelable(true).show();
				setProgressVisible(true);
				Thread thread = new LoadFileThread(this);
				thread.start();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (mode.equals("edit_mode")) {
			// Item ids 1 to 6 here must match the cases in onOptionsItemSelected.
			MenuItem saveButton = menu.add(0, 1, 0, getString(AppStrings.saveMenuItem));
			saveButton.setIcon(AppDrawables.saveIcon).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_IF_ROOM
							| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
		SubMenu text = menu.addSubMenu(getString(AppStrings.textSizeMenu));
		text.add(0, 2, 0, "9 pt");
		text.add(0, 3, 0, "12 pt");
		text.add(0, 4, 0, "14 pt");
		text.add(0, 5, 0, "16 pt");
		text.add(0, 6, 0, "18 pt");
		MenuItem textButton = text.getItem();
		textButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
				| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below API 5 onBackPressed is not called by the platform, so the back key is routed to it
		// by hand; only the first press counts, not key repeats.
		if (Build.VERSION.SDK_INT < 5) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0)
				onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			break;
		case 1: // save file
			startSaving();
			break;
		case 2: // text size 9
			setTextSize(9);
			break;
		case 3: // text size 12
			setTextSize(12);
			break;
		case 4: // text size 14
			setTextSize(14);
			break;
		case 5: // text size 16
			setTextSize(16);
			break;
		case 6: // text size 18
			setTextSize(18);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
