/*
 * Supplies list rows from FileEntry objects given through setFiles, reusing row views through
 * ViewHolder. Each row shows the name, size, permissions and date, colored by selection and theme.
 * A cached thumbnail is used when present. Otherwise the plain icon shows at once, and an
 * IconLoader thread builds the real one with loadIcon and posts an IconUpdater back. The FileList
 * supplies the context, view mode, theme, selection mode and archive path.
 */
package com.valdaza.file.manager.search;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.apps.AppColors;
import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppLayouts;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.ViewIds;
import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.filelist.FileKind;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.filetype.FileType;
import com.valdaza.file.manager.filetype.ThumbnailUtil;

import java.io.IOException;
import java.util.List;
import java.util.zip.ZipFile;

public final class FileListAdapter extends BaseAdapter {
	Context context;
	private PackageManager pm;
	/**
	 * This is null until setFiles is called; getCount and getView read it, so setFiles must come
	 * before the list asks for rows.
	 */
	private List files;
	private LayoutInflater inflater;
	FileList listing;

	public FileListAdapter(FileList listing) {
		inflater = LayoutInflater.from(listing.context);
		context = listing.context;
		pm = context.getPackageManager();
		this.listing = listing;
	}
	
	/**
	 * Runs on an IconLoader thread, not the UI thread. Picks a thumbnail by entry kind and mime
	 * type, and falls back to the entry's plain icon whenever nothing could be built.
	 */
	Drawable loadIcon(FileEntry file) {
		Drawable icon = null;
		if (file.fileType == FileKind.Folder) {
			FileType fType = file.getMime();
			if (fType == null) {
				icon = file.getIcon();
			} else {
				switch (fType) {
					case IMAGE:
						icon = ThumbnailUtil.decodeSampledImage(file.getPath());
						break;
					case VIDEO:
						icon = ThumbnailUtil.getVideoThumbnail(file.getPath());
						break;
					case APK:
						icon = ThumbnailUtil.getApkIcon(pm, file.getPath());
						break;
					default:
						if (file.getName().endsWith("@classes.dex")) {
							icon = ThumbnailUtil.getApkThumbnail(pm, file);
							break;
						}
						// Entries directly under /data/data, or under a parent path ending in
						// /sdcard/Android/data, get an icon overlay chosen by the entry's name;
						// others get a badged icon.
						if (file.getFile().getParent().equals("/data/data") || file.getFile().getParent().endsWith("/sdcard/Android/data")) {
							icon = ThumbnailUtil.getPackageIconOverlay(pm, file.getIcon(), file.getName());
						} else {
							icon = ThumbnailUtil.getIconWithBadge(context, pm, file);
						}
				}
				if (icon == null)
					icon = file.getIcon();
			}
		} else if (file.fileType == FileKind.Zip) {
			icon = null;
			FileType fType = file.getMime();
			if (fType == null) {
				icon = file.getIcon();
			} else {
				Bitmap bmp;
				switch (fType) {
					case IMAGE:
						bmp = ThumbnailUtil.loadBitmapFromZip(listing.archivePath, file.getPath());
						icon = new BitmapDrawable(context.getResources(), bmp);
						break;
					case APK:
						try {
							// The archive is opened and closed for every icon, and the finally
							// block closes it even when the lookup throws.
							ZipFile zipFile = new ZipFile(listing.archivePath);
							try {
								bmp = ThumbnailUtil.findIconInZip(zipFile, file.getZipEntry());
							} finally {
								zipFile.close();
							}
							if (bmp != null) {
								icon = new BitmapDrawable(context.getResources(), bmp);
							}
						} catch (IOException e) {
							Log.e("FileListAdapter", 
									"Failed getting app icon for '" + file.getPath() + "' in zip '" + listing.archiveSubPath + "'", e);
							// An I/O error returns the plain icon at once, skipping the null check
							// below.
							return file.getIcon();
						}
						break;
					default:
						return file.getIcon();
				}
				if (icon == null)
					icon = file.getIcon();
			}
		} else {
			icon = file.getIcon();
		}
		
		return icon;
	}

	public final FileEntry getFile(int position) {
		return (FileEntry) files.get(position);
	}

	public final List getFiles() {
		return files;
	}

	public final List getItems() {
		return getFiles();
	}

	public final void setFiles(List files) {
		this.files = files;
	}

	@Override
	public final int getCount() {
		return files.size();
	}

