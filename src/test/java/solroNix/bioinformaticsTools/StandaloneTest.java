package solroNix.bioinformaticsTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class StandaloneTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File f(String name) {
		return new File(tmp.getRoot(), name);
	}

	/** Six lines l1..l6 in in.txt. */
	private void sixLines() throws Exception {
		Run.write(f("in.txt"), "l1", "l2", "l3", "l4", "l5", "l6");
	}

	@Test
	public void fasta2FastqWritesTheFastaReadsFoundInBothReadFiles() throws Exception {
		Run.write(f("in.fa"), ">r1", "ACGT", ">r3", "GG");
		Run.write(f("a.txt"), "r1\tACGT\t+\tIIII", "r2\tCCCC\t+\tHHHH");
		Run.write(f("b.txt"), "r3\tGG\t+\tII");
		String log = Run.java(tmp.getRoot(), 60, "bioinformaticsTools.Fasta2Fastq", "in.fa", "a.txt", "b.txt", "out.fq");
		assertEquals("r1\nACGT\n+\nIIII\nr3\nGG\n+\nII\n", Run.read(f("out.fq")));
		assertTrue(log, log.contains("2 reads need to be found.") && log.contains("2 reads were found."));
	}

	@Test
	public void qualCountWritesReadsScoringAtLeast600() throws Exception {
		Run.write(f("in.qual"), "r1\t300 300", "r2\t100 1", "r3\t400 400");
		String log = Run.java(tmp.getRoot(), 60, "bioinformaticsTools.QualCount", "in.qual", "out.txt");
		assertEquals("r1\t600\nr3\t800\n", Run.read(f("out.txt")));
		assertTrue(log, log.contains("2 unmapped reads") && log.contains("Average cumulative quality score: 700.0"));
	}

	@Test
	public void qualPickerWritesTheQualityLinesOfTheFastaReads() throws Exception {
		Run.write(f("in.qual"), ">r1\t40 40", ">r2\t30 30");
		Run.write(f("in.fa"), ">r1", "AC");
		String log = Run.java(tmp.getRoot(), 60, "bioinformaticsTools.QualPicker", "in.qual", "in.fa", "out.qual");
		assertEquals(">r1\t40 40\n", Run.read(f("out.qual")));
		assertTrue(log, log.contains("1 unmapped reads"));
	}

	@Test
	public void qualSelectorWritesScoresOfTheFirstReadsWanted() throws Exception {
		Run.write(f("in.fq1"), "@r1\tAC\t+\tI5", "@r2\tGG\t+\t##", "@r3\tTT\t+\tII");
		String log = Run.java(tmp.getRoot(), 60, "bioinformaticsTools.QualSelector", "in.fq1", "out.txt", "2", "33", "FQ1");
		assertEquals("40 20 \n2 2 \n", Run.read(f("out.txt")));
		assertTrue(log, log.contains("Total reads: 3\tAdded reads: 2"));
	}

	@Test
	public void randomSubsetSelectorDrawsDistinctLinesTheLastOneToo() throws Exception {
		String[] lines = new String[5000];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = "l" + (i + 1);
		}
		Run.write(f("in.txt"), lines);
		String log = Run.java(tmp.getRoot(), 60, "bioinformaticsTools.RandomSubsetSelector", "in.txt", "out.txt", "4999");
		// a missing last line, l5000, was one chance in 5000; before, it was never drawn
		String out = Run.read(f("out.txt"));
		assertTrue(out.endsWith("\nl5000\n") && out.split("\n").length == 4999);
		assertTrue(log, log.contains("Total reads: 5000\nAdded reads: 4999"));
	}

	@Test
	public void randomSubsetSelectorNoCountTakesTheLineCountAsArgument() throws Exception {
		sixLines();
		String log = Run.java(tmp.getRoot(), 60, "bioinformaticsTools.RandomSubsetSelectorNoCount", "in.txt", "out.txt", "6", "6");
		assertEquals("l1\nl2\nl3\nl4\nl5\nl6\n", Run.read(f("out.txt")));
		assertTrue(log, log.contains("Total reads: 6\tAdded reads: 6"));
	}

	@Test
	public void subsetSelectorWritesEveryNthLine() throws Exception {
		sixLines();
		String log = Run.java(tmp.getRoot(), 60, "bioinformaticsTools.SubsetSelector", "in.txt", "out.txt", "3");
		assertEquals("l2\nl4\nl6\n", Run.read(f("out.txt")));
		assertTrue(log, log.contains("Total reads: 6\tAdded reads: 3"));
	}
}
