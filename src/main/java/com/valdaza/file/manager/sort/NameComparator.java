/*
 * Orders FileEntry objects by lowercased name using String.compareTo. "desc" reverses the order,
 * and any other order string sorts ascending.
 */
package com.valdaza.file.manager.sort;

import com.valdaza.file.manager.filelist.FileEntry;

import java.util.Comparator;

public final class NameComparator implements Comparator {
	private String order;
	private boolean dirsFirst;

	NameComparator(String order, boolean dirsFirst) {
		this.order = order;
		this.dirsFirst = dirsFirst;
	}

	@Override
	public final int compare(Object obj1, Object obj2) {
		int val = 0;

		FileEntry item1 = (FileEntry) obj1;
		FileEntry item2 = (FileEntry) obj2;

		if (!item1.getName().equals("..") && !item2.getName().equals("..")) {
			// The directory-before-file rule ignores order, so directories still come first under
			// "desc". Two directories or two files fall through to the name comparison.
			if (dirsFirst) {
				if (item2.isDirectory() && !item1.isDirectory()) {
					return 1;
				} else if (item1.isDirectory() && !item2.isDirectory()) {
					return -1;
				}
			}

			String a = item1.getName().toLowerCase();
			String b = item2.getName().toLowerCase();

			if (!a.equals("..") && !b.equals("..")) {
				if (order.equals("desc"))
					val = b.compareTo(a);
				else
					val = a.compareTo(b);
			} else {
				val = 0;
			}
		}

		return val;
	}
}
