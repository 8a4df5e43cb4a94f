package com.valdaza.file.manager.filetype;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.valdaza.apps.Drawables;
import com.valdaza.file.manager.filelist.FileEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Utility class for loading/creating thumbnails for various filetypes
 */

public final class ThumbnailUtil {
	
	private static final String[] ICON_FILE_NAMES = new String[] {
		"ic_launcher.png",
		"app_icon.png",
		"appicon.png",
		"launcher_icon.png",
		"launchericon.png",
		"default_icon.png",
		"main_icon.png",
		"bt_share.png",
		"ic_logo.png",
		"ic_main.png",
		"ic_launcher_",
	};
	
	private static final String[][] KNOWN_APP_PACKAGES = {
		/* FOLDER NAME	    -	PACKAGE NAME */
		{"romtoolbox",			"com.valdaza.liberty.toolboxpro"},
		{"romtoolbox",			"com.valdaza.liberty.toolbox"},
		{"clockworkmod",		"com.koushikdutta.rommanager"},
		{"TitaniumBackup",		"com.keramidas.TitaniumBackup"},
		{"TunnyBrowser",		"mobi.mgeek.TunnyBrowser"},
		{"SpeedSoftware",		"com.speedsoftware.rootexplorer"},
		{"App_Manager",			"com.valdaza.liberty.toolboxpro"},
		{"App_Manager",			"com.valdaza.liberty.toolbox"},
		{"gospel-library",		"org.lds.ldssa"},
	};
	
	/**
	 * Creates a Bitmap with the passed in Bitmap as the base image and
	 * the passed in overlay Bitmap on top.
	 * 
	 * @param bmp1 - base bitmap to use as background
	 * @param bmp2 - top Bitmap to overlay on bottom Bitmap
	 * @return Bitmap of the two passed in bitmaps
	 */
	public static Bitmap overlayBitmap(Bitmap bmp1, Bitmap bmp2) {

		int newHeight = bmp1.getHeight();
		int newWidth = bmp1.getWidth();

		// Only base images taller than 73 pixels are shrunk; the icon callers pass 72x72 so their
		// output keeps the full base size. Example: a 100x80 base yields a 75x60 canvas. The
		// canvas is not scaled, so the base image is cropped to the top-left area rather than
		// resized.
		if (newHeight > 73) {
			newHeight -= (newHeight * 0.25); // Shrink the output to 75%
			newWidth -= (newWidth * 0.25); // So the overlay isn't as big
		}

		Bitmap bmOverlay = Bitmap.createBitmap(newWidth, newHeight, bmp1.getConfig());
		Canvas canvas = new Canvas(bmOverlay);
		canvas.drawBitmap(bmp1, 0, 0, null);
		// The overlay is drawn at the origin after the base so it sits on top in the top-left
		// corner; swapping the two draws would hide the badge.
		canvas.drawBitmap(bmp2, 0, 0, null);

		return bmOverlay;
	}

	/**
	 * Return a Bitmap rendered from a ZipEntry in a zip file
	 * 
	 * @param zipFile absolute path of zip file to load Bitmap from
	 * @param targetEntry entry within zip file to load Bitmap from
	 * @return Bitmap loaded from the zip file's targetEntry
	 */
	public final static Bitmap loadBitmapFromZip(String zipFile, String targetEntry) {

		ZipInputStream zis = null;
		ZipEntry zipEntry = null;

		Bitmap bitmap = null;

		/**
		 * Create a ZipInputStream using the passed in zip file
		 * Loop through ZipEntries til we find the passed in filename
		 * When we find the desired entry, break the loop and allow the
	     * stream to close.
		 */

		try {
			zis = new ZipInputStream(new FileInputStream(zipFile));
			// Entries are read sequentially, so decodeStream at the match reads that entry's bytes
			// only. If no entry matches, null is returned.
			while ((zipEntry = zis.getNextEntry()) != null) {
				if (zipEntry.getName().equals(targetEntry)) {
					bitmap = BitmapFactory.decodeStream(zis);
					break;
				}
			}
		} catch (OutOfMemoryError e) {
			Log.e("ThumbnailUtil", "Error getting bitmap from zipEntry", e);
        } catch (final FileNotFoundException e) {
            Log.e("ThumbnailUtil", "Error getting bitmap from zipEntry", e);
        } catch (final IOException e) {
            Log.e("ThumbnailUtil", "Error getting bitmap from zipEntry", e);
        } finally {
			// zis is still null when the FileInputStream could not be opened; the
			// NullPointerException catch covers that case.
			try { zis.close(); } catch (NullPointerException e) {} catch (IOException e) {}
		}

		return bitmap;
	}

