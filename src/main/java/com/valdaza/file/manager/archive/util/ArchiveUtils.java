package com.valdaza.file.manager.archive.util;

import android.util.Log;

import com.valdaza.file.manager.task.extract.ArchiveType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.utils.IOUtils;

public final class ArchiveUtils {

	/**
	 * Gets the number of file entries found in a zip file. Directory entries
	 * are not counted.
	 * 
	 * @param zipFile
	 *            - a *.zip file.
	 * 
	 * @return - the number of files in the archive.
	 */
	public static int countEntries(File zipFile) {
		// Open or read failures are swallowed, so an unreadable archive counts as 0 rather than
		// throwing.
		int count = 0;
		try {
			ZipFile zip = new ZipFile(zipFile);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (!entry.isDirectory())
					count++;
			}
			zip.close();
		} catch (ZipException e) {
		} catch (IOException e) {
		}
		return count;
	}

	public static void extractZipEntry(String filepath, String dest,
			String entry) throws IOException {
		final int BUFFER = 2048;

		File zipPath = new File(filepath);
		ZipFile zip = new ZipFile(zipPath);
		// Closing the zip also closes the entry stream after a failed read or write.
		try {
			new File(dest).mkdir();
			Enumeration<? extends ZipEntry> zipFileEntries = zip.entries();

			while (zipFileEntries.hasMoreElements()) {
				ZipEntry zipEntry = zipFileEntries.nextElement();
				String currentEntry = zipEntry.getName();
				// Only an entry whose full name matches exactly is written; all other entries are
				// skipped.
				if (currentEntry.equals(entry)) {
					File entryFile = new File(dest, currentEntry);
					// the entry is written under dest by its base name only
					File destFile = new File(dest, entryFile.getName());
					File destinationParent = destFile.getParentFile();

					destinationParent.mkdirs();

					if (!zipEntry.isDirectory()) {
						BufferedInputStream is = new BufferedInputStream(
								zip.getInputStream(zipEntry));
						int count;

						byte data[] = new byte[BUFFER];

						FileOutputStream fos = new FileOutputStream(destFile);
						BufferedOutputStream out = new BufferedOutputStream(fos,
								BUFFER);
						try {
							while ((count = is.read(data, 0, BUFFER)) != -1) {
								out.write(data, 0, count);
							}

							out.flush();
						} finally {
							out.close();
						}
						is.close();
					}
				}
			}
		} finally {
			zip.close();
		}
	}

	/**
	 * @param sourcePath
	 *            - path to the file/folder to be compressed for a zip
	 *            archive.
	 * @param zipStream
	 *            - zip output stream containing files to be compressed.
	 * @param pathPrefix
	 *            - starting path for each compressed file.
	 * @throws IOException
	 */
	public static void addToZip(String sourcePath, ZipOutputStream zipStream,
	String pathPrefix) throws IOException {
		File sourceFile = new File(sourcePath);
		if (!sourceFile.exists()) {
			Log.d("ArchiveUtil", sourceFile.getName() + " does NOT exist!");
			return;
		}

		int bytesIn = 0;
		byte[] readBuffer = new byte[1024];

		if (sourceFile.isFile()) {
			FileInputStream fileIn = new FileInputStream(
					sourceFile.getAbsolutePath());
			try {
				// The entry name is the prefix plus the base name; for a folder "docs" holding
				// "x.txt" at top level this gives "docs/x.txt".
				zipStream.putNextEntry(new ZipEntry(pathPrefix
						+ sourceFile.getName()));
				while ((bytesIn = fileIn.read(readBuffer)) > 0) {
					zipStream.write(readBuffer, 0, bytesIn);
				}

				zipStream.closeEntry();
				fileIn.close();

			} catch (ZipException ze) {
				Log.d("ArchiveUtil", ze.getMessage());

			} finally {
				// closeEntry runs again here after a normal finish, and fileIn is closed a second
				// time.
				if (zipStream != null)
					zipStream.closeEntry();
				fileIn.close();
			}

		} else {
			// A missing listing or an empty folder adds nothing, so empty directories get no zip
			// entry.
			String[] contents = sourceFile.list();
			if (contents != null && contents.length > 0) {
				for (int i = 0; i < contents.length; i++) {
					addToZip(sourcePath + "/" + contents[i], zipStream,
							pathPrefix + sourceFile.getName() + "/");
				}
			}
		}
	}

	/**
	 * @param tarOut
	 *            - output stream containing files to be compressed.
	 * @param path
	 *            - path to the file/folder to be compressed for a tar
	 *            archive.
	 * @param basePath
	 *            - starting path for each compressed file.
	 * @throws IOException
	 */
	public static void addToTar(TarArchiveOutputStream tarOut, String path,
	String basePath) throws IOException {
		File f = new File(path);
		String entryName = basePath + f.getName();
		TarArchiveEntry tarEntry = new TarArchiveEntry(f, entryName);

		// GNU long-name mode lets entry names past the classic tar name limit be written instead
		// of failing.
		tarOut.setLongFileMode(TarArchiveOutputStream.LONGFILE_GNU);
		tarOut.putArchiveEntry(tarEntry);

		if (f.isFile()) {
			FileInputStream in = new FileInputStream(f);
			try {
				IOUtils.copy(in, tarOut);
			} finally {
				in.close();
			}
			// File data is copied between putArchiveEntry and closeArchiveEntry; a directory entry
			// is closed at once with no data.
			tarOut.closeArchiveEntry();

		} else {
			tarOut.closeArchiveEntry();

			File[] children = f.listFiles();
			if (children != null) {
				for (File child : children) {
					// Children are named under the directory's entry name plus "/", so the tree is
					// kept relative to basePath.
					addToTar(tarOut, child.getAbsolutePath(), entryName + "/");
				}
			}
		}
	}

	/**
	 * Extracts a single entry from a file archive.
	 * 
	 * @param archive
	 *            - source archive file.
	 * @param destDir
	 *            - destination file/path.
	 * @param entryName
	 *            - name/path of entry to be extracted.
	 * @param type
	 *            - type of archive being used.
	 * @return - true if extracted successfully else false.
	 */
	public static boolean extractTarEntry(File archive, File destDir,
	String entryName, ArchiveType type) {
		final int BUFFER = 2048;

		boolean result = false;

		BufferedOutputStream dest = null;
		TarArchiveInputStream tis = null;
		try {
			// Only GZIP gets a decompressing wrapper; every other format is read as a plain tar
			// stream.
			if (type == ArchiveType.GZIP) {
				tis = new TarArchiveInputStream(new GZIPInputStream(
						new BufferedInputStream(new FileInputStream(archive))));
			} else {
				tis = new TarArchiveInputStream(new BufferedInputStream(
						new FileInputStream(archive)));
			}

			if (!destDir.exists())
				destDir.mkdirs();
			TarArchiveEntry entry;
			while ((entry = tis.getNextTarEntry()) != null) {
				File destFile = new File(destDir, new File("/" + entry.getName()).getName());

				if (entry.getName().equals(entryName)) {
					// The resolved path must stay inside destDir, so a name like "../x" fails the
					// extract instead of writing outside it.
					if (!isWithinDirectory(destDir, destFile)) {
						throw new IOException("Entry is outside of the target dir: "
								+ entry.getName());
					}
					byte[] buffer = new byte[BUFFER];

					// write the entry to the disk
					dest = new BufferedOutputStream(
							new FileOutputStream(destFile), BUFFER);

					int count;
					while ((count = tis.read(buffer, 0, BUFFER)) != -1) {
						dest.write(buffer, 0, count);
					}

					dest.flush();
					dest.close();
					result = true;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			result = false;

		} finally {
			try {
				if (dest != null) {
					dest.flush();
					dest.close();
				}
				// Close errors are ignored so the computed result is still returned.
				tis.close();
			} catch (Exception ex) {
			}
		}
		return result;
	}

	private static boolean isWithinDirectory(File dir, File file)
			throws IOException {
		String base = dir.getCanonicalPath();
		String target = file.getCanonicalPath();
		// A separator is appended before the prefix test so "/data/out" does not accept
		// "/data/outer/x".
		String prefix = base.endsWith(File.separator) ? base : base
				+ File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}

}
