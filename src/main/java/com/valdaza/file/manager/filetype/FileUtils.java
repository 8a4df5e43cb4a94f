package com.valdaza.file.manager.filetype;

import android.util.Log;

import com.valdaza.apps.root.RootHelper;
import com.valdaza.apps.storage.StoragePaths;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.util.zip.ZipFile;

/**
 * Utilities for dealing with files
 */
public final class FileUtils
{   
	/**
	 * Gets the file to be used to make a copy of 'path'
	 * @param path
	 * @param copyStr
	 * @return
	 */
	public static File getUniqueCopyFile(String path, String copyStr) {
		// A name that does not exist yet is returned unchanged; otherwise a new name such as
		// "report - Copy (2).txt" is built in the same parent directory.
		File file = new File(path);
		String name = file.getName();
		
		if (copyStr == null) {
			copyStr = "Copy";
		}
		
		// Existence checks go through RootHelper so paths the app cannot list directly are still
		// detected.
		if (RootHelper.exists(path)) {
			String ext = getExtension(name);
			
			int num = 1;
			if (!ext.equals("")) {
				ext = "." + ext;
				// Only the last dot splits the name, so "a.tar.gz" keeps "a.tar" as the base and
				// ".gz" as the extension.
				name = name.substring(0, name.lastIndexOf("."));				
			}
			
			String copyName;
			// The first candidate has no number; the second is "(2)", so "(1)" is never produced.
			// The loop runs until a free name is found.
			do {
				copyName = name + " - " + copyStr;
				if (num > 1) {
					copyName += " (" + num + ")";
				}
				
				copyName += ext;
				file = new File(file.getParent(), copyName);;
				num++;
			} while (RootHelper.exists(file.getAbsolutePath()));
		}
		
		return file;		
	}
	
	/**
	 * Strips the extension off of a file, if found
	 * @param file
	 * @return
	 */
	public static String stripExtension(String file) {
		if (file.contains(".")) {
			try {
				file = file.substring(0, file.lastIndexOf("."));
			} catch (IndexOutOfBoundsException e) {}
			catch (NullPointerException e) {}
		}
		
		return file;
	}
	
	/**
	* Copies the contents of a directory (or a single file) to another file.
	* 
	* Copy helper method that copies the contents of a directory to a given
	* directory.
	* 
	* @param sourceDir
	*            The source file or directory to be copied.
	* @param destinationDir
	*            The destination file or directory where the contents will be
	*            copied.
	* @throws IOException
	*/
	public static void copyRecursive(File sourceDir, File destinationDir, FileCopyCallback mFileCopyCallback) throws IOException {
		// The destination directory is created when missing, and each entry recurses with the same
		// name under the destination.
		if (sourceDir.isDirectory()) {
			if (!destinationDir.exists()) {
				destinationDir.mkdir();
			}
		
			String[] files = sourceDir.list();
			// list() returns null when the directory cannot be read; such a directory is left
			// empty at the destination.
			if (files != null) {
				for (int i=0; i < files.length; i++) {
					// Create a new source and destination directory and call 
					// again
					copyRecursive(
	                    new File(sourceDir, files[i]),
	                    new File(destinationDir, files[i]),
	                    mFileCopyCallback
	                );
				}
			}
		} else {
			InputStream in = new FileInputStream(sourceDir);
			OutputStream out = null;
			try {
				out = new FileOutputStream(destinationDir);
		
				// Copy file contents
				byte[] buf = new byte[1024];
				int i = 0;
		
				// read returns -1 at end of stream, which ends the loop. Both streams are closed
				// also after an exception.
				while ((i = in.read(buf)) > 0) {
					out.write(buf, 0, i);
				}
			} finally {
				in.close();
				if (out != null)
					out.close();
			}
			
			// The callback fires once per copied regular file, never for directories, and must not
			// be null.
			mFileCopyCallback.onFileCopied(destinationDir);
		}
	}
	
	/**
	 * Returns true if file is on an external storage path
	 * @param file
	 * @return
	 */
	public static boolean isOnSdCard(File file) {
	    // The canonical path resolves symlinks before the prefix check; the fixed list below is
	    // only used when resolving fails.
	    try {
	        return file.getCanonicalPath().startsWith(StoragePaths.externalStoragePath);
	    } catch (IOException e) {}
		
		String[] locations = new String[]{"/sdcard", "/mnt/sdcard", "/storage/sdcard0", "/storage/emulated"};
		String path = file.getAbsolutePath();
		
		for (String s : locations) {
		    if (path.startsWith(s)) return true;
		}
	    
		return false;
	}
	
	/**
	* Copies file one to file two
	* 
	* @param one
	*            source file
	* @param two
	*            destination file
	* @return boolean true => file copied
	*/
	public static boolean copyFile(File one, File two) {
	        boolean written = false;
	        InputStream in = null;
	        OutputStream out = null;
	        try {
	                in = new FileInputStream(one);
	                out = new FileOutputStream(two);
	                byte[] b = new byte[1024];
	                int i;
	                while ((i = in.read(b)) > 0) {
	                        out.write(b, 0, i);
	                }
	                written = true;
	        } catch (FileNotFoundException e) {} catch (IOException e) {
	        } finally {
	                // Closed also after a failed copy.
	                try {
	                        if (in != null) in.close();
	                        if (out != null) out.close();
	                } catch (IOException e) {}
	        }
	        return written;
	}
	
