/*
 * Plain holder for one bookmark: a display name and the absolute path it points to.
 */
package com.valdaza.file.manager.bookmarks;

public final class Bookmark {

	private String location;
	private String name;

	public final String getLocation() {

		return location;
	}

	public final void setLocation(String location) {

		this.location = location;
	}

	public final String getName() {

		return name;
	}

	public final void setName(String name) {

		this.name = name;
	}
}
