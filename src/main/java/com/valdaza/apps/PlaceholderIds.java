/*
 * Declares a final class with no members, so it holds no values.
 */
package com.valdaza.apps;

public final class PlaceholderIds {
}
