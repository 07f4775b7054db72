/*
 * Keeps the command and folder from construction and runs them anew on each call to exec.
 */
package solroNix.unixTools;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * Runs one command line through /bin/sh -c from a working directory, copies its output and errors
 * to System.out and System.err and waits for its end. A failing command is reported, not thrown.
 */
public class RunSystemCommand {
	private String command;
	private String dir;

	public RunSystemCommand(String command, String dir) {
		this.command = command;
		this.dir = dir;
	}

	public void exec() {
		// Passing the line to sh -c lets the shell handle the quoting in -w 'done(...)' and the *
		// patterns of the rm commands.
		String[] exe = new String[]{"/bin/sh", "-c", command};
		try {
			Process p = Runtime.getRuntime().exec(exe, null, new File(dir));
			// Both streams are drained on their own threads before waitFor, so a child that writes
			// a lot cannot stall on a full pipe.
			Thread err = copy(p.getErrorStream(), System.err);
			copy(p.getInputStream(), System.out).join();
			err.join();
			p.waitFor();
		}
		catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
		}
	}

	private static Thread copy(final InputStream in, final PrintStream out) {
		Thread t = new Thread() {
			public void run() {
				try {
					in.transferTo(out);
					out.flush();
				}
				catch (Exception e) {
					System.err.println("Error: " + e.getMessage());
				}
			}
		};
		t.start();
		return t;
	}

	public String getCommand() {
		return command;
	}
}
