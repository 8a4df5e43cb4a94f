/*
 * Holds one fixed integer constant under a fixed name for other code to use.
 */
package com.valdaza.apps;

public final class SingleResourceId {
	public static final int preferences = 2131034112;
}