	/**
	 * Writes data to a file
	 * @param f
	 * @param value
	 * @return true if successful
	 */
	public static boolean writeFile(File f, String value) {
		boolean success = false;
		if (!canWriteTo(f.getAbsolutePath())) Log.d("FileUtils", "cannot write to " + f);
		else {
			// Any existing file is removed first, so a failed write leaves no old content behind.
			if (f.exists()) f.delete();
			BufferedWriter out = null;
			try {
				FileWriter fr = new FileWriter(f);
				out = new BufferedWriter(fr);
				out.write(value);
				out.close();
				success = true;
			} catch (Exception e) {
				// Closes the writer that a failed write left open.
				try {
					if (out != null) out.close();
				} catch (IOException e2) {}
			}
		}
		return success;
	}
	
	/**
     * Returns the first lines of a file joined into one string
     * @param file
     * @return
     */
    public static String readLines(File file) {
    	String result = "";
    	
        try {
            FileReader fr = new FileReader(file);
            LineNumberReader lnr = new LineNumberReader(fr, 256);
            
            String line;
            // The line number counts lines already read, so reading stops after about 1001 lines.
            // Each line keeps its line break.
            while (lnr.getLineNumber() <= 1000 && (line = lnr.readLine()) != null) {
            	result += line + "\n";
            }
            
            lnr.close();
        } catch (FileNotFoundException e) {
        	Log.e("FileUtils", file + " not found", e);
            // Both missing and unreadable files return null rather than an empty string.
            return null;
        } catch (IOException e) {
            return null;
        }
        
        return result;
    } 
    
    /**
	 * Gets the extension of a file
	 * @param file
	 * @return
	 */
	public static String getExtension(String file) {
		String ext = "";
		
		// A name without a dot returns "", which getUniqueCopyFile relies on to skip extension
		// handling.
		if (!file.contains(".")) {
			return ext;
		}
		
		try {
			// A trailing dot yields an empty extension.
			ext = file.substring(file.lastIndexOf(".") + 1);
		} catch (IndexOutOfBoundsException e) {}
		catch (NullPointerException e) {}
		
		return ext;
	}
	
	/**
	 * Read contents of a text file to a String
	 * @param f
	 * @return
	 */
	public static String readText(File f) {
		String data = "";
		
		// A missing or unreadable file gives "" instead of null.
		if (!f.exists() || !f.canRead()) {
			return data;
		}
		
		BufferedReader br = null;
		
		try {
			br = new BufferedReader(new FileReader(f), 256);
			// An empty file leaves data null, because readLine returns null at once.
			String temp = br.readLine();
	        data = temp;
	        while ((temp = br.readLine()) != null)
	        	data += "\n" + temp;
		} catch (IOException e) {
			Log.e("FileUtils", "Error reading " + f);
		} finally {
			if (br != null) {
				try { br.close(); } catch (IOException e) {}
			}
		}
		
		return data;
	}
	
	/**
	 * Checks to see if a zip is corrupted or not
	 * @param zipLocation
	 * @return
	 */
	public static boolean isValidZip(String zipLocation) {
		try {
			// Any failure to open counts as invalid; the opened ZipFile is closed again.
			new ZipFile(zipLocation).close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Recursively deletes a directory and all files
	 * @param dir
	 * @return
	 */
	public static boolean deleteRecursively(File dir) {
	    boolean success = false;
	    
	    if (dir != null) {
	    	if (dir.isDirectory()) {
			    final File[] listFiles = dir.listFiles();
			    
			    if (listFiles == null) {
			    	// When a directory cannot be listed, deleting it directly only succeeds if it
			    	// is already empty.
			    	return dir.delete(); // listing failed, try to delete it directly
			    }
			
			    for (File file : listFiles) {
			    	if (file.isDirectory()) {
			    		// Failures on children are ignored; they show up as a false result from
			    		// the final delete of this directory.
			    		deleteRecursively(file);
			    	} else {
			    		file.delete();
			    	}
			    }
	    	}
	    	
	    	success = dir.delete();
	    }
	    
	    return success;
	}
    
	/**
	 * Helper function to check if the file can be written to
	 * @param path
	 * @return
	 */
	public static boolean canWriteTo(String path) {
		// A null path is treated as the root directory.
		if (path == null) path = "/";
		File file = new File(path);
		File parent = file.getParentFile();
		// A path with no parent counts as writable; an existing file must also be writable itself.
		boolean success = (parent == null || parent.canWrite());
		if (file.exists()) {
			success = success && file.canWrite();
		}
		return success;

	}
    
	/**
	 * Checks if a file exists and if it is readable
	 * @param path
	 * @return
	 */
	public static boolean isReadable(String path) {
		File f = new File(path);
		if (f.exists() && f.canRead()) return true;
		else return false;
	}
}
