/*
 * Orders FileEntry objects by extension for Sorter, putting every directory before every
 * non-directory whatever the order. "desc" reverses only the extension comparison.
 */
package com.valdaza.file.manager.sort;

import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.filetype.FileUtils;

import java.util.Comparator;

public final class TypeComparator implements Comparator {
	private String order;

	public TypeComparator(String order) {
		this.order = order;
	}

	@Override
	public final int compare(Object obj1, Object obj2) {
		int val = 0;

		FileEntry item1 = (FileEntry) obj1;
		FileEntry item2 = (FileEntry) obj2;

		if (!item1.getName().equals("..") && !item2.getName().equals("..")) {
			if (item2.isDirectory() && !item1.isDirectory()) {
				return 1;
			} else if (item1.isDirectory() && !item2.isDirectory()) {
				return -1;
			}

			String a = item1.getName().toLowerCase();
			String b = item2.getName().toLowerCase();

			if (a.equals("..") || b.equals("..")) {
				return 0;
			}

			// A null getExtension() falls back to FileUtils.getExtension on the name. Two
			// directories also reach this comparison, which is case-sensitive, so "PNG" sorts
			// before "png".
			a = item1.getExtension();
			b = item2.getExtension();

			if (a == null)
				a = FileUtils.getExtension(item1.getName());
			if (b == null)
				b = FileUtils.getExtension(item2.getName());

			if (order.equals("desc"))
				val = b.compareTo(a);
			else
				val = a.compareTo(b);
		}

		return val;
	}
}
