package com.valdaza.apps.root.shell.command;

import com.valdaza.apps.root.RootHelper;

import java.util.concurrent.TimeoutException;

/**
 * One or more command lines run together in a persistent Shell. The shell hands each output line
 * to appendLine and sets the exit code when the commands have finished.
 */
public abstract class Command {
	private final String[] commands;
	private final int timeout;
	private boolean finished;
	/** Stays -1 until the shell reports the status, or when the shell ended first. */
	public int exitCode = -1;

	public Command(int timeout, String... commands) {
		this.timeout = timeout;
		this.commands = commands;
	}

	public Command(String... commands) {
		// RootHelper.timeout is read once, when the command is built. Later changes do not affect
		// it.
		this(RootHelper.timeout, commands);
	}

	public abstract void appendLine(String line);

	/** The command lines, one per line. */
	public final String getCommand() {
		StringBuilder sb = new StringBuilder();
		for (String c : commands) {
			if (sb.length() > 0)
				sb.append('\n');
			sb.append(c);
		}
		return sb.toString();
	}

	/** Called by the shell once the commands have finished with the given status. */
	public final synchronized void finish(int code) {
		exitCode = code;
		finished = true;
		notifyAll();
	}

	/**
	 * Blocks until the commands have finished.
	 *
	 * @throws TimeoutException if they take longer than the timeout
	 */
	public final synchronized void waitFor() throws TimeoutException {
		// timeout is in milliseconds. A timeout of 0 or less throws on the first pass unless
		// finish was already called.
		long end = System.currentTimeMillis() + timeout;
		while (!finished) {
			long left = end - System.currentTimeMillis();
			if (left <= 0)
				throw new TimeoutException("Command timed out: " + getCommand());
			try {
				// wait runs in a loop because it can return early. Only finished ends the wait,
				// and the time left is recomputed each pass.
				wait(left);
			} catch (InterruptedException e) {
				// An interrupt is reported to the caller as a TimeoutException.
				throw new TimeoutException("Interrupted: " + getCommand());
			}
		}
	}
}
