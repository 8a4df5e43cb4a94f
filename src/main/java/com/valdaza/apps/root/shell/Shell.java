package com.valdaza.apps.root.shell;

import com.valdaza.apps.root.shell.command.Command;
import com.valdaza.apps.root.shell.exception.ShellException;
import com.valdaza.apps.root.shell.exception.ShellStartException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.LinkedList;

/**
 * A persistent sh or su process that runs the commands added to it one after another. After each
 * command the shell echoes a marker with the exit status, which ends that command's output.
 */
public final class Shell {
	/**
	 * Any stdout line that contains this text ends the current command. A command whose own output
	 * contains it ends early.
	 */
	private static final String MARKER = "-shell-command-done-";

	private final Process process;
	private final BufferedReader stdout;
	private final OutputStream stdin;
	/**
	 * Commands are kept in the order they were written to stdin. The shell answers in that order,
	 * so the head is always the command receiving output.
	 */
	private final LinkedList<Command> pending = new LinkedList<Command>();
	private boolean closed;

	private Shell(String shell) throws IOException {
		try {
			process = Runtime.getRuntime().exec(shell);
		} catch (IOException e) {
			throw new ShellStartException(e.getMessage());
		}
		stdout = new BufferedReader(new InputStreamReader(process.getInputStream()));
		stdin = process.getOutputStream();
		new Thread(new ShellReadTask(this)).start();
		new Thread(new ShellJoinTask(this)).start();
		new Thread(new ErrorDrain(process.getErrorStream())).start();
	}

	public static Shell startRoot() throws IOException {
		return new Shell("su");
	}

	public static Shell startUser() throws IOException {
		return new Shell("sh");
	}

	/**
	 * Queues the command and writes it to the shell.
	 *
	 * @return the command, to wait for
	 */
	public synchronized Command add(Command command) throws IOException {
		if (closed)
			throw new ShellException();
		// The command is queued before it is written, so the reader already finds it as current
		// when its first output line arrives.
		pending.add(command);
		// The marker line reports $?, the status of the command just run, for example
		// "-shell-command-done- 0".
		stdin.write((command.getCommand() + "\necho " + MARKER + " $?\n").getBytes());
		stdin.flush();
		return command;
	}

	public synchronized void close() throws IOException {
		if (closed)
			return;
		// closed is set before the write. If writing exit fails, add still refuses new commands.
		closed = true;
		stdin.write("exit\n".getBytes());
		stdin.close();
	}

	private synchronized Command current() {
		return pending.peek();
	}

	private synchronized void complete(int exitCode) {
		Command done = pending.poll();
		if (done != null)
			done.finish(exitCode);
	}

	/** Waits for the process to end, then fails every command still pending. */
	static void waitFor(Shell shell) throws IOException, InterruptedException {
		shell.process.waitFor();
		synchronized (shell) {
			// closed is set under the lock. This way add cannot queue a command after this drain,
			// because such a command would never finish.
			shell.closed = true;
			while (!shell.pending.isEmpty())
				shell.pending.poll().finish(-1);
		}
	}

	/** Hands each output line to the current command until its marker line. */
	static void readStreams(Shell shell) throws IOException {
		String line;
		while ((line = shell.stdout.readLine()) != null) {
			int index = line.indexOf(MARKER);
			Command command = shell.current();
			if (index < 0) {
				if (command != null)
					command.appendLine(line);
				continue;
			}
			// Output without a final newline ends on the marker's line.
			if (index > 0 && command != null)
				command.appendLine(line.substring(0, index));
			int exitCode = -1;
			try {
				// The text after the marker is parsed as the status: "-shell-command-done- 1"
				// gives 1.
				exitCode = Integer.parseInt(line.substring(index + MARKER.length()).trim());
			} catch (NumberFormatException e) {
				// Stays -1.
			}
			shell.complete(exitCode);
		}
	}

	/** Reads and drops the error stream, so a full pipe never blocks the shell. */
	private static final class ErrorDrain implements Runnable {
		private final InputStream stream;

		ErrorDrain(InputStream stream) {
			this.stream = stream;
		}

		@Override
		public void run() {
			byte[] buffer = new byte[4096];
			try {
				while (stream.read(buffer) != -1) {
					// Dropped.
				}
			} catch (IOException e) {
				// The shell has ended.
			}
		}
	}
}
