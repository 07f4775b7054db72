/*
 * Checks the samTools converters that turn SAM text or a mapping table into one-line FQ1 records
 * of name, sequence, plus sign and quality, separated by tabs. Each test writes its input to a
 * temporary folder, runs the class in its own JVM, and compares the output file and the counts
 * printed to the log. MAPPED carries flag 0 and UNMAPPED flag 4, so the M variant keeps one of the
 * pair and the UM variants keep the other.
 */
package solroNix.samTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class SamToolsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void sam2FQoneWritesOneLinePerRecordAndSkipsHeaders() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.sam"), "@HD\tVN:1.0",
				"r1\t4\t*\t0\t0\t*\t*\t0\t0\tACGT\tIIII");
		Run.java(dir, 60, "samTools.Sam2FQone", "in.sam", "out.fq1");
		// The @HD header line yields no record, and the read name gains a leading @.
		assertEquals("@r1\tACGT\t+\tIIII\n", Run.read(new File(dir, "out.fq1")));
	}

	private static final String MAPPED = "r1\t0\tchr1\t5\t30\t4M\t*\t0\t0\tACGT\tIIII";
	private static final String UNMAPPED = "r2\t4\t*\t0\t0\t*\t*\t0\t0\tGGCC\tHHHH";

	@Test
	public void mateFinderFQ1MakerKeepsRowsWhoseSecondColumnHoldsTheId() throws Exception {
		File dir = tmp.getRoot();
		// Only r1's second column, chrV, contains the argument V; r2's row counts toward the total
		// of 2 but is not written, and the kept name gets no @.
		Run.write(new File(dir, "in.map"), "r1\tchrV\t1\t+\t0\t0\t0\t0\t0\t0\t0\t0\t0\t0\tACGT\tIIII", "r2\tchr1");
		String log = Run.java(dir, 60, "samTools.MateFinderFQ1Maker", "in.map", "V", "out.fq1");
		assertEquals("r1\tACGT\t+\tIIII\n", Run.read(new File(dir, "out.fq1")));
		assertTrue(log, log.contains("Total reads in the input file: 2\nNumber of reads written to the output FQ1: 1"));
	}

	@Test
	public void sam2FQoneMWritesMappedReads() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.sam"), MAPPED, UNMAPPED);
		String log = Run.java(dir, 60, "samTools.Sam2FQoneM", "in.sam", "out.fq1");
		assertEquals("@r1\tACGT\t+\tIIII\n", Run.read(new File(dir, "out.fq1")));
		assertTrue(log, log.contains("Total reads: 2\tMapped reads: 1\tUnmapped reads: 1"));
	}

	@Test
	public void sam2FQoneUMWritesUnmappedReadsAndSkipsHeaders() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.sam"), "@HD\tVN:1.0", MAPPED, UNMAPPED);
		String log = Run.java(dir, 60, "samTools.Sam2FQoneUM", "in.sam", "out.fq1");
		assertEquals("@r2\tGGCC\t+\tHHHH\n", Run.read(new File(dir, "out.fq1")));
		assertTrue(log, log.contains("Total reads: 2\tMapped reads: 1\tUnmapped reads: 1"));
	}

	@Test
	public void sam2FQoneUM2WritesUnmappedReadsAndTheWidestRow() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.sam"), MAPPED, UNMAPPED);
		String log = Run.java(dir, 60, "samTools.Sam2FQoneUM2", "in.sam", "out.fq1");
		assertEquals("@r2\tGGCC\t+\tHHHH\n", Run.read(new File(dir, "out.fq1")));
		// 11 is the field count of the widest row, since MAPPED and UNMAPPED both have 11
		// tab-separated fields.
		assertTrue(log, log.contains("The longest string so far is 11 lines.")
				&& log.contains("Total reads: 2\tMapped reads: 1\tUnmapped reads: 1"));
	}

	@Test
	public void sam2FQoneMUMAndUM2SkipHeaderAndBlankLines() throws Exception {
		File dir = tmp.getRoot();
		// Two header lines and a trailing blank line surround the same two reads, so the counts
		// must stay at 2 in total and 1 of each kind.
		Run.write(new File(dir, "in.sam"), "@HD\tVN:1.0", "@SQ\tSN:chr1\tLN:100", MAPPED, UNMAPPED, "");
		String log = Run.java(dir, 60, "samTools.Sam2FQoneM", "in.sam", "m.fq1")
				+ Run.java(dir, 60, "samTools.Sam2FQoneUM", "in.sam", "um.fq1")
				+ Run.java(dir, 60, "samTools.Sam2FQoneUM2", "in.sam", "um2.fq1");
		assertEquals("@r1\tACGT\t+\tIIII\n", Run.read(new File(dir, "m.fq1")));
		assertEquals("@r2\tGGCC\t+\tHHHH\n", Run.read(new File(dir, "um.fq1")));
		assertEquals("@r2\tGGCC\t+\tHHHH\n", Run.read(new File(dir, "um2.fq1")));
		assertTrue(log, !log.contains("Error") && log.contains("Total reads: 2\tMapped reads: 1\tUnmapped reads: 1"));
	}

	@Test
	public void sam2FQoneMUMAndUM2KeepTheReadsBeforeAShortRowAndFail() throws Exception {
		File dir = tmp.getRoot();
		// The three-field rows r3 and r4 follow the two full ones, so each program must write its
		// read before it fails on them.
		Run.write(new File(dir, "in.sam"), MAPPED, UNMAPPED, "r3\t0\tchr1", "r4\t4\t*");
		String java = "java -cp '" + Run.CP + "' solroNix.samTools.";
		// All three commands run in one shell, so echo exit $? records each program's status even
		// when it fails.
		String log = Run.sh(dir, 60, java + "Sam2FQoneM in.sam m.fq1; echo exit $?; " + java + "Sam2FQoneUM in.sam um.fq1; echo exit $?; "
				+ java + "Sam2FQoneUM2 in.sam um2.fq1; echo exit $?");
		assertEquals("@r1\tACGT\t+\tIIII\n", Run.read(new File(dir, "m.fq1")));
		assertEquals("@r2\tGGCC\t+\tHHHH\n", Run.read(new File(dir, "um.fq1")));
		assertEquals("@r2\tGGCC\t+\tHHHH\n", Run.read(new File(dir, "um2.fq1")));
		// Splitting on exit 1 gives four parts only when the phrase occurs three times, that is,
		// when all three programs exited with status 1.
		assertTrue(log, log.split("exit 1", -1).length == 4);
	}
}
