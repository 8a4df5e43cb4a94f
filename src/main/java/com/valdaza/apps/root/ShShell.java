package com.valdaza.apps.root;

/**
 * Unprivileged shell. Runs all commands through {@code sh}.
 */
public final class ShShell extends CommandShell {
    public ShShell() { super("sh"); }

    /**
     * Builds a fresh shell per call.
     */
    public static CommandResult execute(String... cmds) {
        return new ShShell().run(cmds);
    }
}
