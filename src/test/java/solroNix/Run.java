/*
 * Every run goes through one private method that starts the process in the folder, merges output
 * and errors into a temporary log and enforces a time limit. chunk builds a shared pipeline folder
 * once and caches it in a static field for later tests.
 */
package solroNix;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: runs a program as a user does, in a child process in a given folder.
 */
public class Run {

	/** The classpath a job hands on as javaDir: the build's classes and its runtime jars. */
	public static final String CP = new File("target/classes").getAbsolutePath() + ":"
			+ new File("target/dependency").getAbsolutePath() + "/*";

	/** Runs solroNix.<cls> (or a full class name) with args in dir; returns its output and errors. */
	public static String java(File dir, long seconds, String cls, String... args) throws Exception {
		// Names already starting with net. or solroNix. pass as they are;
		// unixTools.PathSeqSplitter becomes solroNix.unixTools.PathSeqSplitter.
		List<String> cmd = new ArrayList<String>(Arrays.asList("java", "-cp", CP,
				cls.startsWith("net.") || cls.startsWith("solroNix.") ? cls : "solroNix." + cls));
		cmd.addAll(Arrays.asList(args));
		return run(dir, seconds, cmd);
	}

	/** Runs a shell command line in dir; returns its output and errors. */
	public static String sh(File dir, long seconds, String command) throws Exception {
		return run(dir, seconds, Arrays.asList("/bin/sh", "-c", command));
	}

	private static String run(File dir, long seconds, List<String> cmd) throws Exception {
		File log = File.createTempFile("run", ".log");
		// Writing to a file rather than a pipe means the child never blocks on unread output while
		// waitFor runs.
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true)
				.redirectOutput(log).start();
		if (!p.waitFor(seconds, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			// On timeout the process is killed and the log is left in place, its text carried in
			// the assertion message.
			throw new AssertionError("timed out: " + cmd + "\n" + read(log));
		}
		String out = read(log);
		log.delete();
		return out;
	}

	/** The lines of stubs/data/reads.fq1 whose read name is @ and one of the patterns, pattern by pattern. */
	public static String[] reads(String... patterns) throws IOException {
		List<String> all = Files.readAllLines(new File("stubs/data/reads.fq1").toPath()), picked = new ArrayList<String>();
		// Output follows pattern order, each pattern a full-match regex on the first tab field; a
		// line matching two patterns appears twice.
		for (String p : patterns) for (String l : all) if (l.split("\t")[0].matches("@" + p)) picked.add(l);
		return picked.toArray(new String[0]);
	}

	/** The read names of an FQ1 file, with their @, space separated. */
	public static String names(File f) throws IOException {
		// Drops everything from the first tab to the end of each line, so lines @r1<tab>ACG... and
		// @r2<tab>... give "@r1 @r2".
		return read(f).replaceAll("\t[^\n]*", "").replace("\n", " ").trim();
	}

	/**
	 * The chunk folder reads.fq1_1_spt that PathSeqSplitter (flow all) makes from stubs/data/reads.fq1
	 * and a tiling of viral_1 that velvet assembles, in target/pipeline; made once for all tests.
	 */
	public static synchronized File chunk() throws Exception {
		File dir = new File("target/pipeline").getAbsoluteFile();
		// Synchronized with a static cache, so tests share one build even when run in parallel;
		// the folder is wiped first.
		if (chunk == null) {
			sh(new File("."), 30, "rm -rf " + dir + " && mkdir -p " + dir);
			List<String> reads = Files.readAllLines(new File("stubs/data/reads.fq1").toPath());
			List<String> v = Files.readAllLines(new File("stubs/data/viral.fa").toPath());
			String seq = v.get(5) + v.get(6) + v.get(7) + v.get(8);
			// k runs 0, 6, ..., 144, giving 25 tiles of 50 bases that overlap by 44, so seq must
			// be at least 194 characters long.
			for (int k = 0; k < 150; k += 6) reads.add("@tile_" + k + "\t" + seq.substring(k, k + 50) + "\t+\t" + "I".repeat(50));
			write(new File(dir, "reads.fq1"), reads.toArray(new String[0]));
			java(dir, 580, "unixTools.PathSeqSplitter", "reads.fq1", "100", "out", "normal", "2", CP, "all", "rna");
			chunk = new File(dir, "reads.fq1_1_spt");
		}
		return chunk;
	}

	private static File chunk;

	public static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	/** Writes the lines, each ending in a newline, to f and returns f. */
	public static File write(File f, String... lines) throws IOException {
		Files.write(f.toPath(), (String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
		return f;
	}
}
