package com.valdaza.linearcolorbar;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Utility for memory
 */
public class MemoryUtil {
	/**
	 * Parses the first number on the line starting at index (a value in kB)
	 * and returns it in bytes.
	 */
	private static long extractMemValue(byte[] buffer, int index) {
		// Only the current line is scanned; a line with no digit yields 0.
		while (index < buffer.length && buffer[index] != '\n') {
			if (buffer[index] >= '0' && buffer[index] <= '9') {
				int start = index;

				index++;
				while (index < buffer.length && buffer[index] >= '0'
						&& buffer[index] <= '9')
					index++;

				String str = new String(buffer, 0, start, index - start);

				// Values are in kB, so 512 becomes 524288 bytes.
				return ((long) Integer.parseInt(str) * 1024);
			}
			index++;
		}
		return 0;
	}

	/**
	 * Checks whether text appears in buffer at the given index.
	 */
	private static boolean matchText(byte[] buffer, int index, String text) {
		int length = text.length();
		if ((index + length) >= buffer.length)
			return false;
		for (int i = 0; i < length; i++) {
			if (buffer[index + i] != text.charAt(i))
				return false;
		}
		return true;
	}

	/**
	 * Read available memory
	 * 
	 * @return the available memory (free plus cached) and the total memory
	 */
	public static long[] readAvailMem() {
		final byte[] buffer = new byte[1024];
		long availableBytes = 0, totalBytes = 0, freeBytes = 0, cachedBytes = 0;
		try {
			FileInputStream is = new FileInputStream("/proc/meminfo");
			// Only the first 1024 bytes are read; a field beyond them stays 0.
			int len = is.read(buffer);
			is.close();
			final int BUFLEN = buffer.length;
			int i = 0;
			// Matching is tried only at line starts, because each pass skips to the next newline;
			// scanning stops once all three fields are nonzero.
			while (i < len && (freeBytes == 0 || cachedBytes == 0 || totalBytes == 0)) {
				if (matchText(buffer, i, "MemFree")) {
					i += 7;
					freeBytes = extractMemValue(buffer, i);
				} else if (matchText(buffer, i, "Cached")) {
					i += 6;
					cachedBytes = extractMemValue(buffer, i);
				} else if (matchText(buffer, i, "MemTotal")) {
					i += 8;
					totalBytes = extractMemValue(buffer, i);
				}
				while (i < BUFLEN && buffer[i] != '\n') {
					i++;
				}
				i++;
			}
			availableBytes = freeBytes + cachedBytes;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		// Both values are 0 if the file cannot be read.
		return new long[] { availableBytes, totalBytes };
	}
}
