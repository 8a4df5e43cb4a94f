package com.valdaza.file.manager.sort;

import com.valdaza.file.manager.filelist.FileEntry;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class Sorter {
	private SortType sortType;
	private boolean dirsFirst;
	
	public Sorter(SortType sortType, boolean dirsFirst) {
		this.sortType = sortType;
		this.dirsFirst = dirsFirst;
	}
	
	/**
	 * Rebuilds the list with directories first, then files, keeping the relative order inside each
	 * group. An entry that is neither a directory nor a file is dropped.
	 */
	private static void groupDirsFirst(List list) {
		List tmpList = new LinkedList();
		tmpList.addAll(list);
		list.clear();
		for (Object item : tmpList) {
			FileEntry j = (FileEntry) item;
			if (j.isDirectory())
				list.add(j);
		}
		for (Object value : tmpList) {
			FileEntry j = (FileEntry) value;
			if (j.isFile())
				list.add(j);
		}
	}

	/**
	 * Each case first sorts by name and then by the main key. Collections.sort is stable, so
	 * entries with equal keys stay in name order. The size and date sorts regroup directories
	 * afterwards because SizeComparator and DateComparator ignore dirsFirst. An unlisted sort type
	 * leaves the list unsorted.
	 */
	public final void sort(List list) {
		switch(sortType) {
		case NAME_ASC:
			Collections.sort(list, new NameComparator("asc", dirsFirst));
			break;
		case NAME_DESC:
			Collections.sort(list, new NameComparator("desc", dirsFirst));
			break;
		case SIZE_ASC:
			Collections.sort(list, new NameComparator("asc", dirsFirst));
			Collections.sort(list, new SizeComparator("asc"));
			if (dirsFirst)
				groupDirsFirst(list);
			break;
		case SIZE_DESC:
			Collections.sort(list, new NameComparator("asc", dirsFirst));
			Collections.sort(list, new SizeComparator("desc"));
			if (dirsFirst)
				groupDirsFirst(list);
			break;
		case DATE_ASC:
			Collections.sort(list, new NameComparator("asc", dirsFirst));
			Collections.sort(list, new DateComparator("asc"));
			if (dirsFirst)
				groupDirsFirst(list);
			break;
		case DATE_DESC:
			Collections.sort(list, new NameComparator("asc", dirsFirst));
			Collections.sort(list, new DateComparator("desc"));
			if (dirsFirst)
				groupDirsFirst(list);
			break;
		case TYPE_ASC:
			Collections.sort(list, new NameComparator("asc", dirsFirst));
			Collections.sort(list, new TypeComparator("asc"));
			break;
		case TYPE_DESC:
			Collections.sort(list, new NameComparator("asc", dirsFirst));
			Collections.sort(list, new TypeComparator("desc"));
			break;
		}
	}
}
