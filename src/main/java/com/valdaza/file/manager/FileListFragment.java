package com.valdaza.file.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdaza.apps.Layouts;
import com.valdaza.file.manager.filelist.FileList;

/**
 * FileListFragment is the fragment container for a FileList.
 * 
 * @see FileList
 */
public final class FileListFragment extends Fragment {

	// the path to initially load
	private String path;
	// position of the page
	private int position;
	// the associated file list view
	FileList fileView;

	/**
	 * Generates a new instance of FileListFragment.
	 * 
	 * @param filePath
	 *            the path to be loaded
	 * @param index
	 *            the position of the page
	 * 
	 * @return instance of FileListFragment
	 */
	public static FileListFragment newInstance(String filePath, int index) {
		// Fields are set directly, not through arguments. After recreation only onCreate's
		// saved-state restore supplies them.
		FileListFragment fragment = new FileListFragment();
		fragment.path = filePath;
		fragment.position = index;
		return fragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		Log.i("FileListFragment", "onCreate()");
		super.onCreate(savedInstanceState);
		// Either key may be absent. A missing key keeps the field's current value.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("path")) {
				this.path = savedInstanceState.getString("path");
			}
			if (savedInstanceState.containsKey("position")) {
				this.position = savedInstanceState.getInt("position");
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("FileListFragment", "onCreateView()");

		// create the layout
		ViewGroup layout = (ViewGroup) inflater.inflate(Layouts.fileBrowser, null);

		FragmentActivity activity = getActivity();

		fileView = new FileList(getActivity(), layout);
		fileView.homeDirectory = path;
		fileView.rootBrowsing = true;
		fileView.enableRootMode();
		fileView.loadDirectory(path);
		fileView.setToolbar(fileView.toolbarPosition, fileView.defaultActions);
		fileView.setBackHandler(new ActivityFinishListener(this, activity));
		fileView.setEventListener(new FileClickListener(this));
		fileView.setPickerListener(new FileLongClickListener(this));

		// Replaces any earlier view stored for the same page position.
		RootBrowser.pageMap.put(position, fileView);

		return layout;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Saves the browsed directory rather than the starting path, so recreation reopens where
		// the user was.
		if (fileView != null) {
			outState.putString("path", fileView.currentPath);
			outState.putInt("position", position);
		} else {
			outState.putString("path", this.path);
			outState.putInt("position", position);
		}
	}
}
