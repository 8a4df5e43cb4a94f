/*
 * Mirrors generated drawable ids as constants of a final class, kept in case-insensitive
 * alphabetical order. FolderShortcutCreator, for one, reads the folder id from here as a launcher
 * shortcut icon. A field compiles only while the drawable of that name exists, so removing an
 * image means removing its field and every use of it.
 */
package com.valdaza.apps;

/**
 * Drawable resource ids for the toolbar and the file type icons. Each field holds R.drawable of the same name.
 */
public final class Drawables {
	public static final int archiveIcon = R.drawable.archiveIcon;
	public static final int backIcon = R.drawable.backIcon;
	public static final int bookmarksIcon = R.drawable.bookmarksIcon;
	public static final int closeIcon = R.drawable.closeIcon;
	public static final int compressIcon = R.drawable.compressIcon;
	public static final int copyIcon = R.drawable.copyIcon;
	public static final int deleteIcon = R.drawable.deleteIcon;
	/**
	 * Each file-type icon has its own id; adding a type means adding a drawable and a field here
	 * in its alphabetical place.
	 */
	public static final int fileApk = R.drawable.fileApk;
	public static final int fileAudio = R.drawable.fileAudio;
	public static final int fileDatabase = R.drawable.fileDatabase;
	public static final int fileExistsIcon = R.drawable.fileExistsIcon;
	public static final int fileFont = R.drawable.fileFont;
	public static final int fileGeneric = R.drawable.fileGeneric;
	public static final int fileImage = R.drawable.fileImage;
	public static final int fileJar = R.drawable.fileJar;
	public static final int filePdf = R.drawable.filePdf;
	public static final int fileRar = R.drawable.fileRar;
	public static final int fileScript = R.drawable.fileScript;
	public static final int fileSpreadsheet = R.drawable.fileSpreadsheet;
	public static final int fileSystem = R.drawable.fileSystem;
	public static final int fileTar = R.drawable.fileTar;
	public static final int fileText = R.drawable.fileText;
	public static final int fileVideo = R.drawable.fileVideo;
	public static final int fileViewIcon = R.drawable.fileViewIcon;
	public static final int fileWeb = R.drawable.fileWeb;
	public static final int fileWordDoc = R.drawable.fileWordDoc;
	public static final int fileZip = R.drawable.fileZip;
	public static final int filterIcon = R.drawable.filterIcon;
	/**
	 * FolderShortcutCreator passes this id to ShortcutIconResource.fromContext with its own
	 * activity as context, so it must stay a drawable of this app's package.
	 */
	public static final int folder = R.drawable.folder;
	/**
	 * The folder variants are ids separate from folder; which one to show is left to the code that
	 * uses them.
	 */
	public static final int folderDocuments = R.drawable.folderDocuments;
	public static final int folderDownload = R.drawable.folderDownload;
	public static final int folderExternalStorage = R.drawable.folderExternalStorage;
	public static final int folderFonts = R.drawable.folderFonts;
	public static final int folderMusic = R.drawable.folderMusic;
	public static final int folderPictures = R.drawable.folderPictures;
	public static final int folderSystem = R.drawable.folderSystem;
	public static final int folderVideo = R.drawable.folderVideo;
	public static final int forwardIcon = R.drawable.forwardIcon;
	public static final int homeIcon = R.drawable.homeIcon;
	public static final int jumpToDirIcon = R.drawable.jumpToDirIcon;
	public static final int moveIcon = R.drawable.moveIcon;
	public static final int multiSelectIcon = R.drawable.multiSelectIcon;
	public static final int newFileIcon = R.drawable.newFileIcon;
	public static final int notificationIcon = R.drawable.notificationIcon;
	public static final int parentFolder = R.drawable.parentFolder;
	public static final int permissionsIcon = R.drawable.permissionsIcon;
	public static final int preferencesIcon = R.drawable.preferencesIcon;
	public static final int refreshIcon = R.drawable.refreshIcon;
	public static final int searchIcon = R.drawable.searchIcon;
	public static final int selectAllIcon = R.drawable.selectAllIcon;
	public static final int shareIcon = R.drawable.shareIcon;
	public static final int sortIcon = R.drawable.sortIcon;
	public static final int unselectAllIcon = R.drawable.unselectAllIcon;
	public static final int upDirIcon = R.drawable.upDirIcon;
}