	@Override
	public final Object getItem(int position) {
		return getFile(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its child views are looked up once; recycled rows reuse the
		// ViewHolder stored as their tag.
		if (convertView == null) {
			convertView = inflater.inflate(AppLayouts.file_list_item, null);
			holder = new ViewHolder(this);
			holder.row = (RelativeLayout) convertView.findViewById(ViewIds.file_row);
			holder.icon = (ImageView) convertView.findViewById(ViewIds.file_icon);
			holder.nameView = (TextView) convertView.findViewById(ViewIds.file_name);
			holder.detailView = (TextView) convertView.findViewById(ViewIds.file_info);
			holder.infoView = (TextView) convertView.findViewById(ViewIds.file_info_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position >= files.size()) {
			Log.i("FileListAdapter",
					"position out of range in adapter");
			return null;
		}
		// Every branch sets the background, so a recycled row never keeps an earlier row's
		// highlight.
		if (((FileEntry) files.get(position))
				.isSelected()) {
			convertView.setBackgroundColor(0x58257998);
		} else {
			convertView.setBackgroundColor(0x00000000);
		}
		FileEntry currentFile = (FileEntry) files
				.get(position);
		// IconUpdater only sets a loaded icon while the view still shows this entry.
		holder.icon.setTag(currentFile);
		switch (holder.adapter.listing.viewMode) {
			case DETAILED_LISTVIEW:
				holder.row.setVisibility(View.VISIBLE);
				break;
			case SIMPLE_LISTVIEW:
				holder.row.setVisibility(View.GONE);
				break;
			case SIMPLE_GRIDVIEW:
				holder.row.setVisibility(View.GONE);
				break;
		}
		Typeface font = null;
		if (currentFile.getMime() == FileType.FONT) {
			try {
				font = Typeface.createFromFile(currentFile.getPath());
			} catch (Exception e) {
				Log.e("FileListAdapter", "Failed loading font '" + currentFile.getPath() + "'", e);
			}
		}
		// Setting null when no font was loaded clears any typeface an earlier row left on a
		// recycled view.
		holder.nameView.setTypeface(font);

		holder.nameView.setText(currentFile.getName());
		StringBuilder detailString = new StringBuilder();
		String fileSize = currentFile.getSizeText();
		String permissions = currentFile.getPermissions();
		String lastModified = currentFile.getModifiedDate();
		
		// The parent entry ".." shows the up-folder text instead of size and permissions.
		if (currentFile.getName().equals("..")) {
			detailString.append(holder.adapter.context.getString(AppStrings.up_folder));
		} else {
			// Size is left out for directories, and a space separates it from the permissions, so
			// a file shows its size and then its permissions.
			if (!currentFile.isDirectory() && fileSize != null) {
				detailString.append(fileSize).append(" ");
			}
			if (permissions != null) {
				detailString.append(permissions);
			}
		}
		if (lastModified == null)
			lastModified = "";
		
		holder.detailView.setText(detailString.toString());
		holder.infoView.setText(lastModified);

		int textColor;
		// In selection mode, a selected row shows its plain icon scaled to 72 by 72 with the
		// selected mark, scaled to 40 by 40, laid over it. No loader is started for that row.
		if (holder.adapter.listing.selectionMode
				&& currentFile.isSelected()) {
			try {
				Bitmap selectImg = ((BitmapDrawable) holder.adapter.context.getResources()
						.getDrawable(AppDrawables.ic_selected)).getBitmap();
				selectImg = Bitmap.createScaledBitmap(selectImg, 40, 40, true);
				Bitmap icon = ((BitmapDrawable) currentFile.getIcon()).getBitmap();
				icon = Bitmap.createScaledBitmap(icon, 72, 72, true);
				icon = ThumbnailUtil.overlayBitmap(icon, selectImg);
				holder.icon.setImageBitmap(icon);
			} catch (OutOfMemoryError e) { 
				Log.e("FileListAdapter", "Failed setting icon for " + currentFile.getName(), e);
			} catch (Exception e) {
				Log.e("FileListAdapter", "Failed setting icon for " + currentFile.getName(), e);
			}
			textColor = holder.adapter.context.getResources().getColor(AppColors.selected_white);
		} else {
			switch (holder.adapter.listing.theme) {
				case Light_Theme:
					textColor = Color.BLACK;
					break;
				case Dark_Theme:
				default:
					textColor = Color.WHITE;
					break;
			}
			// With no cached thumbnail, the plain icon shows now and a background thread loads the
			// real one.
			if (currentFile.getThumbnail() == null) {
				holder.icon.setImageDrawable(currentFile.getIcon());
				// The Handler binds to the looper of the thread running getView, so the
				// IconUpdater it receives runs on that same thread.
				Handler handler = new Handler();
				final IconLoader iconLoader = new IconLoader(holder.adapter, currentFile,
						handler, holder.icon);
				iconLoader.start();
			} else {
				holder.icon.setImageDrawable(currentFile
						.getThumbnail());
			}
		}

		holder.nameView.setTextColor(textColor);
		holder.detailView.setTextColor(textColor);
		holder.infoView.setTextColor(textColor);

		return convertView;
	}
}
