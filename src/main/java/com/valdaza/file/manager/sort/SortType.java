package com.valdaza.file.manager.sort;

/**
 * Sort key and direction for Sorter.sort.
 */
public enum SortType {
	NAME_ASC,
	NAME_DESC,
	SIZE_ASC,
	SIZE_DESC,
	DATE_ASC,
	DATE_DESC,
	TYPE_ASC,
	TYPE_DESC
}