	public static Bitmap findIconInZip(final ZipFile zipFile, final ZipEntry packageEntry) {
	
		Bitmap iconToReturn = null;
		ZipEntry entry = null;
		
		/**
		 * Create a ZipInputStream using the passed in zip file
		 * Loop through ZipEntries til we find a file with a name
		 * matching one of the names in the ICON_FILE_NAMES array.
		 * When a file with a matching name is found, decode it from
		 * the stream and return it.
		 */
		
		try {
			// packageEntry is itself read as a nested zip archive; its entries are scanned from a
			// stream, not from the outer ZipFile.
			final ZipInputStream zis = new ZipInputStream(zipFile.getInputStream(packageEntry));
			// Closed however the scan ends.
			try {
				while ((entry = zis.getNextEntry()) != null) {
					if (entry == null || entry.isDirectory()) {
						continue;
					} else {
						final String[] zipEntryName = entry.getName().split("/");
						// Only entries exactly two directories deep (e.g.
						// "res/drawable/ic_launcher.png") are considered.
						if (zipEntryName.length == 3) {
							final String fileName = zipEntryName[2];
							for (String fixedName : ICON_FILE_NAMES) {
								// Matching uses contains, so the "ic_launcher_" item matches variants
								// such as "ic_launcher_foo.png". The first match in entry order wins
								// and returns at once.
								if (fileName.contains(fixedName)) {
									iconToReturn = BitmapFactory.decodeStream(zis);
									return iconToReturn;
								}
							}
							// "icon.png" is only a fallback: it is decoded but the scan continues, so
							// a later match from ICON_FILE_NAMES replaces it, and a later "icon.png"
							// overwrites it again.
							if (fileName.equals("icon.png")) {
								iconToReturn = BitmapFactory.decodeStream(zis);
							}
						}
					}
				}
			} finally {
				zis.close();
			}
		} catch (NullPointerException e) {
			Log.e("ThumbnailUtil", "Extracting file: zipEntry is null", e);
			e.printStackTrace();
        } catch (final FileNotFoundException e) {
            Log.e("ThumbnailUtil", "Extracting file: Error opening zip file - FileNotFoundException: ", e);
            e.printStackTrace();
        } catch (final IOException e) {
            Log.e("ThumbnailUtil", "Extracting file: Error opening zip file - IOException: ", e);
            e.printStackTrace();
        }
		
		return iconToReturn;
	}
	
	public static Drawable getIconWithBadge(final Context context, final PackageManager pm, final FileEntry fileEntry) {
        Drawable badge = null;

        if (fileEntry.isDirectory()) {
			// A directory whose name matches the first column gets the icon of the first installed
			// package in table order; rows with the same folder name list the packages to try in
			// that order.
			for (String[] tempPackageName : KNOWN_APP_PACKAGES) {
				if (fileEntry.getName().equals(tempPackageName[0])) {
					final Drawable overlay = getPackageIconOverlay(pm, fileEntry.getIcon(), tempPackageName[1]);
					if (overlay != null)
						return overlay;
				}
			}
		}

        if (fileEntry.isDirectory()) {
            final String path = fileEntry.getPath();
            if (path.equals("/system/bin")
                    || path.equals("/system/xbin")
                    || path.equals("/data/bin")
                    || path.equals("/data/local/bin")) {
                badge = context.getResources().getDrawable(Drawables.fileScript);
            } else if (path.equals("/system/app")
                    || path.equals("/data/app")
                    || path.equals("/data/app-private")) {
                badge = context.getResources().getDrawable(Drawables.fileApk);
            }
        }

		// Files and unlisted directories end here with no badge, so callers receive null and must
		// fall back to their own icon.
		if (badge != null) {
			try {
				// Badges are 40x40 over a 72x72 icon, so overlayBitmap keeps the 72x72 size and
				// the badge covers the top-left corner.
				final Bitmap badgeScaled = Bitmap.createScaledBitmap(
						((BitmapDrawable) badge).getBitmap(), 40, 40, true);
				final Bitmap iconScaled = Bitmap.createScaledBitmap(
						((BitmapDrawable) fileEntry.getIcon()).getBitmap(), 72, 72, true);
				
				final Bitmap bitmap = overlayBitmap(iconScaled, badgeScaled);
				final Drawable result = new BitmapDrawable(bitmap);
				
				return result;

			} catch (OutOfMemoryError e) {
				Log.e("ThumbnailUtil", "Failed getting icon", e);
			}
		}

		return null;
	}

