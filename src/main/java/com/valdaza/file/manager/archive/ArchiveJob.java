package com.valdaza.file.manager.archive;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valdaza.apps.AppStrings;
import com.valdaza.apps.Drawables;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.Remounter;
import com.valdaza.file.manager.archive.util.ArchiveUtils;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;

/**
 * Job class for creating <code>tar</code> and <code>zip</code> archives from files.
 */
public final class ArchiveJob {

	private Context context;
	File archiveFile;
	private File[] files;
	private int theme;
	ArchiveType type;
	private CompressionType compressionType;
	private CompressionLevel compressionLevel;
	private ArchiveCallback callback;
	ArchiveObserver observer;
	ConfigurableDialog progressDialog;
	boolean cancelled, succeeded, dismissed;
	/**
	 * Created on the thread that builds the job, so progress and finish messages are handled on
	 * that thread, which is normally the UI thread.
	 */
	Handler handler = new ArchiveHandler(this);

	/**
	 * Creates an <code>ArchiveJob</code> instance
	 * 
	 * @param context A valid current <code>Context</code> object.
	 * @param archiveFile The file to be created.
	 * @param files List of files to be put into the archive.
	 * @param type The type of archive to create.
	 */
	public ArchiveJob(Context context, File archiveFile, File[] files,
			ArchiveType type) {
		this.context = context;
		this.archiveFile = archiveFile;
		this.files = files;
		this.type = type;
		theme = ConfigurableDialog.defaultTheme;
		compressionLevel = CompressionLevel.Normal;
		compressionType = CompressionType.GZip;
	}

	/**
	 * Wraps a value in single quotes so the root shell takes it literally.
	 */
	private static String shellQuote(String value) {
		// Closes the quote, adds an escaped quote, then reopens it, so a file named it's comes out
		// as 'it'\''s'.
		return "'" + value.replace("'", "'\\''") + "'";
	}

	/**
	 * Builds the archive in-process; gzip sits between the tar and the buffered stream only when
	 * doGzip is set.
	 */
	private boolean createTarArchive(File[] files, String archiveName,
			boolean doGzip) {
		TarArchiveOutputStream tarOutputStream = null;
		GzipCompressorOutputStream gzipOutputStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		FileOutputStream fileOutputStream = null;
		boolean result = false;

		try {
			fileOutputStream = new FileOutputStream(new File(archiveName));
			bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
			if (doGzip) {
				gzipOutputStream = new GzipCompressorOutputStream(
						bufferedOutputStream);
				tarOutputStream = new TarArchiveOutputStream(gzipOutputStream);
			} else {
				// Without gzip the tar stream writes straight to the file stream and the buffered
				// wrapper is bypassed.
				tarOutputStream = new TarArchiveOutputStream(fileOutputStream);
			}

			for (File file : files) {
				// Checked between files only, so a cancel takes effect after the current file is
				// added.
				if (cancelled) {
					break;
				}
				ArchiveUtils.addToTar(tarOutputStream, file.getAbsolutePath(),
						"");
				Message message = handler.obtainMessage(0);
				Bundle bundle = new Bundle();
				bundle.putString("message", file.getName());
				message.setData(bundle);
				message.setTarget(handler);
				message.sendToTarget();
			}
			// Also reached after a cancel, so a partial archive still counts as created.
			result = true;
		} catch (IOException ioe) {
			Log.e("Archive", "Failed to create " + archiveName, ioe);
		} finally {
			try {
				if (null != tarOutputStream) {
					// finish writes the tar end-of-archive records and must run before the streams
					// are closed.
					tarOutputStream.finish();
				}
				if (null != tarOutputStream) {
					tarOutputStream.close();
				}
				if (null != gzipOutputStream) {
					gzipOutputStream.close();
				}
				if (null != bufferedOutputStream) {
					bufferedOutputStream.close();
				}
				if (null != fileOutputStream) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				// Without its end records or its last buffered bytes the archive is incomplete.
				Log.e("Archive", "Failed to finish " + archiveName, e);
				result = false;
			}
		}

		return result;
	}

