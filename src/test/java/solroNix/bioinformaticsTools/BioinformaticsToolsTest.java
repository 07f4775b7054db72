/*
 * Runs each bioinformaticsTools converter, filter and sampler on a few hand-written reads in a
 * temporary folder. Each test compares the output file exactly and checks chosen lines of the
 * returned log. The formats in use are FASTA, four-line FASTQ, and FQ1 (one read per line with
 * name, sequence, plus and quality separated by tabs). SAM, score lists and maq text output also
 * appear. sixLines and UM supply the shared inputs for the subset selectors and the two
 * unmapped-read converters.
 */
package solroNix.bioinformaticsTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class BioinformaticsToolsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File f(String name) {
		return new File(tmp.getRoot(), name);
	}

	/** Six lines l1..l6 in in.txt. */
	private void sixLines() throws Exception {
		Run.write(f("in.txt"), "l1", "l2", "l3", "l4", "l5", "l6");
	}

	// written by "maq map -u" (maq 0.7.1)
	private static final String[] UM = {
			"u0/1\t99\tCCTCAATATCGGGTATTTGGTGGCATCTCTAAGGTG\t555555555555555555555555555555555555",
			"u1/1\t99\tGTGTTCCCCCAGAGTAGGGTCGCGTTCATGCCAGTC\t555555555555555555555555555555555555" };

	@Test
	public void fasta2FastqWritesTheFastaReadsFoundInBothReadFiles() throws Exception {
		// Only r1 and r3 are in the FASTA; they are found in different read files, while r2 is in
		// neither FASTA and is dropped.
		Run.write(f("in.fa"), ">r1", "ACGT", ">r3", "GG");
		Run.write(f("a.txt"), "r1\tACGT\t+\tIIII", "r2\tCCCC\t+\tHHHH");
		Run.write(f("b.txt"), "r3\tGG\t+\tII");
		String log = Run.java(tmp.getRoot(), 60, "bioinformaticsTools.Fasta2Fastq", "in.fa", "a.txt", "b.txt", "out.fq");
		assertEquals("r1\nACGT\n+\nIIII\nr3\nGG\n+\nII\n", Run.read(f("out.fq")));
		assertTrue(log, log.contains("2 reads need to be found.") && log.contains("2 reads were found."));
	}

	@Test
	public void fqOne2FastaWritesTwoLinesPerRead() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.fq1"), "@r1\tACGT\t+\tIIII", "@r2\tGGCC\t+\tIIII");
		Run.java(dir, 60, "bioinformaticsTools.FQone2Fasta", "in.fq1", "out.fa");
		// The FQ1 name keeps its @ and also gets > in front.
		assertEquals(">@r1\nACGT\n>@r2\nGGCC\n", Run.read(new File(dir, "out.fa")));
	}

	@Test
	public void maqMapview2FQoneWritesNameSequencePlusQuality() throws Exception {
		File dir = tmp.getRoot();
		// written by "maq mapview" (maq 0.7.1)
		Run.write(new File(dir, "mapview.txt"),
				"r0/1\tchr1\t101\t+\t0\t0\t59\t59\t59\t0\t0\t1\t0\t36\tCCAGAAAATAGCGACGGACCGCGGTGTTAAGTGTCG\tIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIII");
		Run.java(dir, 60, "bioinformaticsTools.MAQmapview2FQone", "mapview.txt", "out.fq1");
		// Only the name and the last two mapview columns reach the output, with + inserted between
		// them.
		assertEquals("r0/1\tCCAGAAAATAGCGACGGACCGCGGTGTTAAGTGTCG\t+\tIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIII\n",
				Run.read(new File(dir, "out.fq1")));
	}

	@Test
	public void maqUnmapped2fastqWritesFastqAndTheCountLine() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "um.txt"), UM);
		String log = Run.java(dir, 60, "bioinformaticsTools.MAQunmapped2fastq", "um.txt", "um.fastq");
		// Only the count at the start is checked, since the timing text that follows varies.
		assertTrue(log, log.startsWith("2 reads in this dataset.  Amount of time: "));
		assertEquals("@u0/1\nCCTCAATATCGGGTATTTGGTGGCATCTCTAAGGTG\n+\n555555555555555555555555555555555555\n"
				+ "@u1/1\nGTGTTCCCCCAGAGTAGGGTCGCGTTCATGCCAGTC\n+\n555555555555555555555555555555555555\n",
				Run.read(new File(dir, "um.fastq")));
	}

	@Test
	public void maqUnmapped2FQoneWritesFQ1() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "um.txt"), UM);
		Run.java(dir, 60, "bioinformaticsTools.MAQunmapped2FQone", "um.txt", "pm_IN.fq1");
		// Each read gets an @ before its name and keeps all four tab-separated fields.
		assertEquals("@u0/1\tCCTCAATATCGGGTATTTGGTGGCATCTCTAAGGTG\t+\t555555555555555555555555555555555555\n"
				+ "@u1/1\tGTGTTCCCCCAGAGTAGGGTCGCGTTCATGCCAGTC\t+\t555555555555555555555555555555555555\n",
				Run.read(new File(dir, "pm_IN.fq1")));
	}

	@Test
	public void qualCountWritesReadsScoringAtLeast600() throws Exception {
		// Score sums are r1 600, r2 101 and r3 800. Only sums of at least 600 are written, and the
		// average, (600 + 800) / 2 = 700, leaves r2 out.
		Run.write(f("in.qual"), "r1\t300 300", "r2\t100 1", "r3\t400 400");
		String log = Run.java(tmp.getRoot(), 60, "bioinformaticsTools.QualCount", "in.qual", "out.txt");
		assertEquals("r1\t600\nr3\t800\n", Run.read(f("out.txt")));
		assertTrue(log, log.contains("2 unmapped reads") && log.contains("Average cumulative quality score: 700.0"));
	}

	@Test
	public void qualCountPrintsTheMeanOfAllSums() throws Exception {
		// All three pass, and the average is (600 + 700 + 800) / 3 = 700.
		Run.write(f("in.qual"), "r1\t600", "r2\t700", "r3\t800");
		String log = Run.java(tmp.getRoot(), 60, "bioinformaticsTools.QualCount", "in.qual", "out.txt");
		assertTrue(log, log.contains("Average cumulative quality score: 700.0"));
	}

	@Test
	public void qualInt2AsciiPrintsTheMeanSummedScore() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.txt"), "r1", "30 40", "r2", "10 20");
		String out = Run.java(dir, 60, "bioinformaticsTools.QualInt2Ascii", "in.txt", "out.txt");
		// Each score becomes the character 64 above it, so 30 and 40 give ^ (94) and h (104). The
		// reported mean of summed scores is (70 + 30) / 2 = 50.
		assertEquals("^h\nJT\n", Run.read(new File(dir, "out.txt")));
		assertTrue(out, out.contains("Average cumulative quality score: 50.0"));
	}

	@Test
	public void qualPickerWritesTheQualityLinesOfTheFastaReads() throws Exception {
		// r1 is in the FASTA, so its quality line is copied as-is; r2 is not, and is counted in
		// the log instead.
		Run.write(f("in.qual"), ">r1\t40 40", ">r2\t30 30");
		Run.write(f("in.fa"), ">r1", "AC");
		String log = Run.java(tmp.getRoot(), 60, "bioinformaticsTools.QualPicker", "in.qual", "in.fa", "out.qual");
		assertEquals(">r1\t40 40\n", Run.read(f("out.qual")));
		assertTrue(log, log.contains("1 unmapped reads"));
	}

	@Test
	public void qualReaderPrintsNoProgressLineBeforeAMillionReads() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.fq"), "@r1", "ACGT", "+", "IIII", "@r2", "ACGT", "+", "IIII");
		String out = Run.java(dir, 60, "bioinformaticsTools.QualReader", "in.fq", "out.txt");
		// A count line reporting zero reads must not appear; only the final line with both reads
		// counted is expected.
		assertFalse(out, out.contains("Total reads: 0"));
		assertTrue(out, out.contains("Total reads: 2\tAdded reads: 0"));
	}

	@Test
	public void qualSelectorNamesTheFormatArgument() throws Exception {
		String out = Run.java(tmp.getRoot(), 60, "bioinformaticsTools.QualSelector", "in", "out", "1", "33", "FASTQ");
		// FASTQ is not one of the accepted format names, so the program must answer with the
		// message naming argument 5.
		assertTrue(out, out.contains("Enter 'SAM' or 'FQ1' file format in argument 5"));
	}

	@Test
	public void qualSelectorScoresTheQualityColumnOfSam() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.sam"), "r1\t4\t*\t0\t0\t*\t*\t0\t0\tACGT\tI5+!");
		Run.java(dir, 60, "bioinformaticsTools.QualSelector", "in.sam", "out.txt", "1", "33", "SAM");
		// Quality characters minus 33 give the scores: I 73 becomes 40, 5 53 becomes 20, + 43
		// becomes 10, and ! 33 becomes 0.
		assertEquals("40 20 10 0 \n", Run.read(new File(dir, "out.txt")));
	}

	@Test
	public void qualSelectorSkipsSamHeaderLines() throws Exception {
		Run.write(f("in.sam"), "@HD\tVN:1.0", "@SQ\tSN:chr1\tLN:100", "r1\t4\t*\t0\t0\t*\t*\t0\t0\tACGT\tI5+!");
		Run.java(tmp.getRoot(), 60, "bioinformaticsTools.QualSelector", "in.sam", "out.txt", "1", "33", "SAM");
		// The @HD and @SQ header lines produce no score line, so the output matches the previous
		// test.
		assertEquals("40 20 10 0 \n", Run.read(f("out.txt")));
	}

	@Test
	public void qualSelectorWritesScoresOfTheFirstReadsWanted() throws Exception {
		Run.write(f("in.fq1"), "@r1\tAC\t+\tI5", "@r2\tGG\t+\t##", "@r3\tTT\t+\tII");
		String log = Run.java(tmp.getRoot(), 60, "bioinformaticsTools.QualSelector", "in.fq1", "out.txt", "2", "33", "FQ1");
		// Argument 2 takes only r1 and r2, and ## scores 35 - 33 = 2 per base. All three reads are
		// still counted in the total.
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
		// Lines keep input order, so a drawn l5000 comes last, among exactly 4999 lines.
		assertTrue(out.endsWith("\nl5000\n") && out.split("\n").length == 4999);
		assertTrue(log, log.contains("Total reads: 5000\nAdded reads: 4999"));
	}

	@Test
	public void randomSubsetSelectorNoCountTakesTheLineCountAsArgument() throws Exception {
		sixLines();
		// The line count, 6, is passed in rather than counted, and asking for all 6 writes every
		// line in order.
		String log = Run.java(tmp.getRoot(), 60, "bioinformaticsTools.RandomSubsetSelectorNoCount", "in.txt", "out.txt", "6", "6");
		assertEquals("l1\nl2\nl3\nl4\nl5\nl6\n", Run.read(f("out.txt")));
		assertTrue(log, log.contains("Total reads: 6\tAdded reads: 6"));
	}

	@Test
	public void selectorsTakeEveryLineWhenMoreAreWantedThanThereAre() throws Exception {
		sixLines();
		// Seven wanted of six: both selectors must write all six lines.
		Run.java(tmp.getRoot(), 30, "bioinformaticsTools.RandomSubsetSelectorNoCount", "in.txt", "out.txt", "6", "7");
		assertEquals("l1\nl2\nl3\nl4\nl5\nl6\n", Run.read(f("out.txt")));
		Run.java(tmp.getRoot(), 30, "bioinformaticsTools.SubsetSelector", "in.txt", "out2.txt", "7");
		assertEquals("l1\nl2\nl3\nl4\nl5\nl6\n", Run.read(f("out2.txt")));
	}

	@Test
	public void seqFinderKeepsTheMatchesFoundBeforeAShortLine() throws Exception {
		Run.write(f("in.fq1"), "r1\tGGAACGTGG\t+\tIIIIIIIII", "");
		// The file ends with an empty line; r1 matched before it must still be written in FASTQ
		// form and as its original line.
		Run.java(tmp.getRoot(), 60, "bioinformaticsTools.SeqFinder", "in.fq1", "ACGTT", "out.fq", "out.txt");
		assertEquals("@r1\nGGAACGTGG\n+\nIIIIIIIII\n", Run.read(f("out.fq")));
		assertEquals("r1\tGGAACGTGG\t+\tIIIIIIIII\n", Run.read(f("out.txt")));
	}

	@Test
	public void seqFinderSearchesTheWholeReverseAndComplement() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "in.fq1"), "r1\tGGAACGTGG\t+\tIIIIIIIII", "r2\tCCACGCC\t+\tIIIIIII");
		String out = Run.java(dir, 60, "bioinformaticsTools.SeqFinder", "in.fq1", "ACGTT", "out.fq", "out.txt");
		// The printed patterns are ACGTT, its reverse, its complement and its reverse complement.
		// r1 contains AACGT, the reverse complement; r2 contains none of the four and is not
		// written.
		assertTrue(out, out.contains("ACGTT\nTTGCA\nTGCAA\nAACGT\n"));
		assertEquals("r1\tGGAACGTGG\t+\tIIIIIIIII\n", Run.read(new File(dir, "out.txt")));
	}

	@Test
	public void subsetSelectorWritesEveryNthLine() throws Exception {
		sixLines();
		String log = Run.java(tmp.getRoot(), 60, "bioinformaticsTools.SubsetSelector", "in.txt", "out.txt", "3");
		// Three of six lines are wanted, and every second line, l2, l4 and l6, is written.
		assertEquals("l2\nl4\nl6\n", Run.read(f("out.txt")));
		assertTrue(log, log.contains("Total reads: 6\tAdded reads: 3"));
	}

	@Test
	public void uniqueIdentifierNumbersEveryName() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "step1.fq1"), "@r\tACGT\t+\tIIII", "@r\tGGCC\t+\t#III");
		Run.java(dir, 60, "bioinformaticsTools.UniqueIdentifier", "step1.fq1", "pm_IN.fq1");
		// Both reads share the name r, so each gets a running number after the @, giving 1_r and
		// 2_r.
		assertEquals("@1_r\tACGT\t+\tIIII\n@2_r\tGGCC\t+\t#III\n", Run.read(new File(dir, "pm_IN.fq1")));
	}
}
