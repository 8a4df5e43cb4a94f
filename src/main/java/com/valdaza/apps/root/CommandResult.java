/*
 * Holds the outcome of one shell run: its output, an optional error message and the exit code,
 * where only zero means success.
 */
package com.valdaza.apps.root;

import com.valdaza.apps.root.shell.command.OutputCollector;

public final class CommandResult {
    public String output;
    public String errorMessage;
    public int exitCode = -1;

    public CommandResult() { }

    public CommandResult(OutputCollector oc) {
        output = oc.getOutput();
        exitCode = oc.getExitCode();
    }

    public final boolean isSuccess() { return exitCode == 0; }
}
