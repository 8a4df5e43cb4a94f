package com.valdaza.file.manager.archive.extract;

import android.util.Log;

import com.github.junrar.Archive;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;
import com.valdaza.file.manager.archive.util.FileProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Reads and extracts RAR archives in process.
 */
public final class RarArchiveUtils {

	private static final String TAG = "RarArchiveUtils";

	/** The entry's path inside the archive, with "/" separators. */
	private static String entryName(FileHeader header) {
		// Unicode headers carry the name in the wide field, others only in the plain string.
		// Backslashes become "/" so names compare with "/"-separated entry names, e.g.
		// "docs\a.txt" matches "docs/a.txt".
		String name = header.isUnicode() ? header.getFileNameW() : header.getFileNameString();
		return name.replace('\\', '/');
	}

	/**
	 * Writes the entry named entryName to destDir/entryName, creating its folders.
	 *
	 * @return true if the entry was found and written
	 */
	public static boolean extractRarEntry(File rar, File destDir, String entryName) {
		Archive archive = null;
		try {
			archive = new Archive(rar);
			for (FileHeader header : archive.getFileHeaders()) {
				// Directory headers never match. The first file header whose name equals entryName
				// exactly, case included, is written, and the search ends there.
				if (!header.isDirectory() && entryName(header).equals(entryName)) {
					write(archive, header, new File(destDir, entryName));
					return true;
				}
			}
		} catch (RarException e) {
			Log.e(TAG, "Failed extracting " + entryName + " from " + rar, e);
		} catch (IOException e) {
			Log.e(TAG, "Failed extracting " + entryName + " from " + rar, e);
		} finally {
			// Runs on every path, including a failed constructor, where archive is still null;
			// close() accepts null.
			close(archive);
		}
		return false;
	}

	/**
	 * @return the number of file entries, or 0 if the archive cannot be read
	 */
	public static int countArchiveEntries(File rar) {
		Archive archive = null;
		int count = 0;
		try {
			archive = new Archive(rar);
			// Only file headers are counted. Any read failure resets the count to 0, so a partial
			// count is never returned.
			for (FileHeader header : archive.getFileHeaders())
				if (!header.isDirectory())
					count++;
		} catch (RarException e) {
			count = 0;
		} catch (IOException e) {
			count = 0;
		} finally {
			close(archive);
		}
		return count;
	}

	/**
	 * Extracts every entry under dest, and hands each written file to the processor.
	 *
	 * @return false for an encrypted archive, when reading or writing fails, or when interrupted
	 */
	public static boolean extractArchive(File rar, File dest, FileProcessor processor) {
		Archive archive = null;
		try {
			archive = new Archive(rar);
			if (archive.isEncrypted())
				return false;
			// The trailing separator keeps a sibling such as "/data/out2" from passing the prefix
			// test for "/data/out".
			String root = dest.getCanonicalPath() + File.separator;
			// Entries written before a refused, interrupted or failing entry stay on disk.
			for (FileHeader header : archive.getFileHeaders()) {
				// An interrupt of the extracting thread (a cancel) stops before the next entry.
				if (Thread.interrupted())
					return false;
				File out = new File(dest, entryName(header));
				// Entries that would land outside dest, such as "../x", are refused.
				if (!out.getCanonicalPath().startsWith(root))
					return false;
				if (header.isDirectory()) {
					out.mkdirs();
				} else {
					write(archive, header, out);
					// The processor gets each file only after its stream has been closed.
					processor.process(out);
				}
			}
			return true;
		} catch (RarException e) {
			Log.e(TAG, "Failed extracting " + rar, e);
		} catch (IOException e) {
			Log.e(TAG, "Failed extracting " + rar, e);
		} finally {
			close(archive);
		}
		return false;
	}

	private static void write(Archive archive, FileHeader header, File out)
			throws IOException, RarException {
		// Parent folders are made here, so a file is written even when its directory header comes
		// later or is absent.
		out.getParentFile().mkdirs();
		OutputStream os = new FileOutputStream(out);
		try {
			archive.extractFile(header, os);
		} finally {
			// Closed even when extraction throws, which can leave a partly written file.
			os.close();
		}
	}

	private static void close(Archive archive) {
		if (archive != null) {
			try {
				archive.close();
			} catch (IOException e) {
				// Nothing to do.
			}
		}
	}
}
