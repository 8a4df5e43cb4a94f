/*
 * Runs shell commands through two lazily started shells, one root and one user, kept in static
 * fields shared by every caller. execRoot and execUser queue an OutputCollector on a shell, wait
 * for it and wrap its output in a CommandResult. If any exception occurs, they run the commands
 * again through SuShell or ShShell. The timed variants use the static timeout and return the
 * collector even after a failure, only logging the error. closeShells closes both shells and
 * clears the fields, so the next call starts new ones.
 */
package com.valdaza.apps.root;

import android.content.Context;
import android.util.Log;

import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.root.shell.command.OutputCollector;
import com.valdaza.apps.root.shell.exception.ShellStartException;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * This class executes root commands and returns the result.
 * 
 */
public final class RootHelper {

  private Context context;
  public static Shell rootShell;
  public static Shell userShell;
  /**
   * Shared timeout handed to OutputCollector by runUserTimed and runRootTimed; changing it affects
   * every later timed call.
   */
  public static int timeout = 15000;
  public static boolean debug = false;

  public RootHelper(Context context) {
    this.context = context;
  }

  /**
   * Re-initializes binary paths with the stored context; the shells are left open.
   */
  public final void cleanup() {
    BinaryPaths.initPaths(context);
  }

  /**
   * The shell is started on first use and reused afterwards; synchronized, so two threads never
   * both start one.
   */
  private static synchronized Shell getRootShell() throws IOException {
    if (rootShell == null) {
      rootShell = Shell.startRoot();
    }
    return rootShell;
  }

  public static void closeShells() {
    if (rootShell != null) {
      try {
        rootShell.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      // Cleared even when close throws, so the next getRootShell starts a new shell.
      rootShell = null;
    }
    if (userShell != null) {
      try {
        userShell.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      userShell = null;
    }

  }

  /**
   * Synchronized like getRootShell, so concurrent first calls start only one user shell.
   */
  private static synchronized Shell getUserShell() throws IOException {
    if (userShell == null) {
      userShell = Shell.startUser();
    }
    return userShell;
  }

  public static CommandResult execUser(String... commands) {

    try {
      OutputCollector output = new OutputCollector(commands);
      getUserShell().add(output).waitFor();
      return new CommandResult(output);
    } catch (ShellStartException ignored) {
    } catch (IOException ignored) {
    } catch (TimeoutException ignored) {
    } catch (Exception ignored) {
    }
    // Reached only when the shared shell path threw; the whole command list is passed to ShShell.
    return ShShell.execute(commands);
  }

  public static CommandResult execRoot(String... commands) {
    try {
      OutputCollector output = new OutputCollector(commands);
      getRootShell().add(output).waitFor();
      return new CommandResult(output);
    } catch (ShellStartException ignored) {
    } catch (IOException ignored) {
    } catch (TimeoutException ignored) {
    } catch (Exception ignored) {
    }
    return SuShell.execute(commands);
  }

  public static OutputCollector runUserTimed(String... commands) {
    return runUser(timeout, commands);
  }

  private static OutputCollector runUser(int timeout, String... commands) {
    OutputCollector output = new OutputCollector(timeout, commands);
    try {
      getUserShell().add(output).waitFor();

    } catch (ShellStartException e) {
      Log.e("RootHelper", "Failed running commands", e);
    } catch (IOException e) {
      Log.e("RootHelper", "Failed running commands", e);
    } catch (TimeoutException e) {
      Log.e("RootHelper", "Failed running commands", e);
    } catch (Exception e) {
      Log.e("RootHelper", "Failed running commands", e);
    }
    // Returned even on failure, so callers receive whatever the collector holds at that point.
    return output;
  }

  public static OutputCollector runRootTimed(String... commands) {
    return runRoot(timeout, commands);
  }

  private static OutputCollector runRoot(int timeout, String... commands) {
    OutputCollector output = new OutputCollector(timeout, commands);
    try {
      getRootShell().add(output).waitFor();
    } catch (ShellStartException e) {
      Log.e("RootHelper", "Failed running privledged commands", e);
    } catch (IOException e) {
      Log.e("RootHelper", "Failed running privledged commands", e);
    } catch (TimeoutException e) {
      Log.e("RootHelper", "Failed running privledged commands", e);
    } catch (Exception e) {
      Log.e("RootHelper", "Failed running privledged commands", e);
    }
    return output;
  }

  /**
   * If the path is missing but its parent directory is readable, it is taken as absent without
   * using root. Only a path under an unreadable parent is checked with ls -d as root.
   */
  public static final boolean exists(String path) {
    File f = new File(path);
    if (f.exists())
      return true;
    String parent = f.getParent();
    // A path with no parent, such as a bare name or "/", falls back to the root directory.
    f = new File(parent == null ? File.separator : parent);
    if (f.canRead()) {
      return false;
    }
    CommandResult cr = execRoot("ls -d " + shellQuote(path));
    return cr.isSuccess();
  }

  /** Wraps a path in single quotes so the shell takes it literally. */
  private static String shellQuote(String path) {
    // Closes the quote, adds an escaped quote and reopens it; for example it's becomes 'it'\''s'.
    return "'" + path.replace("'", "'\\''") + "'";
  }

}
