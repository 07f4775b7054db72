/*
 * Tests IsDone and CheckStatus against the batch queue by submitting jobs with bsub, either
 * through RunSystemCommand or through a shell. IsDone is judged by the marker file its job writes.
 * CheckStatus is judged by its empty output for a finished job, by its in-process status, and by
 * how often it polls for a job the queue does not know.
 */
package solroNix.unixTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

/** IsDone and CheckStatus, the job steps every scheduler and lister relies on. */
public class BatchJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void isDoneWritesItsMarkerThroughBsub() throws Exception {
		File dir = tmp.getRoot();
		// Nothing separates getCaller's string from marker.txt, so that string must already end in
		// a separator.
		String line = "java -classpath " + Run.CP + " " + IsDone.getCaller() + "marker.txt";
		new RunSystemCommand("bsub -q q -R \"rusage[mem=1]\" -J \"isDone_" + RandomString.getRandomString(6)
				+ "\" -o log.txt " + line, dir.getPath()).exec();
		assertTrue(Run.read(new File(dir, "marker.txt")).contains("marker.txt is done."));
	}

	@Test(timeout = 60000)
	public void checkStatusSeesDoneFromTheCommandLineAndInProcess() throws Exception {
		File dir = tmp.getRoot();
		String out = Run.sh(dir, 30, "bsub -J ok_" + RandomString.getRandomString(6) + " true");
		// bsub replies with Job <id>, so the id is the text between the first pair of angle
		// brackets.
		String id = out.substring(out.indexOf('<') + 1, out.indexOf('>'));
		assertEquals("", Run.java(dir, 30, "unixTools.CheckStatus", id, dir.getPath()).trim());
		CheckStatus status = new CheckStatus(id, dir.getPath());
		CheckStatus.main(new String[0]);
		assertTrue(status.whatIsStatus());
	}

	@Test(timeout = 60000)
	public void checkStatusWaitsBetweenPollsOfAJobBjobsDoesNotKnow() throws Exception {
		try {
			Run.java(tmp.getRoot(), 3, "unixTools.CheckStatus", "0", tmp.getRoot().getPath());
		} catch (AssertionError timedOut) {
			// In three seconds the output shows is not found exactly once, so CheckStatus must
			// wait between polls rather than repeat them at once.
			assertEquals(1, timedOut.getMessage().split("is not found", -1).length - 1);
			return;
		}
		fail("CheckStatus ended without job 0");
	}
}
