/*
 * Runs the job listers end to end on small read sets: FixerMB on one FQ1, PathSeqScheduler over
 * two chunk folders, and the chunk that Run.chunk() returns. Results are checked by which read
 * names land in each step's output, by the command lines in each folder's log.txt, and by the
 * per-step read counts PathSeqLogParser prints from that log.
 */
package solroNix.unixTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

/** PathSeqSplitter and PathSeqScheduler, which start the chains, and FixerMB, which re-runs a lister's megablast and blast steps. */
public class ListersTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File f(String name) {
		return new File(tmp.getRoot(), name);
	}

	@Test(timeout = 300000)
	public void fixerMBSubtractsHumanReadsOfPm2ByMegablastThenSortsTheRestByBlast() throws Exception {
		// The pattern selects nine reads: three human, three viral and three random.
		Run.write(f("pm_2.fq1"), Run.reads("(human|viral|random)_read_[1-3]"));
		Run.java(tmp.getRoot(), 280, "unixTools.FixerMB", "pm_2.fq1", "out", "1", "q", "1");
		// Megablast takes the three human reads; the next lines show blast splitting the remaining
		// six by kind.
		assertEquals("@human_read_1 @human_read_2 @human_read_3", Run.names(f("mbpp_7.killtag.fq1")));
		assertEquals("@viral_read_1 @viral_read_2 @viral_read_3 @random_read_1 @random_read_2 @random_read_3", Run.names(f("pm_3.fq1")));
		assertEquals("@viral_read_1 @viral_read_2 @viral_read_3", Run.names(f("bpp_3.fq1")));
		assertEquals("@random_read_1 @random_read_2 @random_read_3", Run.names(f("bpp_5.fq1")));
	}

	@Test(timeout = 300000)
	public void schedulerStartsTheListerInEveryFolder() throws Exception {
		for (int i = 1; i <= 2; i++) {
			File chunk = tmp.newFolder("reads.fq1_" + i + "_spt");
			Files.copy(new File("stubs/data/reads.fq1").toPath(), new File(chunk, "reads.fq1").toPath());
		}
		Run.java(tmp.getRoot(), 280, "unixTools.PathSeqScheduler", "reads.fq1", "out", "normal", "2", Run.CP, "virus", "rna");
		for (int i = 1; i <= 2; i++) {
			File chunk = new File(tmp.getRoot(), "reads.fq1_" + i + "_spt");
			String log = Run.read(new File(chunk, "log.txt"));
			String args = " reads.fq1 out " + i + " normal 2 " + Run.CP + " virus rna\n";
			// args begins with the space that getCaller's string already ends in, so its first
			// character is dropped here.
			assertTrue(log, log.contains(PathSeqJobLister.getCaller() + args.substring(1)));
			// with flow virus the lister starts the virus flow of PathSeqJobLister20091127 at once
			assertTrue(log, log.contains("solroNix.fixes.PathSeqJobLister20091127" + args));
			assertTrue(new File(chunk, "mbpp_7.killtag.fq1").length() > 0);
		}
	}

	@Test(timeout = 600000)
	public void splitterRunsTheWholeChainOfItsChunk() throws Exception {
		File chunk = Run.chunk();
		String log = Run.read(new File(chunk, "log.txt"));
		assertTrue(log.contains("solroNix.fixes.PathSeqJobLister20091127 reads.fq1 out 1 normal 2 " + Run.CP + " all rna\n"));
		// what the last blast leaves are reads that no reference holds
		assertTrue(Run.read(new File(chunk, "pm_7_b_path.fq1Out.txt")).contains("viral_read_1"));
		for (String read : Run.read(new File(chunk, "pm_7_b_path.fq1")).split("\n")) {
			// @+ accepts one or more leading @ signs before each name.
			assertTrue(read, read.matches("@+random_read_\\d\t.*"));
		}
		// the reads left after each step: 10 human reads go at the first maq alignment
		String counts = Run.java(chunk, 60, "unixTools.PathSeqLogParser", "log.txt");
		// RM falls from 53 to 51, so repeat masking drops two reads; the MB and B rows are checked
		// by name only, not by count.
		String[] rows = {"START\t1\t1\t63", "A1xxx\t1\t1\t53", "A2xxx\t1\t1\t53", "A3xxx\t1\t1\t53",
				"A4xxx\t1\t1\t53", "A5xxx\t1\t1\t53", "MRFxx\t1\t1\t53", "RMxxx\t1\t1\t51", "MB1xx", "MB2xx",
				"MB3xx", "B1xxx", "B2xxx", "B3xxx"};
		String[] lines = counts.split("\n");
		// The parser frames its rows with a start file line and an end file line, so 14 rows give
		// 16 lines and row i sits at index i + 1.
		assertEquals(counts, rows.length + 2, lines.length);
		for (int i = 0; i < rows.length; i++) {
			assertTrue(lines[i + 1], lines[i + 1].startsWith(rows[i]));
		}
	}
}
