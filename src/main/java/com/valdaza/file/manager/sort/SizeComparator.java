/*
 * Orders FileEntry objects by getSize() for Sorter. For example, sizes 10 and 20 give -1 under
 * "asc" and 1 under "desc".
 */
package com.valdaza.file.manager.sort;

import com.valdaza.file.manager.filelist.FileEntry;

import java.util.Comparator;

public final class SizeComparator implements Comparator {
	private String order;

	SizeComparator(String order) {
		this.order = order;
	}

	@Override
	public final int compare(Object obj1, Object obj2) {
		int val = 0;

		FileEntry item1 = (FileEntry) obj1;
		FileEntry item2 = (FileEntry) obj2;

		// Entries named ".." compare equal to everything, and equal sizes also return 0.
		if (!item1.getName().equals("..") && !item2.getName().equals("..")) {
			long a = item1.getSize();
			long b = item2.getSize();

			if (a != b) {
				if (order.equals("desc"))
					val = a > b ? -1 : 1;
				else if (order.equals("asc"))
					val = a < b ? -1 : 1;
				else
					val = 1;
			} else {
				val = 0;
			}
		}

		return val;
	}
}
