package com.valdaza.apps.root;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Runs commands in a new process of the given shell ({@code sh} or {@code su}) and collects its
 * output, error text and exit status.
 */
public class CommandShell {
    private final String shell;

    public CommandShell(String shell) {
        this.shell = shell;
    }

    /**
     * Writes each command on its own line, then "exit", and waits for the shell to end. Output is
     * the stdout lines joined with "\n", or null when there were none; the exit code stays -1 if
     * the shell could not start.
     */
    public CommandResult run(String... cmds) {
        CommandResult result = new CommandResult();
        try {
            // Each call starts a fresh process, so shell state such as a cd or an exported
            // variable never carries over to the next run.
            Process process = Runtime.getRuntime().exec(shell);
            StreamReader out = new StreamReader(process.getInputStream());
            StreamReader err = new StreamReader(process.getErrorStream());
            // Both readers start before any command is written. Otherwise a shell that prints a
            // lot could fill a pipe and stall while we are still writing.
            out.start();
            err.start();
            OutputStream in = process.getOutputStream();
            try {
                for (String cmd : cmds)
                    in.write((cmd + "\n").getBytes());
                // exit ends the shell after the last command. Closing stdin below also ends it at
                // end of input.
                in.write("exit\n".getBytes());
                in.flush();
            } catch (IOException e) {
                // The shell may end before it has read everything; its status still counts.
            }
            in.close();
            result.exitCode = process.waitFor();
            // The readers are joined after waitFor, so out.text() and err.text() see all the text
            // the process printed.
            out.join();
            err.join();
            result.output = out.text();
            result.errorMessage = err.text();
        } catch (IOException e) {
            result.errorMessage = e.getMessage();
        } catch (InterruptedException e) {
            result.errorMessage = e.getMessage();
        }
        return result;
    }

    /**
     * execute, runCommand and exec all do the same thing: run with a single command.
     */
    public CommandResult execute(String cmd) {
        return run(cmd);
    }

    public CommandResult runCommand(String cmd) {
        return run(cmd);
    }

    public CommandResult exec(String cmd) {
        return run(cmd);
    }

    /** Drains one stream of the shell so that neither pipe fills up and blocks it. */
    private static final class StreamReader extends Thread {
        private final InputStream stream;
        private final StringBuilder lines = new StringBuilder();

        StreamReader(InputStream stream) {
            this.stream = stream;
        }

        @Override
        public void run() {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (lines.length() > 0)
                        lines.append('\n');
                    lines.append(line);
                }
            } catch (IOException e) {
                // The text read so far is kept.
            }
        }

        String text() {
            return lines.length() == 0 ? null : lines.toString();
        }
    }
}
