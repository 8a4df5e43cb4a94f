/*
 * Command that keeps every output line it receives and exposes the joined text along with the
 * inherited exit code.
 */
package com.valdaza.apps.root.shell.command;

public final class OutputCollector extends Command {
	
	private StringBuilder buffer = new StringBuilder();
	
	public OutputCollector(int timeout, String... command) {
		super(timeout, command);
	}
	
	public OutputCollector(String... command) {
		super(command);
	}
	
	@Override
	public final void appendLine(String line) {
		// Each line gets a trailing newline: lines "a" and "b" give "a\nb\n". If nothing was
		// appended, the output is empty.
		buffer.append(line).append('\n');
	}
	
	public final String getOutput() {
		return buffer.toString();
	}
	
	public final int getExitCode() {
		return exitCode;
	}
	
}