	/**
	 * Fallback that runs busybox tar through su; files are named relative to the first file's
	 * parent, so all inputs must share that directory.
	 */
	private boolean runTarCommand() {
		Process process = null;
		boolean exitstatus = false;
		Runtime runtime = Runtime.getRuntime();
		DataOutputStream os = null;

		Remounter.remount(archiveFile.getAbsolutePath(), "rw");

		String busybox = "busybox";
		File b = new File(context.getFilesDir(), "busybox");
		// Prefers a busybox copy in the app's files directory and otherwise relies on the one on
		// PATH.
		if (b.exists()) {
			busybox = b.getAbsolutePath();
		}

		StringBuilder filesToCopy = new StringBuilder();
		for (File file : files) {
			filesToCopy.append(shellQuote(file.getName()) + " ");
		}

		try {
			process = runtime.exec("su");
			os = new DataOutputStream(process.getOutputStream());

			// Throws on an empty file array; the exception is caught below and no process is
			// waited on.
			String dir = files[0].getParent();
			if (dir != null) {
				os.writeBytes("cd " + shellQuote(dir) + "\n");
			}

			String flags = "";
			// Maps the compression type to a tar flag; None adds no flag and writes an
			// uncompressed tar.
			switch (compressionType) {
			case GZip:
				flags = "z";
				break;
			case BZip2:
				flags = "j";
				break;
			case Lzma:
				flags = "a";
				break;
			default:
				break;
			}

			String archiveCmd = busybox + " tar cv" + flags + "f  "
					+ shellQuote(archiveFile.getPath()) + " " + filesToCopy.toString();

			if (!cancelled) {
				Log.d("Archive", "executing cmd: '" + archiveCmd + "'");
				// exec replaces the root shell with tar, so the exit status waited on below is
				// tar's own.
				os.writeBytes("exec " + archiveCmd + "\n");
			}

			os.flush();
			// Closing stdin ends the shell when no command was written.
			os.close();
		} catch (Exception e) {
			Log.e("Archive",
					"Exception while trying to run command " + e.getMessage());
			process = null;
		}

		if (process != null) {
			try {
				DataInputStream is = new DataInputStream(
						process.getInputStream());
				try {
					// The listing is read as tar writes it, before waiting for the exit, so a long
					// one cannot fill the pipe and block tar.
					String line;
					while ((line = is.readLine()) != null) {
						line = line.trim();
						for (File file : this.files) {
							// Directory entries are listed with a trailing slash that is
							// dropped before comparing with the file names.
							if (line.endsWith("/")) {
								line = line.substring(0, line.length() - 1);
							}

							if (file.getName().equals(line)) {
								Message message = handler.obtainMessage(0);
								Bundle bundle = new Bundle();
								bundle.putString("message", line);
								message.setData(bundle);
								message.setTarget(handler);
								message.sendToTarget();
								break;
							}
						}
					}
					is.close();
				} catch (Exception e) {
					Log.e("Archive", e.getMessage());
				}
				// Blocks this worker thread until the command exits.
				exitstatus = process.waitFor() == 0;
				succeeded = exitstatus;
			} catch (InterruptedException e1) {
				Log.e("Archive", e1.toString());
			} catch (NullPointerException e2) {
				Log.e("Archive", e2.toString());
			}
		}

		return exitstatus;
	}

	/**
	 * Shows a non-cancelable progress dialog with one step per input file, then does the work off
	 * the UI thread.
	 */
	public final void startArchiving() {
		progressDialog = new DialogBuilder(context, theme)
				.setIconResource(Drawables.archiveIcon)
				.setTitleResource(AppStrings.creatingArchive)
				.setProgressMessageResource(AppStrings.addingFiles)
				.setProgressWithMessage(files.length, "").setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.setFirstButton(context.getString(AppStrings.cancel), new CancelClickListener(this))
				.setThirdButton(context.getString(AppStrings.hide), new DismissClickListener(this))
				.show();

		new ArchiveThread(this).start();
	}

