/*
 * Names the file operations, with separate _Multiple constants for operations on a selection of
 * several items.
 */
package com.valdaza.file.manager.operations;

public enum FileAction {
	Open_With,
	Open_Dir,
	Copy,
	Delete,
	Move,
	Rename,
	Bookmark,
	Send,
	Extract,
	Archive,
	Properties,
	Set_Permissions,
	Set_Ownership,
	Create_Shortcut,
	Copy_Multiple,
	Move_Multiple,
	Delete_Multiple,
	Share_Multiple,
	Archive_Multiple
}
