/*
 * IOException subtype that can be built with or without a message. The string constructor passes
 * the text to IOException.
 */
package com.valdaza.apps.root.shell.exception;

import java.io.IOException;

public final class ShellStartException extends IOException {
	public ShellStartException(){
		
	}
	
	public ShellStartException(String s){
		super(s);
	}
}