	public static Drawable getDefaultIcon(final Context context, final FileEntry fileEntry) {
        Drawable icon;

		final Resources res = context.getResources();

        if (fileEntry.isDirectory()) {
            // Directory icons are chosen by path category; files use the MIME category instead.
            // Unknown categories fall back to the generic folder or file icon.
            switch (FileTypes.getDirectoryType(fileEntry.getPath())) {
                case EXTERNAL_STORAGE_DIR:
                    icon = res.getDrawable(Drawables.folderExternalStorage);
                    break;
                case DOWNLOAD_DIR:
                    icon = res.getDrawable(Drawables.folderDownload);
                    break;
                case PICTURE_DIR:
                    icon = res.getDrawable(Drawables.folderPictures);
                    break;
                case MUSIC_DIR:
                    icon = res.getDrawable(Drawables.folderMusic);
                    break;
                case VIDEO_DIR:
                    icon = res.getDrawable(Drawables.folderVideo);
                    break;
                case DOCUMENTS_DIR:
                    icon = res.getDrawable(Drawables.folderDocuments);
                    break;
                case FONT_DIR:
                    icon = res.getDrawable(Drawables.folderFonts);
                    break;
                case SYSTEM_DIR:
                    icon = res.getDrawable(Drawables.folderSystem);
                    break;
                default:
                    icon = res.getDrawable(Drawables.folder);
                    break;
            }
        } else {
            switch(fileEntry.getMime()) {
                case APK:
                    icon = res.getDrawable(Drawables.fileApk);
                    break;
                case AUDIO:
                    icon = res.getDrawable(Drawables.fileAudio);
                    break;
                case DATABASE:
                    icon = res.getDrawable(Drawables.fileDatabase);
                    break;
                case IMAGE:
                    icon = res.getDrawable(Drawables.fileImage);
                    break;
                case JAR:
                    icon = res.getDrawable(Drawables.fileJar);
                    break;
                case PDF:
                    icon = res.getDrawable(Drawables.filePdf);
                    break;
                case RAR:
                    icon = res.getDrawable(Drawables.fileRar);
                    break;
                case SCRIPT:
                    icon = res.getDrawable(Drawables.fileScript);
                    break;
                case SPREADSHEET:
                    icon = res.getDrawable(Drawables.fileSpreadsheet);
                    break;
                case SYSTEM:
                    icon = res.getDrawable(Drawables.fileSystem);
                    break;
                case TAR:
                    icon = res.getDrawable(Drawables.fileTar);
                    break;
                case TEXT:
                    icon = res.getDrawable(Drawables.fileText);
                    break;
                case VIDEO:
                    icon = res.getDrawable(Drawables.fileVideo);
                    break;
                case WEB:
                    icon = res.getDrawable(Drawables.fileWeb);
                    break;
                case WORD_DOC:
                    icon = res.getDrawable(Drawables.fileWordDoc);
                    break;
                case ZIP:
                    icon = res.getDrawable(Drawables.fileZip);
                    break;
                case FONT:
                    icon = res.getDrawable(Drawables.fileFont);
                    break;
                default:
                    icon = res.getDrawable(Drawables.fileGeneric);
                    break;
            }
        }

        return icon;
    }

    public static Drawable getIconForFile(final Context context, File file) {
        final String ext = FileUtils.getExtension(file.getName());
        final FileType mime = FileTypes.getFileType(ext);

        // A throwaway FileEntry carries only the fields getDefaultIcon reads, so no icon or badge
        // logic runs.
        final FileEntry fileEntry = new FileEntry();
        fileEntry.setName(file.getName());
        fileEntry.setPath(file.getAbsolutePath());
        fileEntry.setExtension(ext);
        fileEntry.setMime(mime);
        fileEntry.setDirectory(file.isDirectory());

        return getDefaultIcon(context, fileEntry);
    }

	public static Drawable getPackageIconOverlay(final PackageManager pm, final Drawable mainIcon, final String pkgName) {

        Drawable result = null;
		try {
			final Drawable tempDrawable = pm.getApplicationIcon(pkgName);
			final Bitmap badgeBitmap = Bitmap.createScaledBitmap(
					((BitmapDrawable) tempDrawable).getBitmap(), 40, 40, true);

			final BitmapDrawable bd = (BitmapDrawable) mainIcon;
			final Bitmap iconBitmap = Bitmap.createScaledBitmap(
					((BitmapDrawable) bd).getBitmap(), 72, 72, true);
			
			final Bitmap bitmap = overlayBitmap(iconBitmap, badgeBitmap);
			result = new BitmapDrawable(bitmap);
		} catch (PackageManager.NameNotFoundException e) {
		} catch (OutOfMemoryError e) {
			Log.e("ThumbnailUtil", "Error getting thumbnail for " + pkgName, e);
		} catch (Exception e) {
			Log.e("ThumbnailUtil", "Error getting thumbnail for " + pkgName, e);
		}

		return result;

	}

