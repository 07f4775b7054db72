/*
 * Runs SamExample in a child process on a small SAM file written to a fresh temporary folder, then
 * checks its console line and the files it leaves behind.
 */
package net.sf.samtools.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class ExampleTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void samExampleRunsEachCallAndUnmappedReadsSamplesTheLength() throws Exception {
		File dir = tmp.getRoot();
		// One mapped read and three unmapped ones (flag 4); r2 is also the name given to the
		// program, and r4 is shorter than the others.
		Run.write(new File(dir, "in.sam"), "@HD\tVN:1.0\tSO:unsorted", "@SQ\tSN:chr1\tLN:100",
				"r1\t0\tchr1\t1\t60\t6M\t*\t0\t0\tTTAGGG\tIIIIII",
				"r2\t4\t*\t0\t0\t*\t*\t0\t0\tACGTAC\t77777!",
				"r3\t4\t*\t0\t0\t*\t*\t0\t0\tACGTAC\t!!!!!!",
				"r4\t4\t*\t0\t0\t*\t*\t0\t0\tACG\tIII");
		String out = Run.java(dir, 60, "net.sf.samtools.example.SamExample", "in.sam", "r2");
		assertTrue(out, out.contains("Number of reads that passed the quality filter: 1"));
		assertTrue(Run.read(new File(dir, "unmapped.sam")).contains("\nr2\t4\t"));
		assertTrue(Run.read(new File(dir, "mapped.sam")).contains("\nr1\t0\t"));
		assertTrue(Run.read(new File(dir, "named.sam")).contains("\nr2\t4\t"));
		// The FQ1 layout is name, bases, +, qualities, tab separated, and only r2 is written.
		assertEquals("r2\tACGTAC\t+\t77777!\n", Run.read(new File(dir, "mates.fq1")));
		assertEquals("r2\tACGTAC\t+\t77777!\n", Run.read(new File(dir, "split.fq1")));
		assertTrue(Run.read(new File(dir, "repeats.txt")).startsWith("\n3\t1\t0\t"));
	}

	@Test
	public void stringFinderBAMCountsAReadWithTwentyRepeatsInTheLastColumn() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.sam"), "@HD\tVN:1.0\tSO:unsorted", "@SQ\tSN:chr1\tLN:200",
				"r1\t0\tchr1\t1\t60\t120M\t*\t0\t0\t" + "TTAGGG".repeat(20) + "\t" + "I".repeat(120));
		String out = Run.java(dir, 60, "net.sf.samtools.example.SamExample", "in.sam", "r1");
		// repeats.txt starts with a newline; for this single read nineteen zero columns are
		// followed by 1 in the twentieth.
		assertTrue(out, Run.read(new File(dir, "repeats.txt")).startsWith("\n" + "0\t".repeat(19) + "1\t\n"));
	}
}
