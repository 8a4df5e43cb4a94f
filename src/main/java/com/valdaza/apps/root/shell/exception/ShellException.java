/*
 * IOException subtype with no message or fields, which callers can catch separately from other IO
 * errors.
 */
package com.valdaza.apps.root.shell.exception;

import java.io.IOException;

public final class ShellException extends IOException {}