	public static Drawable getApkThumbnail(final PackageManager pm, final FileEntry fileEntry) {
        Drawable result = null;
        String apkPath;
		
		try {
			
			apkPath = "/" + fileEntry.getName().replace("@classes.dex", "").replaceAll("@", "/");
			
			// Only existing APKs get a badge; otherwise null is returned.
			if (new File(apkPath).exists()) {
				final Drawable tempDrawable = getApkIcon(pm, apkPath);
				if (tempDrawable != null) {
					final Bitmap badgeBitmap = Bitmap.createScaledBitmap(
							((BitmapDrawable) tempDrawable).getBitmap(), 40, 40, true);
					final Bitmap iconBitmap = Bitmap.createScaledBitmap(
							((BitmapDrawable) fileEntry.getIcon()).getBitmap(), 72, 72, true);
					
					final Bitmap bmp = overlayBitmap(iconBitmap, badgeBitmap);
					result = new BitmapDrawable(bmp);
				}
           }
		} catch (OutOfMemoryError e) {
			Log.e("ThumbnailUtil", "Error getting thumbnail for " + fileEntry.getPath());
		}
		return result;
	}

	/**
     * Loads an application's icon from a given package file. If the package
     * file does not exist, null is returned.
     * 
     * @param pm The application's package manager
     * @param file Full path to a package (apk) file
     * @return The application's icon
     */
    public static Drawable getApkIcon(final PackageManager pm, final String file) {
        final PackageInfo info = pm.getPackageArchiveInfo(file, 0);
        if (info != null) {
            final ApplicationInfo appInfo = info.applicationInfo;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                // getPackageArchiveInfo does not set the source paths, so loadIcon could not
                // locate the archive's resources without them. On older versions the icon may fall
                // back to a default.
                appInfo.sourceDir = file;
                appInfo.publicSourceDir = file;
            }
            try {
                // Returns null when the archive could not be parsed or the icon load ran out of
                // memory.
                return appInfo.loadIcon(pm);
            } catch (OutOfMemoryError e1) {
                Log.e("ThumbnailUtil", "OutOfMemoryError while loading icon: '" + file + "'");
            }
        }
        return null;
    }

    /**
     * Decodes a image file and downsamples it to about 64x64 for thumbnail loading
     * 
     * @param path Full or relative path to image file
     * @return the downsampled image, or null if it could not be loaded
     */
    public static Drawable decodeSampledImage(final String path) {
        Drawable drawable;
        try {
            // Decode bounds of image file
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: decodeFile fills outWidth/outHeight without allocating pixels, so
            // the sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            // Calculate inSampleSize
            final int hScale = (int) Math.ceil(options.outHeight / (float) 64);
            final int wScale = (int) Math.ceil(options.outWidth / (float) 64);

            // When both factors are 1 or less (image at most 64 on each side) inSampleSize stays
            // at its default and the image is decoded at full size.
            if (wScale > 1 || hScale > 1) {
                if (wScale > hScale) {
                    options.inSampleSize = wScale;
                } else {
                    options.inSampleSize = hScale;
                }
            }

            // Must be reset before the second decode, otherwise decodeFile would again return no
            // bitmap.
            options.inJustDecodeBounds = false;
            final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // A file that cannot be decoded gives null, so the caller shows its own icon.
            drawable = bitmap == null ? null : new BitmapDrawable(bitmap);
        } catch (OutOfMemoryError e1) {
            Log.e("ThumbnailUtil", "OutOfMemoryError while loading image: '" + path + "'");
            drawable = null;
        } catch (Exception e2) {
            Log.e("ThumbnailUtil", "Failed loading image: '" + path + "'");
            drawable = null;
        }
        return drawable;
    }

    public static Drawable getVideoThumbnail(final String path) {
        Drawable thumbnail = null;
        // On older API levels this always returns null; on newer ones the bitmap may be null for
        // an unreadable video, which still yields a non-null BitmapDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
            thumbnail = new BitmapDrawable(bitmap);
        }
        return thumbnail;
    }
}
