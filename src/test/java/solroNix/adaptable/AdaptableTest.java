/*
 * Runs three JobManager jobs in one temporary directory, all writing to log.txt. The first names
 * NONE as its predecessor, the second names the first, and the third names a job that never ran.
 * The log must hold each command followed by its output, for the first two jobs only.
 */
package solroNix.adaptable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;
import solroNix.unixTools.RandomString;

public class AdaptableTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void jobManagerRunsItsCommandAloneAndAfterAPrecedingJob() throws Exception {
		String dir = tmp.getRoot().getPath() + "/";
		String first = "first_" + RandomString.getRandomString(6);
		new JobManager(dir, "q", 1, first, "NONE", "log.txt", "echo one").ExecuteJob();
		new JobManager(dir, "q", 1, "second_" + RandomString.getRandomString(6), first, "log.txt", "echo two").ExecuteJob();
		assertEquals("echo one\none\necho two\ntwo\n", Run.read(new File(dir, "log.txt")));
		// No earlier job has this predecessor name, so the log is expected to stop after the
		// second job's output.
		new JobManager(dir, "q", 1, "third_" + RandomString.getRandomString(6), "never_ran", "log.txt", "echo three").ExecuteJob();
		assertTrue(Run.read(new File(dir, "log.txt")).endsWith("two\n"));
	}
}