	/**
	 * Sets a callback to notify when the archive job is completed. If a
	 * callback is set, it will be called on the thread that created the job.
	 * 
	 * @param callback Callback object to notify the result of the job.
	 */
	public final void setCallback(ArchiveCallback callback) {
		this.callback = callback;
	}

	/**
	 * Sets a progress observer for this job.
	 * 
	 * @param observer The observer of the job.
	 */
	public final void setObserver(ArchiveObserver observer) {
		this.observer = observer;
	}

	/**
	 * Sets the compression type to use when creating the archive.
	 * 
	 * @param type The desired compression type.
	 */
	public final void setCompressionType(CompressionType type) {
		this.compressionType = type;
	}

	/**
	 * Sets the compression level to use when creating the archive.
	 * 
	 * @param level The desired compression level.
	 */
	public final void setCompressionLevel(CompressionLevel level) {
		this.compressionLevel = level;
	}

	/**
	 * Handles job completion and notifies a callback if set.
	 */
	public final void finish() {
		// The dialog is left alone if the user already hid it.
		if (null != progressDialog && !dismissed) {
			progressDialog.dismiss();
		}

		if (null != callback) {
			// Both checks are needed: a stray earlier file alone does not count, nor does a
			// success flag without a file.
			boolean success = (archiveFile.exists() && succeeded);
			callback.onComplete(success, archiveFile);
		}
	}

	/**
	 * Creates a <code>zip</code> archive. This method is called in a separate
	 * thread from when the job is started and is responsible for updating the
	 * progress dialog.
	 * 
	 * @return True if the archive was created successfully, false otherwise.
	 */
	public final boolean createZipArchive() {
		boolean result = true;
		File parent = archiveFile.getParentFile();

		// The parent must exist and be writable; otherwise false is returned so the caller can
		// fall back to the root zip command.
		if (parent != null && parent.canWrite()) {
			BufferedOutputStream os = null;

			try {
				os = new BufferedOutputStream(new FileOutputStream(archiveFile),
						2048);
			} catch (FileNotFoundException ex) {
				Log.e("Archive", archiveFile
						+ " cannot be opened for writing", ex);
				return false;
			}

			ZipOutputStream out = new ZipOutputStream(os);
			// Normal maps to -1, the default level of the zip stream.
			out.setLevel(compressionLevel.getLevel());

			try {
				for (File file : files) {
					if (cancelled) {
						break;
					}

					// A failure on one file is logged and the remaining files are still added; the
					// in-process zip then reports failure, so the root zip command is tried.
					try {
						ArchiveUtils.addToZip(file.getAbsolutePath(), out, "");
					} catch (IOException ex) {
						Log.e("Archive", "Failed to zip " + file, ex);
						result = false;
					} catch (Exception ex) {
						Log.e("Archive", "Failed to zip " + file, ex);
						result = false;
					}

					Message message = handler.obtainMessage(0);
					Bundle bundle = new Bundle();
					bundle.putString("message", file.getName());
					message.setData(bundle);
					message.setTarget(handler);
					message.sendToTarget();
				}
				succeeded = result;
			} catch (Exception e) {
				Log.e("Archive", "Failed zipping files", e);
				return false;
			} finally {
				try {
					out.close();
				} catch (IOException e) {
					// Without its central directory the zip cannot be read.
					Log.e("Archive", "Failed to finish " + archiveFile, e);
					succeeded = false;
				}
			}
		} else {
			result = false;
			Log.i("Archive", parent + " cannot write");
		}

		return result;
	}

