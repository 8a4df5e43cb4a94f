package com.valdaza.apps.root;

/**
 * Privileged shell. Runs all commands through {@code su}.
 */
public final class SuShell extends CommandShell {
    public SuShell() { super("su"); }

    /**
     * Builds a fresh root shell per call.
     */
    public static CommandResult execute(String... cmds) {
        return new SuShell().run(cmds);
    }
}