	/**
	 * Creates a <code>zip</code> archive. This method runs the bundled zip binary as root.
	 * @return True if the zip process exited successfully, false otherwise.
	 */
	public final boolean runZipCommand() {
		boolean exitstatus = false;
		Runtime runtime = Runtime.getRuntime();
		DataOutputStream os = null;
		Process process = null;

		Remounter.remount(archiveFile.getAbsolutePath(), "rw");

		File zip = new File(context.getFilesDir(), "zip");
		// With no zip binary in the files directory nothing runs and false is returned.
		if (zip.exists()) {

			StringBuilder filesToZip = new StringBuilder();
			for (File file : files) {
				filesToZip.append(shellQuote(file.getName()) + " ");
			}

			try {
				process = runtime.exec("su");
				os = new DataOutputStream(process.getOutputStream());

				String dir = files[0].getParent();
				if (dir != null) {
					os.writeBytes("cd " + shellQuote(dir) + "\n");
				}

				String flags = "";
				// Normal leaves the zip tool at its own default level; other levels are passed as
				// a -N option, for example -9 for Best.
				if (compressionLevel != CompressionLevel.Normal) {
					flags = "-" + compressionLevel.getLevel();
				}

				String archiveCmd = zip + " -r " + flags + " "
						+ shellQuote(archiveFile.getPath()) + " " + filesToZip.toString();

				if (!cancelled) {
					Log.d("Archive", "executing cmd: '" + archiveCmd + "'");
					os.writeBytes("exec " + archiveCmd + "\n");
				}

				os.flush();
				// Closing stdin ends the shell when no command was written.
				os.close();
			} catch (Exception e) {
				Log.e("Archive", "Exception while trying to run command "
						+ e.getMessage());
				process = null;
			}

			if (process != null) {
				try {
					DataInputStream is = new DataInputStream(
							process.getInputStream());
					try {
						// zip's output is read as it comes, before waiting for the exit, so a long
						// one cannot fill the pipe and block zip.
						String line;
						while ((line = is.readLine()) != null) {
							line = line.trim();
							String fileName = null;
							try {
								// Takes the text between ": " and the space before the last
								// "(" as the file name; lines that do not fit that shape are
								// skipped.
								fileName = line.substring(line
										.indexOf(":") + 2, line
										.lastIndexOf("(") - 1);
							} catch (IndexOutOfBoundsException ex) {
								fileName = null;
							}
							if (fileName != null) {
								Log.d("Archive", "extracted " + fileName);
								for (File file : files) {
									if (fileName.endsWith("/")) {
										fileName = fileName.substring(0, fileName.length() - 1);
									}
									
									if (file.getName().equals(fileName)) {
										Message message = handler
												.obtainMessage(0);
										Bundle bundle = new Bundle();
										bundle.putString("message",
												fileName);
										message.setData(bundle);
										message.setTarget(handler);
										message.sendToTarget();
										break;
									}
								}
							}
						}
						is.close();
					} catch (Exception e) {
						Log.e("Archive", e.getMessage());
					}
					exitstatus = process.waitFor() == 0;
					succeeded = exitstatus;

				} catch (InterruptedException e1) {
					Log.e("Archive", e1.toString());
				} catch (NullPointerException e2) {
					Log.e("Archive", e2.toString());
				}
			}
		}
		return exitstatus;
	}

	/**
	 * Creates a tar archive with the configured compression, falling back to
	 * the tar command if that fails.
	 */
	public final void execute() {
		// Only None and GZip have an in-process path; BZip2 and Lzma always go to the tar command.
		switch (compressionType) {
		case None:
			succeeded = createTarArchive(files, archiveFile.getAbsolutePath(),
					false);
			break;
		case GZip:
			succeeded = createTarArchive(files, archiveFile.getAbsolutePath(),
					true);
			break;
		default:
			break;
		}
		
		// The command runs after a failed in-process attempt, and its result sets succeeded
		// itself.
		if (!succeeded) {
			runTarCommand();
		}
	}
}
